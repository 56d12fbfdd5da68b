/*
 * A single static front for the AI chat flow: each call forwards to the AiChatBridge stored by
 * setBridge and falls back to a default when none is stored. The field is volatile, so a bridge
 * set on one thread is seen by calls on others. Until then actions do nothing, and getters return
 * an empty string, null, false or a Failure.
 */
package com.zendator.galnoto.message.ai.bridge

import android.content.Context
import androidx.activity.ComponentActivity
import com.zendator.core.network.NetworkResult
import com.zendator.framework.data.message.bean.MessageAiProfileSuggestion
import com.zendator.framework.data.pay.PayInfoBean
import java.io.File

object MessageAiBridgeCenter {

    /**
     * Yields an empty string when no bridge is set.
     */
    fun getUserId(): String {
        return bridge?.getSessionId() ?: ""
    }

    fun getContext(): Context? {
        return bridge?.getAppContext()
    }

    suspend fun loadDraraLixPayInfo(): NetworkResult<List<PayInfoBean>> {
        // With no bridge this yields Failure with code -1 and an empty message.
        return bridge?.getUserToken() as NetworkResult<List<PayInfoBean>>? ?: NetworkResult.Failure(-1, "", null)
    }

    fun onReset() {
        // Releases the bridge but keeps the reference, so later calls still reach it.
        bridge?.release()
    }

    fun showConfirmDialog(
        activity: ComponentActivity,
        title: String,
        subtitle: String,
        message: String,
        negative: String,
        positive: String,
        onConfirm: () -> Unit,
        onDismiss: () -> Unit,
    ) {
        bridge?.openChatPanel(activity, title, subtitle, message, negative, positive, onConfirm, onDismiss)
    }

    fun openChatWith(activity: ComponentActivity, uid: String) {
        bridge?.openUrl(activity, uid)
    }

    fun openUserPage(activity: ComponentActivity, uid: String, maxLength: Int) {
        bridge?.showSuggestionDialog(activity, uid, maxLength)
    }

    fun finishAiFlow(activity: ComponentActivity) {
        bridge?.initSdk(activity)
    }

    fun setBridge(bridge: AiChatBridge) {
        // Replaces any earlier bridge, and nothing here sets it back to null.
        this.bridge = bridge
    }

    // Without a bridge the file is deleted and nothing is uploaded.
    suspend fun sendFile(path: String, file: File): String? {
        val bridge = bridge ?: run { file.takeIf { it.exists() }?.delete(); return null }
        return bridge.uploadFile(path, file) as String?
    }

    suspend fun startDraraLixPayment(activity: ComponentActivity, payInfo: PayInfoBean): Boolean {
        return bridge?.purchase(activity, payInfo) as Boolean? ?: false
    }

    suspend fun updateProfileSuggestions(token: String, suggestions: List<MessageAiProfileSuggestion>): MessageAiProfileUpdateResult {
        // With no bridge the result is a Failure with an empty message.
        return bridge?.uploadImages(token, suggestions) as MessageAiProfileUpdateResult? ?: MessageAiProfileUpdateResult.Failure("")
    }


    @Volatile
    private var bridge: AiChatBridge? = null
}
