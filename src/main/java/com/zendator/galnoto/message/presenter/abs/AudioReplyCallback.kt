/*
 * Passes the result of an asynchronous NIM SDK request on to audio playback. Only a successful
 * result makes the presenter play the reply audio and mark it read; failures and exceptions are
 * dropped.
 */
package com.zendator.galnoto.message.presenter.abs

import com.zendator.galnoto.im.beans.message.reply.ShsMessageReplyAudio
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.model.IMMessage

internal class AudioReplyCallback(
    val presenter: AbstractMessagePresenter,
    val message: ShsMessageReplyAudio,
    val imMessage: IMMessage
) : RequestCallback<Void?> {
    override fun onSuccess(voidArg: Void?) {
        presenter.playAudioAndMarkRead(message, imMessage)
    }

    override fun onFailed(i: Int) {
    }

    override fun onException(throwable: Throwable?) {
    }
}
