/*
 * Image post message whose only copied field is the cover image.
 */
package com.zendator.galnoto.im.beans.message.post

import com.zendator.framework.data.post.PostInfoBean

class ShsMessagePostImage(uuid: String, sid: String, sessionId: String, msgType: Int, fromId: String, toId: String,
                          readState: Int, sendState: Int, pid: String, val image:String?, val imgCount:Int?)
    : ShsMessagePost(uuid, sid, sessionId, msgType, fromId, toId, readState, sendState, pid, POST_STYLE_IMAGE){

    /**
     * Only cover is set, to null when image is null; imgCount stays on the message and is not
     * copied.
     */
    override fun fillPostInfo(postInfoBean: PostInfoBean) {
        super.fillPostInfo(postInfoBean)
        postInfoBean.hobby.cover = image
    }
}
