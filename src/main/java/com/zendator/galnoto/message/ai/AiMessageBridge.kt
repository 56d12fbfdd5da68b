/*
 * Adapts the chat feature's AiChatBridge calls to this app's dialogs, navigation, payment, pay
 * list and upload helpers. Callback-based work (payment events, pay list loading, file upload) is
 * wrapped in suspendCancellableCoroutine, so each suspending method resumes once with a result or
 * null. Cancelling the coroutine unregisters the listener or cancels the pending request. Uploaded
 * file URLs pass through sanitizeUrl before being returned, and the local file is deleted when the
 * upload reports success, reports failure or throws.
 */
package com.zendator.galnoto.message.ai

import android.content.Context
import android.net.Uri
import androidx.activity.ComponentActivity
import com.zendator.core.network.NetworkResult
import com.zendator.core.network.NetworkServices
import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.beans.UploadFileBean
import com.zendator.core.network.upload.model.UploadFile
import com.zendator.galnoto.http.api.oss.ImageType
import com.zendator.galnoto.message.ai.bridge.AiChatBridge
import com.zendator.framework.data.message.bean.MessageAiProfileSuggestion
import callback.VoidCallback
import com.zendator.galnoto.pay.utils.PayUtils
import com.zendator.galnoto.user.activity.PreviewCtrlActivity
import com.zendator.galnoto.views.ConfirmDialog2
import app.event.EventData
import app.event.EventListener
import app.event.bus.EventBus
import java.io.File
import java.util.Locale
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import app.launcher.ChatLauncher
import pelvador.MessageNavigator
import pay.PayLauncher
import app.upload.ImageUploader

internal class AiMessageBridge : AiChatBridge {
    private companion object {
        /**
         * sanitizeUrl compares hosts after lowercasing them, and any host outside this set makes
         * it return null.
         */
        private val allowedHosts = setOf(
            "oss.zendator.com",
            "zendator.oss-accelerate.aliyuncs.com"
        )

        private fun deleteFileIfExists(file: File) {
            if (file.exists()) file.delete()
        }
    }

    // Accepts only http(s) URLs on an allowed host, without user info or explicit port, and forces https.
    private fun sanitizeUrl(url: String?): String? {
        if (url.isNullOrEmpty()) return null
        val uri = Uri.parse(url)
        if (uri.scheme?.lowercase(Locale.ROOT) != "http" && uri.scheme?.lowercase(Locale.ROOT) != "https") return null
        // Uri.getPort returns -1 only when no port is written, so even an explicit default ":443"
        // is rejected.
        if (uri.userInfo != null || uri.port != -1) return null
        val host = uri.host?.lowercase(Locale.ROOT) ?: return null
        if (host !in allowedHosts) return null
        // Only the scheme is rewritten: an http URL on an allowed host with path /a/b.m4a comes
        // back starting with https, with its path and query kept.
        return uri.buildUpon().scheme("https").build().toString()
    }

    override fun openChatPanel(
        activity: ComponentActivity,
        title: String,
        subtitle: String,
        message: String,
        negative: String,
        positive: String,
        onConfirm: VoidCallback,
        onDismiss: VoidCallback
    ) {
        // The subtitle becomes the dialog message and the message becomes its hint. The dialog
        // cannot be cancelled, so only the two buttons close it, and each button calls its own
        // callback.
        ConfirmDialog2(activity).setTitleText(title).setMessage(subtitle).setHint(message)
            .setCancelText(negative).setConfirmText(positive).setCancelableFlag(false)
            .setButtonListener(object : ConfirmDialog2.ButtonClickListener {
                override fun onCancel() {
                    onDismiss.invoke()
                }

                override fun onConfirm() {
                    onConfirm.invoke()
                }
            }).show()
    }

    override fun getSessionId(): String {
        // Returns an empty string when the profile has no uid.
        return GalnoToApplication.getMyProfile().user.uid.orEmpty()
    }

    override fun initSdk(activity: ComponentActivity) {
        MessageNavigator.openWorkWechatLink(activity)
    }

    /**
     * Resumes with true on a pay_success event whose payload is 21, the same value passed to
     * startPaySelect, and with false on any pay_cancel. Other pay_success events are ignored and
     * leave the call suspended.
     */
    override suspend fun purchase(activity: ComponentActivity, bean: PayInfoBean): Any? = suspendCancellableCoroutine { cont ->
        val listener = object : EventListener {
            override fun eventReceive(action: String, galnoToEventData: EventData) {
                if (action == "pay_success" && galnoToEventData.payload == 21) {
                    // Unregistering before resuming stops later events from reaching a call that
                    // has already finished.
                    EventBus.unregister(this)
                    if (cont.isActive) cont.resume(true)
                } else if (action == "pay_cancel") {
                    EventBus.unregister(this)
                    if (cont.isActive) cont.resume(false)
                }
            }
        }
        // The listener is registered before the pay screen starts, so an early event is not
        // missed.
        EventBus.register(arrayOf("pay_success", "pay_cancel"), listener)
        cont.invokeOnCancellation { EventBus.unregister(listener) }
        PayLauncher.startPaySelect(
            activity,
            bean.content,
            21,
            bean.totalFee
        )
    }

    override fun getAppContext(): Context {
        return GalnoToApplication.getInstance()
    }

    /**
     * Loads the pay list keyed "ai_matchmaking_purchase". It resumes with NetworkResult.Success
     * holding the cached draralix entries sorted ascending by value, or with Failure carrying the
     * code and error.
     */
    override suspend fun getUserToken(): Any? = suspendCancellableCoroutine { cont ->
        cont.invokeOnCancellation { NetworkServices.requestCanceller.cancel("ai_matchmaking_purchase") }
        PayUtils.loadPayList("ai_matchmaking_purchase", { result ->
            if (cont.isActive) {
                // The list is read from the app run cache, not from the callback's result, and a
                // missing cache or chain yields an empty list.
                val services = GalnoToApplication.getAppRunCache().payListGroupCache.payListGroupBean
                val list = services?.services?.draralix
                    ?.sortedBy { it.value }
                    ?: emptyList()
                cont.resume(NetworkResult.Success(list))
            }
        }, { code, error ->
            if (cont.isActive) cont.resume(NetworkResult.Failure(code, error, null))
        })
    }

    override fun openUrl(activity: ComponentActivity, uid: String) {
        PreviewCtrlActivity.start(activity, uid)
    }

    override suspend fun uploadImages(uid: String, files: List<Any?>): Any? {
        // Elements that are not MessageAiProfileSuggestion, including nulls, are dropped before
        // the update.
        val suggestions = AppProfileSuggestionUpdater.update(uid, files.filterIsInstance<MessageAiProfileSuggestion>())
        return suggestions
    }

    override suspend fun uploadFile(uid: String, file: File): Any? = suspendCancellableCoroutine { cont ->
        val uploader = ImageUploader(uid)
        // The timestamp serves as the upload's id and is also the key used to cancel it.
        val timestamp = System.currentTimeMillis()
        val bean = UploadFileBean(file.absolutePath)
        cont.invokeOnCancellation { uploader.cancelUpload(timestamp) }

        // runCatching catches exceptions thrown while starting the upload; these also delete the
        // file and resume with null.
        runCatching {
            uploader.uploadImages(
                GalnoToApplication.getInstance(),
                timestamp,
                ImageType.AUDIO,
                list = listOf(bean),
                localFileConverter = null,
                uploadPhotoListener = object : ImageUploader.ImageUploadListener {
                    override fun onSuccess(list: List<UploadFile>, keyArray: List<String>) {
                        deleteFileIfExists(file)
                        // The file is deleted before the isActive check, so it is removed even if
                        // the caller was already cancelled.
                        if (!cont.isActive) return
                        val fileUrl = list.firstOrNull()?.fileUrl
                        // Resumes with null when the list is empty or when the URL fails
                        // sanitizeUrl.
                        cont.resume(sanitizeUrl(fileUrl))
                    }

                    override fun onFailure(errorCode: Int, errno: Int, msg: String) {
                        deleteFileIfExists(file)
                        if (!cont.isActive) return
                        cont.resume(null)
                    }

                    override fun onProgress(progress: Int) = Unit
                }
            )
        }.onFailure {
            deleteFileIfExists(file)
            if (cont.isActive) cont.resume(null)
        }
    }

    override fun release() {
        // Only sets the restricted flag, and does nothing when featureFlags is null.
        GalnoToApplication.getAppComponents().featureFlags?.setRestricted(true)
    }

    override fun showSuggestionDialog(activity: ComponentActivity, uid: String, type: Int) {
        ChatLauncher.openLansaZa(activity, uid, type)
    }
}
