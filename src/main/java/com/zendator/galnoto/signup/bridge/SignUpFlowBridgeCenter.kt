/*
 * Singleton that hands every sign-up call to one SignUpFlowBridge, registered through setBridge,
 * and does no work of its own. Until a bridge is set, calls are skipped and nullable results come
 * back null. The exceptions are detectFace, which returns true, and pickDefaultName, which still
 * gives a sample name.
 */
package com.zendator.galnoto.signup.bridge

import android.app.Activity
import com.zendator.galnoto.signup.model.SignUpFlowDraft
import com.zendator.galnoto.signup.model.SignUpFlowLocation
import com.zendator.galnoto.signup.model.SignUpFlowSubmitInfo

object SignUpFlowBridgeCenter {
    /**
     * Exposes the object as a static field, so Java callers can reach it as a plain static.
     */
    @JvmField
    val instance: SignUpFlowBridgeCenter = this

    /**
     * Volatile, so a bridge set on one thread is seen by calls made on other threads.
     */
    @Volatile
    private var bridge: SignUpFlowBridge? = null

    private val sampleNames = listOf("林小满", "陈一诺", "苏晚晴", "顾南乔", "沈知夏", "周予安")

    fun setBridge(bridge: SignUpFlowBridge) {
        this.bridge = bridge
    }

    suspend fun runSignUpFlow(activity: Activity, phone: String?, verifyCode: String?): SignUpFlowLocation? {
        return bridge?.loginWithCode(activity, phone, verifyCode)
    }

    fun submitSignUpFlow(
        activity: Activity,
        info: SignUpFlowSubmitInfo,
        onLoadingChanged: (Boolean) -> Unit
    ): SignUpFlowCallback? {
        return bridge?.submitInfo(activity, info, onLoadingChanged)
    }

    suspend fun detectFace(photos: List<String>): Boolean {
        // With no bridge, this reports true, so callers see the photos as passing.
        return bridge?.uploadTags(photos) ?: true
    }

    fun getDraft(): SignUpFlowDraft? = bridge?.getDraft()

    fun launchSignUpFlow(activity: Activity, loginId: String?, loginToken: String?, fromWechat: Boolean) {
        bridge?.openVerifyDialog(activity, loginId, loginToken, fromWechat)
    }

    fun savePhotoPaths(paths: List<String>) {
        bridge?.updateTags(paths)
    }

    fun saveDraft(draft: SignUpFlowDraft) {
        bridge?.saveDraft(draft)
    }

    fun reportPageOpen(type: String) {
        bridge?.setPhone(type)
    }

    fun reportPageClose(type: String) {
        bridge?.setNickname(type)
    }

    // Uses the bridge's name when it is not blank, otherwise a random sample name.
    fun pickDefaultName(): String {
        // The safe call gives null when there is no bridge, and orEmpty turns that into a blank
        // string, so a sample name is chosen.
        val accountName = bridge?.getAccountId().orEmpty()
        return accountName.takeIf { it.isNotBlank() } ?: sampleNames.random()
    }
}
