/*
 * Contract between the screen and an AI search implementation. attachContext supplies a Context,
 * and openSession starts an AiSearchSession for a host activity and query, reporting Integer
 * values to its callback. createRequest builds an activity result request yielding an
 * AiSearchProfileOutcome for a result item, and release ends use of the bridge. The two boolean
 * methods each turn one flag into a yes-or-no decision.
 */
package com.zendator.galnoto.search.ai.bridge;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.zendator.galnoto.base.activityresult.ActivityResultRequest;
import com.zendator.galnoto.search.ai.model.AiSearchProfileOutcome;
import com.zendator.galnoto.search.ai.model.AiSearchResultItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface AiSearchBridge {

    void attachContext(Context context);

    AiSearchSession openSession(AppCompatActivity hostActivity, String query, boolean needPurchaseHint, Function1<? super Integer, Unit> callback);

    ActivityResultRequest<AiSearchProfileOutcome> createRequest(AiSearchResultItem item);

    boolean shouldShowHint(boolean needPurchaseHint);

    boolean canRetry(boolean isLoadFailed);

    void release();
}
