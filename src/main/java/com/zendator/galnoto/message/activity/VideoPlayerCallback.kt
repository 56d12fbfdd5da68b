/*
 * Forwards NIM download results to MessageVideoPlayerActivity through a weak reference, so pending
 * requests never keep the activity alive; releaseActivity drops later results.
 */
package com.zendator.galnoto.message.activity

import com.netease.nimlib.sdk.RequestCallback
import java.lang.ref.WeakReference

class VideoPlayerCallback(activity: MessageVideoPlayerActivity) : RequestCallback<Void> {

    private val activityRef = WeakReference(activity)

    fun releaseActivity() {
        activityRef.clear()
    }

    override fun onSuccess(param: Void?) {
        activityRef.get()?.playDownloadedVideo()
    }

    override fun onFailed(code: Int) {
        // Passes true only for error code 404.
        activityRef.get()?.finishWithResult(code == 404)
    }

    override fun onException(exception: Throwable?) {
        activityRef.get()?.finishWithResult()
    }
}
