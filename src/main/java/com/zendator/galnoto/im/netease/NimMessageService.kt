/*
 * Bridges the app's ShsMessage beans and the NIM SDK's message service: it writes a converted
 * message back through the SDK, and fetches the full image or the thumbnail of an image message.
 * Both download methods look the message up by uuid. If the attachment is already transferred and
 * the wanted local path is present, they copy status, files and size into the bean through
 * setShsMessageImage and report success. Otherwise they ask the SDK to download the attachment
 * and, when that succeeds, call themselves again so the refreshed record is checked once more.
 */
package com.zendator.galnoto.im.netease

import android.text.TextUtils
import com.zendator.library.shslog.Logger
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageImage
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import java.io.File

class NimMessageService {

    /**
     * Shared by both download methods; onSuccess gets back the same bean that was passed in, now
     * filled from the SDK record, and onFailed gets the SDK error code, or -100_000 when the SDK
     * reported an exception.
     */
    interface OnDownloadMessageImageListener {
        fun onSuccess(message: ShsMessageImage?)
        fun onFailed(code: Int)
    }

    /**
     * Status transferring, transferred and fail become 1, 2 and 3, any other status 0. Paths are
     * copied only when non-empty, so values already in the bean survive when the SDK has none.
     * Width and height are copied together and only when both are positive, so a 0 x 480
     * attachment leaves both fields as they were.
     */
    private fun setShsMessageImage(message: ShsMessageImage, imMessage: IMMessage) {
        when (imMessage.getAttachStatus()) {
            AttachStatusEnum.transferring -> message.attachStatus = 1
            AttachStatusEnum.transferred -> message.attachStatus = 2
            AttachStatusEnum.fail -> message.attachStatus = 3
            else -> message.attachStatus = 0
        }
        if (imMessage.getAttachment() is ImageAttachment) {
            val attachment = imMessage.getAttachment() as ImageAttachment
            attachment.path?.takeIf { it.isNotEmpty() }?.let {
                message.imageFile = File(attachment.path)
            }
            attachment.thumbPath?.takeIf { it.isNotEmpty() }?.let {
                message.thumbFile = File(attachment.thumbPath)
            }
            if (attachment.height > 0 && attachment.width > 0) {
                message.imageWidth = attachment.width
                message.imageHeight = attachment.height
            }
        }
    }

    /**
     * Converts the bean with NimMessageConverter and passes it to updateIMMessage; nothing is
     * reported back to the caller.
     */
    fun updateMessage(message: ShsMessage) {
        NIMClient.getService(MsgService::class.java)
            .updateIMMessage(NimMessageConverter.toThirdMessage(message))
    }

    fun downloadMessageImage(message: ShsMessageImage, onDownloadMessageImageListener: OnDownloadMessageImageListener) {
        NIMClient.getService(MsgService::class.java)
            .queryMessageListByUuid(ArrayList<String?>().apply {
                add(message.uuid)
            })
            .setCallback(object : RequestCallback<MutableList<IMMessage>> {
                override fun onSuccess(param: MutableList<IMMessage>?) {
                    // With a null or empty result, or an attachment that is not an
                    // ImageAttachment, neither listener method is called.
                    if (param != null && param.isNotEmpty()) {
                        val first: IMMessage = param.get(0)
                        if (first.getAttachment() is ImageAttachment) {
                            val ima: ImageAttachment = first.getAttachment() as ImageAttachment
                            // The image counts as ready only when the status is transferred and
                            // the local path is non-empty; either check failing leads to a
                            // download.
                            if (first.getAttachStatus() == AttachStatusEnum.transferred && !ima.path.isNullOrEmpty()) {
                                Logger.d("message_adapter", "download thumb image success")
                                setShsMessageImage(message, first)
                                onDownloadMessageImageListener.onSuccess(message)
                            } else {
                                Logger.d("message_adapter", "download thumb image")
                                // The false argument asks for the original file rather than the
                                // thumbnail.
                                NIMClient.getService(MsgService::class.java)
                                    .downloadAttachment(first, false)
                                    .setCallback(object : RequestCallback<Void> {
                                        override fun onSuccess(param: Void?) {
                                            // The whole lookup runs again, so the status and path
                                            // checks are repeated on the re-read record before the
                                            // listener hears anything.
                                            downloadMessageImage(message, onDownloadMessageImageListener)
                                        }

                                        override fun onFailed(code: Int) {
                                            onDownloadMessageImageListener.onFailed(code)
                                        }

                                        override fun onException(exception: Throwable?) {
                                            // The throwable is not forwarded; the listener only
                                            // sees onFailed(-100_000).
                                            onDownloadMessageImageListener.onFailed(-100_000)
                                        }
                                    })
                            }
                        }
                    }
                }

                override fun onFailed(code: Int) {
                    onDownloadMessageImageListener.onFailed(code)
                }

                override fun onException(exception: Throwable?) {
                    onDownloadMessageImageListener.onFailed(-100_000)
                }
            })
    }

    /**
     * Same flow as downloadMessageImage, except that readiness depends on a non-empty thumbPath
     * and the download passes true to fetch the thumbnail.
     */
    fun downloadMessageImageThumb(message: ShsMessageImage, onDownloadMessageImageListener: OnDownloadMessageImageListener) {
        NIMClient.getService(MsgService::class.java)
            .queryMessageListByUuid(ArrayList<String?>().apply {
                add(message.uuid)
            })
            .setCallback(object : RequestCallback<MutableList<IMMessage>> {
                override fun onSuccess(param: MutableList<IMMessage>?) {
                    if (param != null && param.isNotEmpty()) {
                        val imMessage: IMMessage = param.get(0)
                        if (imMessage.getAttachment() is ImageAttachment) {
                            val ima: ImageAttachment = imMessage.getAttachment() as ImageAttachment
                            if (imMessage.getAttachStatus() == AttachStatusEnum.transferred && !TextUtils.isEmpty(ima.thumbPath)) {
                                Logger.d("message_adapter", "download thumb image success")
                                setShsMessageImage(message, imMessage)
                                onDownloadMessageImageListener.onSuccess(message)
                            } else {
                                Logger.d("message_adapter", "download thumb image")
                                NIMClient.getService(MsgService::class.java)
                                    .downloadAttachment(imMessage, true)
                                    .setCallback(object : RequestCallback<Void> {
                                        override fun onSuccess(param: Void?) {
                                            downloadMessageImageThumb(message, onDownloadMessageImageListener)
                                        }

                                        override fun onFailed(code: Int) {
                                            onDownloadMessageImageListener.onFailed(code)
                                        }

                                        override fun onException(exception: Throwable?) {
                                            onDownloadMessageImageListener.onFailed(-100_000)
                                        }
                                    })
                            }
                        }
                    }
                }

                override fun onFailed(code: Int) {
                    onDownloadMessageImageListener.onFailed(code)
                }

                override fun onException(exception: Throwable?) {
                    onDownloadMessageImageListener.onFailed(-100_000)
                }
            })
    }
}
