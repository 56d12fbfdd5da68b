package com.zendator.galnoto.message.ai

import android.content.Context
import android.net.Uri
import androidx.activity.ComponentActivity
import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.core.network.NetworkResult
import com.zendator.core.network.NetworkServices
import com.zendator.framework.data.message.bean.MessageAiProfileSuggestion
import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.library.eventtransmit.GalnoToEventReceiveListener
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.beans.UploadFileBean
import com.zendator.galnoto.http.api.oss.ImageType
import com.zendator.galnoto.message.MessageGate
import com.zendator.galnoto.message.ai.bridge.MessageAiBridge
import com.zendator.galnoto.message.ai.bridge.MessageAiProfileUpdateResult
import com.zendator.galnoto.pay.PayGate
import com.zendator.galnoto.pay.utils.PayUtils
import com.zendator.galnoto.tools.upload.ShsUploadController
import com.zendator.galnoto.user.ChatPreviewGate
import com.zendator.galnoto.user.activity.PreviewCtrlActivity
import com.zendator.galnoto.views.CommonDialog
import java.io.File
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class AppMessageAiBridge : MessageAiBridge {

    override fun getUserSoundPath(): String {
        return GalnoToApplication.getAppComponents().galnoToFileBrowser.userSoundPath
    }

    override fun getApplicationContext(): Context {
        return GalnoToApplication.getInstance()
    }

    /**
     * Cancelling the coroutine also cancels the network request under the same tag. On success the
     * list comes from the shared pay-list cache, not the callback, and is sorted by ascending
     * value. Any missing level in the cache yields an empty list.
     */
    override suspend fun loadDraraLixPayInfo(): NetworkResult<List<PayInfoBean>> = suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation {
            NetworkServices.requestCanceller.cancel(AI_MATCHMAKING_PAY_TAG)
        }
        PayUtils.loadPayListGroup(
            AI_MATCHMAKING_PAY_TAG,
            {
                // The isActive check keeps a late callback from resuming a coroutine that has
                // already been cancelled.
                if (continuation.isActive) {
                    val payList = GalnoToApplication.getAppRunCache().payListGroupCache.payListGroupBean
                        ?.services
                        ?.draralix
                        ?.sortedBy { it.value }
                        .orEmpty()
                    continuation.resume(NetworkResult.Success(payList))
                }
            },
            { code, message ->
                if (continuation.isActive) {
                    continuation.resume(NetworkResult.Failure(code, message, null))
                }
            }
        )
    }

    /**
     * The receiver is registered before the pay sheet opens, so no result event can arrive
     * unheard. It unregisters on either outcome or on cancellation.
     */
    override suspend fun startDraraLixPayment(activity: ComponentActivity, payInfo: PayInfoBean): Boolean = suspendCancellableCoroutine { continuation ->
        val receiver = object : GalnoToEventReceiveListener {
            override fun eventReceive(action: String, galnoToEventData: GalnoToEventData) {
                // 21 must match the value passed to showPaySelect below. Success events carrying
                // any other entity are ignored and leave the coroutine waiting.
                if (action == "pay_success" && galnoToEventData.entity == 21) {
                    OneToMoreEventServices.unregister(this)
                    if (continuation.isActive) continuation.resume(true)
                } else if (action == "pay_cancel") {
                    OneToMoreEventServices.unregister(this)
                    if (continuation.isActive) continuation.resume(false)
                }
            }
        }
        OneToMoreEventServices.register(arrayOf("pay_success", "pay_cancel"), receiver)
        continuation.invokeOnCancellation {
            OneToMoreEventServices.unregister(receiver)
        }
        PayGate.showPaySelect(activity, payInfo.content, 21, payInfo.totalFee)
    }

    override fun openMatchmakingConsultant(activity: ComponentActivity) {
        MessageGate.openMatchmakingConsultant(activity)
    }

    override fun openRecommend(activity: ComponentActivity, uid: String) {
        PreviewCtrlActivity.showMarryAiRecommend(activity, uid)
    }

    override fun openAnalyzedFriendProfile(activity: ComponentActivity, uid: String, gender: Int) {
        ChatPreviewGate.showPreviewInfoFromLansaZa(activity, uid, gender)
    }

    override fun showDataAuthDialog(
        activity: ComponentActivity,
        title: String,
        message: String,
        negative: String,
        positive: String,
        onConfirm: () -> Unit,
        onDismiss: () -> Unit
    ) {
        CommonDialog(activity).setTitle(title)
            .setMessage(message)
            .setNegative(negative)
            .setPositive(positive)
            .setBackOrOutCancel(false)
            .setOnClickBottomListener_2(object : CommonDialog.OnClickBottomListener {
                override fun onNegativeClick() {
                    onDismiss()
                }

                override fun onPositiveClick() {
                    onConfirm()
                }
            })
            .show()
    }

    override fun hideProfileOptimizeEntry() {
        // When abTestKit is null, this does nothing.
        GalnoToApplication.getAppComponents().abTestKit?.setProfileOptimizeEntryHidden(true)
    }

    override suspend fun updateProfileSuggestions(
        tag: String,
        suggestions: List<MessageAiProfileSuggestion>
    ): MessageAiProfileUpdateResult {
        return AppProfileSuggestionUpdater.update(tag, suggestions)
    }

    override suspend fun uploadAudio(tag: String, file: File): String? =
        suspendCancellableCoroutine { continuation ->
            val uploadController = ShsUploadController(tag)
            // The timestamp serves as the request id, which is what cancellation uses to find the
            // upload.
            val uploadRequestId = System.currentTimeMillis()
            val uploadInputFile = UploadFileBean(file.absolutePath)
            continuation.invokeOnCancellation {
                uploadController.cancel(uploadRequestId)
            }

            val controllerListener = object : ShsUploadController.UploadPhotoListener {
                override fun onUploadProgress(count: Int) = Unit

                override fun onUploadSuccess(list: List<UploadFileBean>, keyArray: List<String>) {
                    // The temp file is deleted before the isActive check, so it is removed even
                    // when the caller has already cancelled.
                    deleteTempAudioFile(file)
                    if (!continuation.isActive) return
                    // Only the first uploaded file counts. An empty list resumes with null.
                    continuation.resume(normalizeAudioUrl(list.firstOrNull()?.fileUrl))
                }

                override fun onUploadFail(errorType: Int, code: Int, msg: String) {
                    deleteTempAudioFile(file)
                    if (!continuation.isActive) return
                    continuation.resume(null)
                }

            }

            // A throw while starting the upload resolves to null rather than propagating.
            try {
                uploadController.uploadPhotos(
                    GalnoToApplication.getInstance(),
                    uploadRequestId,
                    ImageType.AUDIO,
                    fileList = listOf(uploadInputFile),
                    uploadKeys = null,
                    listener = controllerListener
                )
            } catch (_: Throwable) {
                deleteTempAudioFile(file)
                if (continuation.isActive) {
                    continuation.resume(null)
                }
            }
        }

    private fun deleteTempAudioFile(audioFile: File) {
        if (audioFile.exists()) {
            audioFile.delete()
        }
    }

    internal fun normalizeAudioUrl(rawUrl: String?): String? {
        if (rawUrl.isNullOrEmpty()) return null

        val uri = Uri.parse(rawUrl)
        val scheme = uri.scheme?.lowercase()
        if (scheme != "http" && scheme != "https") return null
        if (uri.userInfo != null) return null
        if (uri.port != -1) return null

        val host = uri.host?.lowercase() ?: return null
        if (host !in ALLOWED_AUDIO_HOSTS) return null

        return uri.buildUpon().scheme("https").build().toString()
    }

    private companion object {
        const val AI_MATCHMAKING_PAY_TAG = "ai_matchmaking_purchase"
        /**
         * Hosts are compared after lowercasing, so entries here must be lowercase.
         */
        val ALLOWED_AUDIO_HOSTS = setOf(
            "oss.media-app.example",
            "cdn.media-app.example"
        )
    }
}
