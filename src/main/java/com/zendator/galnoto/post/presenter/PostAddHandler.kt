package com.zendator.galnoto.post.presenter

import android.os.Message
import com.zendator.library.handler.UiHandler

class PostAddHandler : UiHandler<TestPostAddPresenter> {

    companion object {
        const val WHAT_VIDEO_TRANSCODE = 0
    }

    constructor(presenter: TestPostAddPresenter) : super(presenter) { }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when(msg.what) {
            WHAT_VIDEO_TRANSCODE -> {
                // This does nothing if the presenter is gone when the message arrives.
                getWRef()?.startVideoCompress()
            }
            else -> {}
        }
    }
}
