/*
 * Extends the post detail state with options for the image view, read from the same Intent.
 * setIntent first runs the parent's parsing and then adds the more-button flag, the cancel status,
 * the match timeout info and the chat flag.
 */
package com.zendator.galnoto.post.model

import android.content.Intent
import com.zendator.galnoto.post.beans.MatchTimeoutInfo

/**
 * description:图片详情
 */
class PostImageDetailModel : PostDetailModel() {

    /**
     * 是否显示“更多”按钮
     */
    var showMoreButton = true

    var cancelledStatus: Int? = null

    var matchTimeoutInfo: MatchTimeoutInfo = MatchTimeoutInfo()

    /**
     * 是否可以继续发消息
     */
    var canChat: Boolean = true

    override fun setIntent(intent: Intent) {
        super.setIntent(intent)
        showMoreButton = intent.getBooleanExtra("show_more", true)
        // cancelledStatus stays null unless the extra is present, which lets callers tell a
        // missing status apart from a status of 0.
        if (intent.hasExtra("message_canceled_status")) {
            cancelledStatus = intent.getIntExtra("message_canceled_status", 0)
        }

        matchTimeoutInfo = MatchTimeoutInfo.fromIntent(intent)
        canChat = intent.getBooleanExtra("can_chat", true)
    }
}
