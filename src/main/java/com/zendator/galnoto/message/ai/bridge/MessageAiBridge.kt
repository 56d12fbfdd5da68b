/*
 * Declares what the message AI feature needs from its host: a context, a stored sound path, audio
 * upload, screen navigation, pay options and payment, saving profile suggestions and a confirm
 * dialog. Suspend members need a coroutine caller.
 */
package com.zendator.galnoto.message.ai.bridge

import android.content.Context
import androidx.activity.ComponentActivity
import com.zendator.core.network.NetworkResult
import com.zendator.framework.data.message.bean.MessageAiProfileSuggestion
import com.zendator.framework.data.pay.PayInfoBean
import java.io.File

interface MessageAiBridge {
    val applicationContext: Context
    val userSoundPath: String?
    suspend fun uploadAudio(tag: String, file: File): String?
    fun hideProfileOptimizeEntry()
    fun openMatchmakingConsultant(activity: ComponentActivity)
    fun openRecommend(activity: ComponentActivity, uid: String)
    fun openAnalyzedFriendProfile(activity: ComponentActivity, uid: String, gender: Int)
    suspend fun loadDraraLixPayInfo(): NetworkResult<List<PayInfoBean>>
    suspend fun startDraraLixPayment(activity: ComponentActivity, payInfo: PayInfoBean): Boolean

    /**
     * Returns a sealed result that callers match as Success or as Failure with a message.
     */
    suspend fun updateProfileSuggestions(
        tag: String,
        suggestions: List<MessageAiProfileSuggestion>
    ): MessageAiProfileUpdateResult

    fun showDataAuthDialog(
        activity: ComponentActivity,
        title: String,
        message: String,
        negative: String,
        positive: String,
        onConfirm: () -> Unit,
        onDismiss: () -> Unit
    )
}
