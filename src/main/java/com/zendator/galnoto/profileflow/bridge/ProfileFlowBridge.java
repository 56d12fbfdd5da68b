package com.zendator.galnoto.profileflow.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zendator.galnoto.profileflow.model.ProfileFlowDraft;
import com.zendator.galnoto.profileflow.model.ProfileFlowLaunchData;
import com.zendator.galnoto.profileflow.model.ProfileFlowMode;
import com.zendator.galnoto.profileflow.model.ProfileFlowPhoto;
import com.zendator.galnoto.profileflow.model.ProfileFlowSubmitInfo;
import com.zendator.galnoto.profileflow.strategy.ProfileFlowPhotoPromptOutcome;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Platform operations the profile flow depends on: session, drafts, certification, photo upload,
 * intents and submission.
 */
public interface ProfileFlowBridge {
    String startSession();

    void saveDraft(ProfileFlowDraft draft);

    ProfileFlowDraft createDraft(ProfileFlowMode mode);

    /**
     * This is how a Kotlin suspend function appears to Java callers. The result is either returned
     * directly or delivered later through the continuation.
     */
    Object fetchDraftDetail(String cacheDate, Continuation continuation);

    boolean isCertifyRequired();

    void showCertifyGuide(Activity activity);

    /**
     * Follows the same suspend convention. The continuation receives the resulting photo list.
     */
    Object uploadPhotos(List<ProfileFlowPhoto> pendingPhotos, Continuation<? super List<ProfileFlowPhoto>> continuation);

    void release();

    void launchFlow(Activity activity, ProfileFlowLaunchData launchData, boolean certifyRequired);

    ProfileFlowCompletion resolveCompletion(ProfileFlowLaunchData launchData);

    void prepareLaunch(ProfileFlowLaunchData launchData);

    Intent newCropIntent(Context context, String sourcePath, String tempImageOut, int aspectX, int aspectY);

    Intent newNotificationIntent(Context context, int type, boolean isValidated, int avatarInfo, boolean hasIdentity);

    Intent newCertifyIntent(Context context);

    Intent newPhotoIntent(Context context, int scene, int maxCount, boolean clearTop);

    Intent newPhotoEditIntent(Context context, ProfileFlowPhoto photo);

    Intent newPhotoPreviewIntent(Context context, ProfileFlowPhoto photo);

    ProfileFlowPhotoPromptOutcome parsePhotoPromptResult(Intent data);

    List<ProfileFlowPhoto> getPendingPhotoEdits();

    /**
     * Progress and outcome arrive on the callback. The returned handle lets the caller cancel the
     * submission.
     */
    SubmitHandle submitProfile(Activity activity, ProfileFlowSubmitInfo request, SubmitCallback callback);

    void setCurrentUserId(String practicalUserId);

    void setActiveRequestId(String requestId);

    void clearSession();
}
