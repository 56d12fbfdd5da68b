/*
 * Text-only post message whose text stays on the message.
 */
package com.zendator.galnoto.im.beans.message.post

import com.zendator.framework.data.post.PostInfoBean

class ShsMessagePostWords(uuid: String, sid: String, sessionId: String, msgType: Int, fromId: String, toId: String, readState: Int
                            , sendState: Int, pid: String, val text:String)
    : ShsMessagePost(uuid, sid, sessionId, msgType, fromId, toId, readState, sendState, pid, POST_STYLE_WORDS){

    /**
     * Only calls the base, so nothing from text reaches the PostInfoBean.
     */
    override fun fillPostInfo(postInfoBean: PostInfoBean) {
        super.fillPostInfo(postInfoBean)
    }
}
