package com.zendator.galnoto.post.activity

import android.os.Message

import com.zendator.library.handler.UiHandler

class VideoDetailHandler(activity: PostVideoDetailActivity) :
    UiHandler<PostVideoDetailActivity?>(activity) {
    /**
     * Every message calls onTap(true), whatever its what; nothing happens while wRef is null.
     */
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        wRef?.onTap(true)
    }
}
