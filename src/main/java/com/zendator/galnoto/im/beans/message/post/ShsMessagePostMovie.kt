/*
 * Movie post message that copies image, background, title, text and subText onto the hobby part of
 * a PostInfoBean.
 */
package com.zendator.galnoto.im.beans.message.post

import com.zendator.framework.data.post.PostInfoBean

class ShsMessagePostMovie(
    uuid: String,
    sid: String,
    sessionId: String,
    msgType: Int,
    fromId: String,
    toId: String,
    readState: Int,
    sendState: Int,
    pid: String,
    val image: String?,
    val background:String?,
    val title: String?,
    val text: String,
    val subText: String?,
    val hobbyId: Long
) : ShsMessagePost(uuid, sid, sessionId, msgType, fromId, toId, readState, sendState, pid, POST_STYLE_MOVIE){

    /**
     * Same mapping as books, plus subText into hobbyTime (music puts it into album instead);
     * hobbyId is not written, and nullable values assign null.
     */
    override fun fillPostInfo(postInfoBean: PostInfoBean) {
        super.fillPostInfo(postInfoBean)
        postInfoBean.hobby.cover = image
        postInfoBean.hobby.background = background
        postInfoBean.hobby.title = title
        postInfoBean.hobby.author = text
        postInfoBean.hobby.hobbyTime = subText
    }
}
