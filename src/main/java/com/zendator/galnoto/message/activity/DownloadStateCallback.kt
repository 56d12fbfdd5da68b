/*
 * Passes a download's outcome to a `MessageVideoPlayerActivity` held only through a
 * `WeakReference`, so a pending callback does not keep a destroyed activity alive.
 */
package com.zendator.galnoto.message.activity

import com.netease.nimlib.sdk.RequestCallback
import java.lang.ref.WeakReference

class DownloadStateCallback(activity: MessageVideoPlayerActivity) : RequestCallback<Void> {

    private val ref: WeakReference<MessageVideoPlayerActivity> = WeakReference(activity)

    override fun onSuccess(result: Void?) {
        ref.get()?.playDownloadedVideo()
    }

    fun clear() {
        ref.clear()
    }

    override fun onException(exception: Throwable?) {
        ref.get()?.finishWithResult()
    }

    override fun onFailed(code: Int) {
        // A 404 code passes true, and any other failure code passes false.
        ref.get()?.finishWithResult(code == 404)
    }
}
