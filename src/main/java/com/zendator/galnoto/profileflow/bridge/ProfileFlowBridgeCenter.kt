/*
 * A process-wide singleton forwards profile-flow requests to one injected ProfileFlowBridge held
 * in a volatile field. Until setBridge runs, every call either does nothing or returns a fallback:
 * a null intent or handle, an empty list, false readiness, the FINISH completion, a Cancelled
 * prompt outcome, a sample name, or true for face detection. Calling setBridge again replaces the
 * bridge for all later calls. Many forwarders call a bridge method with a different name, so what
 * each one does is whatever its paired bridge method does.
 */
package com.zendator.galnoto.profileflow.bridge

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.zendator.galnoto.profileflow.model.ProfileFlowCity
import com.zendator.galnoto.profileflow.model.ProfileFlowDraft
import com.zendator.galnoto.profileflow.model.ProfileFlowLaunchData
import com.zendator.galnoto.profileflow.model.ProfileFlowMode
import com.zendator.galnoto.profileflow.model.ProfileFlowPhoto
import com.zendator.galnoto.profileflow.model.ProfileFlowSubmitInfo
import com.zendator.galnoto.profileflow.strategy.ProfileFlowPhotoPromptOutcome

object ProfileFlowBridgeCenter {
    /**
     * Volatile so that a bridge set on one thread is seen by calls on other threads; each method
     * reads the field once, so a single call never mixes two bridges.
     */
    @Volatile
    private var bridge: ProfileFlowBridge? = null
    /**
     * Fallback pool used only by pickRandomName; entries are returned unchanged.
     */
    private val sampleNames = listOf("林小满", "陈一诺", "苏晚晴", "顾南乔", "沈知夏", "周予安")

    /**
     * False when no bridge is set, so readiness also requires setBridge to have run first.
     */
    fun isReady(): Boolean = bridge?.isCertifyRequired() ?: false

    /**
     * Suspends only while the bridge call runs; with no bridge it returns an empty list at once.
     */
    suspend fun searchSchools(keyword: String): List<String> {
        return bridge?.fetchDraftDetail(keyword) ?: emptyList()
    }

    fun createPhotoIntent(context: Context, photo: ProfileFlowPhoto): Intent? {
        return bridge?.buildPhotoPreviewIntent(context, photo)
    }

    fun createPhotoDetailIntent(context: Context, photo: ProfileFlowPhoto): Intent? {
        return bridge?.buildPhotoEditIntent(context, photo)
    }

    fun createEditIntent(context: Context, position: Int, gender: Int, fromComplete: Boolean): Intent? {
        return bridge?.buildPhotoIntent(context, position, gender, fromComplete)
    }

    fun saveDraft(draft: ProfileFlowDraft) {
        bridge?.saveDraft(draft)
    }

    fun loadDrafts(): List<ProfileFlowCity> {
        return bridge?.getPendingPhotos() ?: emptyList()
    }

    fun loadDraft(mode: ProfileFlowMode): ProfileFlowDraft? {
        return bridge?.createDraft(mode)
    }

    fun prepareLaunch(launchData: ProfileFlowLaunchData) {
        bridge?.prepareLaunch(launchData)
    }

    /**
     * With no bridge the caller always receives FINISH as the completion.
     */
    fun getCompletion(launchData: ProfileFlowLaunchData): ProfileFlowCompletion {
        return bridge?.resolveCompletion(launchData) ?: ProfileFlowCompletion.FINISH
    }

    // Falls back to a random sample name when the bridge provides none.
    fun pickRandomName(): String {
        val name = bridge?.getFlowTag()
        // A null or blank name is treated as absent, so each call may return a different sample
        // name.
        if (!name.isNullOrBlank()) return name
        return sampleNames.random()
    }

    /**
     * With no bridge the result is Cancelled whether the intent is null or not.
     */
    fun parsePromptOutcome(intent: android.content.Intent?): ProfileFlowPhotoPromptOutcome {
        return bridge?.parsePhotoPromptResult(intent) ?: ProfileFlowPhotoPromptOutcome.Cancelled
    }

    fun createEntryIntent(context: Context): Intent? {
        return bridge?.buildCertifyIntent(context)
    }

    /**
     * Returns null when no bridge is set, and this object then never invokes the callbacks.
     */
    fun submitProfile(
        activity: android.app.Activity,
        info: ProfileFlowSubmitInfo,
        callbacks: SubmitCallback,
    ): SubmitHandle? {
        return bridge?.startSubmit(activity, info, callbacks)
    }

    fun createProfileFlowIntent(context: Context, maxCount: Int, isFresh: Boolean, gender: Int, fromComplete: Boolean): Intent? {
        return bridge?.buildNotificationIntent(context, maxCount, isFresh, gender, fromComplete)
    }

    fun resetFlow() {
        bridge?.reportFillFlowFinish()
    }

    /**
     * Replaces any earlier bridge; nothing here sets the field back to null.
     */
    fun setBridge(bridge: ProfileFlowBridge) {
        this.bridge = bridge
    }

    fun release() {
        bridge?.reportFillFlowStart()
    }

    fun logEvent(type: String) {
        bridge?.reportTypeSelected(type)
    }

    fun logErrorEvent(type: String) {
        bridge?.reportTypeShown(type)
    }

    suspend fun detectFace(list: List<ProfileFlowPhoto>): Boolean {
        // With no bridge this returns true, unlike the other calls here, which fall back to empty,
        // null, false or a default outcome. The detector knows the photos by their local files.
        return bridge?.checkPhotoFaces(list.map { it.localFile }) ?: true
    }

    fun dismiss(activity: android.app.Activity) {
        bridge?.showCertifyGuide(activity)
    }

    fun launchProfileFlow(activity: android.app.Activity, launchData: ProfileFlowLaunchData, enabled: Boolean) {
        bridge?.launchFlow(activity, launchData, enabled)
    }

    fun buildAlertIntent(context: Context, title: String, content: String, maxLength: Int, index: Int): Intent? {
        return bridge?.buildCropIntent(context, title, content, maxLength, index)
    }
}
