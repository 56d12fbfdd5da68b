/*
 * Opens the tapped image once the NIM query for its message returns, using the first returned
 * message. Stickers that are not GIFs go to the gallery view; everything else goes to the image
 * viewer.
 */
package com.zendator.galnoto.message.presenter.abs

import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageSticker
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.model.IMMessage

class ClickImageBubbleCallback(
    private val shsMessage: ShsMessage,
    private val presenter: AbstractMessagePresenter
) :
    RequestCallback<List<IMMessage>?> {
    override fun onException(throwable: Throwable) {
    }

    override fun onSuccess(imMessages: List<IMMessage>?) {
        if (imMessages == null) return
        // Nothing happens for a null list, an empty list, or a first message that has no uuid.
        if (imMessages.getOrNull(0)?.uuid.isNullOrEmpty()) return
        val imMessage = imMessages[0]
        // The GIF test ignores case, and a null imageType counts as not GIF, so such a sticker
        // opens the gallery.
        if (shsMessage is ShsMessageSticker && shsMessage.imageType?.lowercase() != "gif") {
            presenter.iView?.galleryClick(imMessage)
        } else {
            presenter.iView?.imageClick(imMessages[0], imMessages[0].uuid!!)
        }
    }

    override fun onFailed(i: Int) {
    }

}
