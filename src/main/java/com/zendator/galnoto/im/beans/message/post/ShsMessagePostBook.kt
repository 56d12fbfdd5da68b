/*
 * Book post message that copies its cover image, background, title and text onto the hobby part of
 * a PostInfoBean.
 */
package com.zendator.galnoto.im.beans.message.post

import com.zendator.framework.data.post.PostInfoBean

class ShsMessagePostBook(
    uuid: String,
    sid: String,
    sessionId: String,
    msgType: Int,
    fromId: String,
    toId: String,
    readState: Int,
    sendState: Int,
    pid: String,
    val image:String?,
    val background:String?,
    val title:String?,
    val text:String,
    val hobbyId:Long)
    : ShsMessagePost(uuid, sid, sessionId, msgType, fromId, toId, readState, sendState, pid, POST_STYLE_BOOK)
{
    /**
     * Only four hobby fields are written, and text goes into author; hobbyId is not written. Null
     * image, background or title assigns null.
     */
    override fun fillPostInfo(postInfoBean: PostInfoBean) {
        super.fillPostInfo(postInfoBean)
        postInfoBean.hobby.cover = image
        postInfoBean.hobby.background = background
        postInfoBean.hobby.title = title
        postInfoBean.hobby.author = text
    }
}
