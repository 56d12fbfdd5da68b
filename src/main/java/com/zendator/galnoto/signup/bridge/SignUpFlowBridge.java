package com.zendator.galnoto.signup.bridge;

import android.app.Activity;

import com.zendator.galnoto.signup.model.SignUpFlowDraft;
import com.zendator.galnoto.signup.model.SignUpFlowSubmitInfo;

import app.functions.BooleanCallback;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Sign-up operations reached through this interface. The methods taking a Continuation return an
 * Object, which callers treat as a suspend result rather than a plain value.
 */
public interface SignUpFlowBridge {
    String getAccountId();

    SignUpFlowDraft getDraft();

    Object loginWithCode(Activity activity, String phone, String code, Continuation continuation);

    void openVerifyDialog(Activity activity, String phone, String code, boolean cancelable);

    void saveDraft(SignUpFlowDraft draft);

    void setNickname(String nickname);

    void setPhone(String phone);

    SignUpFlowCallback submitInfo(Activity activity, SignUpFlowSubmitInfo submitInfo, BooleanCallback callback);

    void updateTags(List list);

    Object uploadTags(List list, Continuation continuation);

}
