/*
 * Resolves a ShsMessageImage to local files by looking up its IM message by uuid through
 * MsgService. If the attachment is not usable locally yet, it asks the SDK to download it and then
 * runs the same lookup again from the start. downloadThumb checks the attachment's path and calls
 * downloadAttachment with false. downloadThumbIfMissing checks thumbPath and passes true. When a
 * lookup finds a transferred attachment with the needed path, fillImageInfo copies status, files
 * and size onto the image, and the listener receives onDownloaded. SDK failures reach onFailed
 * with the SDK code. Exceptions, empty results and non-image attachments all report -100000.
 */
package com.zendator.galnoto.im.netease

import android.text.TextUtils
import com.zendator.galnoto.im.beans.message.ShsMessageImage
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import app.log.AppLog
import java.io.File

class MessageImageLoader {

    fun downloadThumb(image: ShsMessageImage, listener: ImageDownloadListener) {
        val callback = object : RequestCallback<List<IMMessage>> {
            override fun onSuccess(param: List<IMMessage>?) {
                // An empty result, or an attachment that is not an ImageAttachment, reaches the
                // listener as onFailed(-100000).
                if (!param.isNullOrEmpty()) {
                    // Only the first result is used, since the query asks for a single uuid.
                    val message = param[0]
                    val attachment = message.attachment
                    if (attachment is ImageAttachment) {
                        val attachment = message.attachment as ImageAttachment
                        // Both conditions must hold. A transferred status with an empty path still
                        // triggers a download, and so does a path with any other status.
                        if (message.attachStatus == AttachStatusEnum.transferred && !TextUtils.isEmpty(attachment.path)) {
                            AppLog.debug("message_adapter", "download thumb image success")
                            fillImageInfo(image, message)
                            listener.onDownloaded(image)
                        } else {
                            AppLog.debug("message_adapter", "download thumb image")
                            // The second argument is false here. downloadThumbIfMissing passes
                            // true.
                            NIMClient.getService(MsgService::class.java)
                                .downloadAttachment(message, false)
                                .setCallback(object : RequestCallback<Void?> {
                                    // Query the message again so the downloaded attachment path is picked up
                                    override fun onSuccess(param: Void?) {
                                        downloadThumb(image, listener)
                                    }
                                    override fun onFailed(code: Int) {
                                        listener.onFailed(code)
                                    }
                                    override fun onException(exception: Throwable?) {
                                        // An exception gives the same -100000 as a missing or
                                        // non-image message, so the listener cannot tell these
                                        // cases apart.
                                        listener.onFailed(-100000)
                                    }
                                })
                        }
                    } else {
                        listener.onFailed(-100000)
                    }
                } else {
                    listener.onFailed(-100000)
                }
            }

            // The SDK's error code from the uuid query is passed on unchanged.
            override fun onFailed(code: Int) {
                listener.onFailed(code)
            }
            override fun onException(exception: Throwable?) {
                listener.onFailed(-100000)
            }
        }
        val uuidList = arrayListOf(image.uuid)
        NIMClient.getService(MsgService::class.java)
            .queryMessageListByUuid(uuidList)
            .setCallback(callback)
    }

    /**
     * Same flow as downloadThumb, except that success requires a non-empty thumbPath and the
     * download call passes true.
     */
    fun downloadThumbIfMissing(image: ShsMessageImage, listener: ImageDownloadListener) {
        val callback = object : RequestCallback<List<IMMessage>> {
            override fun onSuccess(param: List<IMMessage>?) {
                if (!param.isNullOrEmpty()) {
                    val message = param[0]
                    val attachment = message.attachment
                    if (attachment is ImageAttachment) {
                        val attachment = message.attachment as ImageAttachment
                        // A transferred attachment whose thumbPath is empty is downloaded again.
                        if (message.attachStatus == AttachStatusEnum.transferred
                            && !TextUtils.isEmpty(attachment.thumbPath)) {
                            AppLog.debug("message_adapter", "download thumb image success")
                            fillImageInfo(image, message)
                            listener.onDownloaded(image)
                        } else {
                            AppLog.debug("message_adapter", "download thumb image")
                            NIMClient.getService(MsgService::class.java)
                                .downloadAttachment(message, true)
                                .setCallback(object : RequestCallback<Void> {
                                    // Query the message again so the downloaded thumbnail path is picked up
                                    override fun onSuccess(param: Void?) {
                                        // The lookup repeats after each successful download until
                                        // the thumbPath check passes or a failure is reported.
                                        downloadThumbIfMissing(image, listener)
                                    }
                                    override fun onFailed(code: Int) {
                                        listener.onFailed(code)
                                    }
                                    override fun onException(exception: Throwable?) {
                                        listener.onFailed(-100000)
                                    }
                                })
                        }
                    } else {
                        listener.onFailed(-100000)
                    }
                } else {
                    listener.onFailed(-100000)
                }
            }

            override fun onFailed(code: Int) {
                listener.onFailed(code)
            }
            override fun onException(exception: Throwable?) {
                listener.onFailed(-100000)
            }
        }
        // The query is always for a one-element list holding this image's uuid.
        val uuidList = arrayListOf(image.uuid)
        NIMClient.getService(MsgService::class.java).queryMessageListByUuid(uuidList).setCallback(callback)
    }

    /**
     * Both callers invoke this only when the status is transferred, so attachStatus is set to 2 on
     * those paths. The other codes are 1 for transferring, 3 for fail and 0 for anything else.
     */
    private fun fillImageInfo(image: ShsMessageImage, message: IMMessage) {
        when (message.attachStatus) {
            AttachStatusEnum.transferred -> {
                image.attachStatus = 2
            }

            AttachStatusEnum.fail -> {
                image.attachStatus = 3
            }

            AttachStatusEnum.transferring -> {
                image.attachStatus = 1
            }

            else -> {
                image.attachStatus = 0
            }
        }

        val attachment = message.attachment
        if (attachment is ImageAttachment) {
            val imageAttachment = message.attachment as ImageAttachment
            // Files are set only when the SDK reports a non-empty path. An empty path leaves any
            // earlier value on the image untouched.
            if (!TextUtils.isEmpty(imageAttachment.path)) {
                image.imageFile = File(imageAttachment.path)
            }

            if (!TextUtils.isEmpty(imageAttachment.thumbPath)) {
                image.thumbFile = File(imageAttachment.thumbPath)
            }

            // Dimensions are copied only when both are positive. A width of 0 keeps whatever size
            // the image already had.
            if (imageAttachment.height > 0 && imageAttachment.width > 0) {
                image.imageWidth = imageAttachment.width
                image.imageHeight = imageAttachment.height
            }
        }
    }

    /**
     * onFailed receives either an SDK error code or -100000.
     */
    interface ImageDownloadListener {
        fun onDownloaded(image: ShsMessageImage)
        fun onFailed(code: Int)
    }
}
