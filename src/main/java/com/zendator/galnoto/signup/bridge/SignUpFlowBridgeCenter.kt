package com.zendator.galnoto.signup.bridge

import android.app.Activity
import com.zendator.galnoto.signup.model.SignUpFlowDraft
import com.zendator.galnoto.signup.model.SignUpFlowPhoto
import com.zendator.galnoto.signup.model.SignUpFlowSubmitInfo
import ez.BooleanCallback

object SignUpFlowBridgeCenter {
    @JvmField
    val instance: SignUpFlowBridgeCenter = this

    /**
     * Null until setBridge runs; until then every call below does nothing or returns null.
     * Volatile so a bridge set on one thread is seen on others.
     */
    @Volatile
    private var bridge: SignUpFlowBridge? = null

    private val sampleNames = listOf("林小满", "陈一诺", "苏晚晴", "顾南乔", "沈知夏", "周予安")

    /**
     * A later call replaces the earlier bridge.
     */
    fun setBridge(bridge: SignUpFlowBridge) {
        this.bridge = bridge
    }

    suspend fun runSignUpFlow(activity: Activity?, phone: String?, verifyCode: String?): Any? {
        return bridge?.runSignUpFlow(activity, phone, verifyCode)
    }

    fun submitSignUpFlow(
        activity: Activity,
        info: SignUpFlowSubmitInfo,
        onLoadingChanged: BooleanCallback
    ): SignUpFlowSubmitHandle? {
        return bridge?.submitSignUpFlow(activity, info, onLoadingChanged)
    }

    suspend fun detectFace(photos: List<SignUpFlowPhoto>?): Boolean {
        // With no bridge set, the photos count as passing face detection.
        return bridge?.detectFace(photos) ?: true
    }

    fun getDraft(): SignUpFlowDraft? = bridge?.getDraft()

    fun launchSignUpFlow(activity: Activity, loginId: String?, loginToken: String?, fromWechat: Boolean) {
        bridge?.launchSignUpFlow(activity, loginId, loginToken, fromWechat)
    }

    fun savePhotoPaths(paths: List<String>) {
        bridge?.savePhotoPaths(paths)
    }

    fun saveDraft(draft: SignUpFlowDraft) {
        bridge?.saveDraft(draft)
    }

    fun reportPageOpen(type: String) {
        bridge?.reportPageOpen(type)
    }

    fun reportPageClose(type: String) {
        bridge?.reportPageClose(type)
    }

    // Uses the bridge's name when it is not blank, otherwise a random sample name.
    fun pickDefaultName(): String {
        // A missing bridge and a null name both become empty, so either one falls back to a sample
        // name.
        val accountName = bridge?.getAccountName().orEmpty()
        return accountName.takeIf { it.isNotBlank() } ?: sampleNames.random()
    }
}
