/*
 * Forwards download messages from the presenter to its view. A `what` of 0 carries an Int progress
 * value. Any other `what` ends the download: a null `obj` means failure and a String `obj` is
 * handed on to `onVideoReady`. Each view call is skipped when `getWRef()` or `view()` returns
 * null.
 */
package com.zendator.galnoto.post.presenter

import android.os.Message
import com.zendator.library.handler.UiHandler

/**
 * video 下载的handler
 *
 * */
class VideoDownloadHandler(presenter : PostVideoDetailPresenter) : UiHandler<PostVideoDetailPresenter>(presenter) {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        if (msg.what == 0) {// progress
            getWRef()?.view()?.showProgress(msg.obj as Int) // progress
        } else {// download finish
            getWRef()?.view()?.dismissProgress()
            if (msg.obj == null) {
                getWRef()?.view()?.onVideoDownloadFail()
            } else {
                getWRef()?.view()?.onVideoReady(msg.obj as String)
            }
        }
    }
}
