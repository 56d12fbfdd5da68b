package com.zendator.galnoto.message.presenter.abs

import android.text.TextUtils
import com.zendator.galnoto.base.beans.UploadFileBean
import com.zendator.galnoto.message.beans.FavoriteStickerBean
import com.netease.nimlib.sdk.NIMSDK
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.nos.model.NosTransferProgress
import kotlin.jvm.internal.Ref
import app.log.AppLog
import app.upload.ImageUploader
import app.util.CompressResult
import app.util.ImageUtils

internal abstract class AbsInputMessagePresenter : ImageAttachmentHandler(), PlayerInputController, StateInputController, KeyboardInputController, GoogleVoiceExtensionHandler, VoiceRecorderInputController, ContactInputController, CloudDiskInputController, AudioPlayerEventHandler, SoftInputEventHandler, MessageEventHandler, AudioPeerInfoListener, PeerStickerController, FavoriteStickerController {

    /**
     * Uploads favorite sticker images and reports through messageHandler: 109 with a progress
     * percent, 105 with the built sticker list, and 106 on failure or an empty result.
     */
    inner class FavoriteStickerUploadListener(
        val imageUrls: List<String?>,
        // The observer may be set after this listener is created, so it is read when a callback fires
        val observerRef: Ref.ObjectRef<Observer<NosTransferProgress>?>,
        val imageResults: List<CompressResult>
    ) : ImageUploader.ImageUploadListener {
        override fun onUploadSuccess(list: MutableList<*>, keyArray: MutableList<*>) {
            AppLog.debug("softinput_favor_sticker", "favor sticker upload success")
            // An empty upload result is reported with the same 106 message as a failure.
            if (list.isEmpty()) {
                val msg = messageHandler.obtainMessage(106)
                msg.sendToTarget()
                return
            }
            val favoriteStickerList: MutableList<FavoriteStickerBean> = ArrayList()
            for (`object` in list) {
                val uploadFileBean = `object` as UploadFileBean
                // Uploads are paired with compressed images by local file name. An upload with no
                // matching name is left out, so the posted list can be shorter than the upload
                // list.
                val result = imageResults.firstOrNull { result ->
                    TextUtils.equals(result.fileName, uploadFileBean.localFile)
                }
                if (result != null) {
                    val stickerBean = FavoriteStickerBean()
                    stickerBean.type = FavoriteStickerBean.StickerType.NET
                    val favoriteSticker = FavoriteStickerBean.FavoriteStickerNet()
                    favoriteSticker.url = uploadFileBean.fileUrl
                    favoriteSticker.width = result.dstW
                    favoriteSticker.height = result.dstH
                    val fileName = result.fileName
                    val contentType = ImageUtils.getMimeType(fileName)
                    // Keeps the MIME subtype, e.g. "image/gif" gives "gif". With no slash, or a
                    // trailing slash, imageType stays unset.
                    if (!contentType.isNullOrEmpty() && contentType.indexOf("/") >= 0 && contentType.indexOf("/") < contentType.length - 1) {
                        favoriteSticker.imageType = contentType.substring(contentType.indexOf("/") + 1)
                    }
                    stickerBean.favoriteStickerNet = favoriteSticker
                    favoriteStickerList.add(stickerBean)
                }
            }
            val msg = messageHandler.obtainMessage(105)
            msg.obj = favoriteStickerList
            msg.sendToTarget()
            // The progress observer is unregistered after the result message is posted. It is
            // skipped if it was never set.
            val observer = observerRef.element
            if (observer != null) {
                NIMSDK.getNosServiceObserve().observeNosTransferProgress(observer, false)
            }
        }

        override fun onUploadProgress(index: Int) {
            // For example, index 3 of 4 image urls gives 75.
            val percent: Int = ((index.toFloat() / imageUrls.size) * 100).toInt()
            val msg = messageHandler.obtainMessage(109)
            msg.obj = percent
            msg.sendToTarget()
        }

        override fun onUploadFailed(resultCode: Int, wCode: Int, msg: String) {
            val message = messageHandler.obtainMessage(106)
            message.sendToTarget()
            val observer = observerRef.element
            if (observer != null) {
                NIMSDK.getNosServiceObserve().observeNosTransferProgress(observer, false)
            }
        }
    }

}
