/*
 * Each message, whatever it holds, calls animateControls(true) on the activity from get(),
 * skipping the call when get() returns null.
 */
package com.zendator.galnoto.post.activity

import android.os.Message
import weakhandler.WeakMainHandler

class PostVideoDetailHandler(activity: PostVideoDetailActivity) : WeakMainHandler<PostVideoDetailActivity>(activity) {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        get()?.animateControls(true)
    }
}
