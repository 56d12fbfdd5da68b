package com.zendator.galnoto.search.ai.bridge;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.zendator.galnoto.base.activityresult.ActivityResultRequest;
import com.zendator.galnoto.search.ai.model.AiSearchProfileOutcome;
import com.zendator.galnoto.search.ai.model.AiSearchResultItem;

import functions.BooleanCallback;

public interface AiSearchBridge {

    void attachContext(Context context);

    /**
     * Takes the host activity, the query and the purchase-hint flag. The caller then drives the
     * returned session through its lifecycle hooks.
     */
    AiSearchSession openSession(AppCompatActivity hostActivity, String query, boolean needPurchaseHint, BooleanCallback callback);

    ActivityResultRequest<AiSearchProfileOutcome> createRequest(AiSearchResultItem item);

    boolean shouldShowHint(boolean needPurchaseHint);

    boolean canRetry(boolean isLoadFailed);

    void release();
}
