/*
 * Opens the video view for the first message returned by a NIM query and passes its uuid. A null
 * or empty result, or a first message without a uuid, does nothing, and failures are ignored.
 */
package com.zendator.galnoto.message.presenter.abs

import com.zendator.galnoto.message.view.IMessageView
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.model.IMMessage

class VideoClickCallback(private val iView: IMessageView) : RequestCallback<List<IMMessage>?> {
    override fun onException(throwable: Throwable) {}

    override fun onSuccess(imMessages: List<IMMessage>?) {
        if (imMessages == null) return
        if (imMessages.getOrNull(0)?.uuid.isNullOrEmpty()) return
        iView.videoClick(imMessages[0], imMessages[0].uuid!!)
    }

    override fun onFailed(i: Int) {}
}
