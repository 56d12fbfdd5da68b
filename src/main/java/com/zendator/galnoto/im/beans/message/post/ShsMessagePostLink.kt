/*
 * Link post message that hands its PostLinkBean to the post part of a PostInfoBean, not the hobby
 * part.
 */
package com.zendator.galnoto.im.beans.message.post

import com.zendator.framework.data.post.PostInfoBean
import com.zendator.framework.data.post.PostLinkBean

class ShsMessagePostLink(uuid: String, sid: String, sessionId: String, msgType: Int, fromId: String, toId: String, readState: Int,
                         sendState: Int, pid: String, val link: PostLinkBean?)
    : ShsMessagePost(uuid, sid, sessionId, msgType, fromId, toId, readState, sendState, pid, POST_STYLE_LINK){

    /**
     * Assigns the same link reference, or null when the message has no link.
     */
    override fun fillPostInfo(postInfoBean: PostInfoBean) {
        super.fillPostInfo(postInfoBean)
        postInfoBean.post.link = link
    }
}
