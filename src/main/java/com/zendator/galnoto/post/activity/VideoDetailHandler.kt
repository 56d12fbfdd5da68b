package com.zendator.galnoto.post.activity

import android.os.Message

import com.zendator.library.handler.UiHandler

class VideoDetailHandler(activity: PostVideoDetailActivity) :
    UiHandler<PostVideoDetailActivity?>(activity) {
    /**
     * Every message shows the controls again, whatever its what; nothing happens while the activity is gone.
     */
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        getWRef()?.animateControls(true)
    }
}
