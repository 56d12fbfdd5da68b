/*
 * Holds a comment on a group item: its gid, title, comment text and an optional image and text,
 * with status and flag taken from the caller and the constant 21 fixed between them.
 */
package com.zendator.galnoto.im.beans.message.group

import com.zendator.galnoto.im.beans.message.ShsMessage

/**
 * Description: 群消息回复
 */
class ShsMessageGroupComment : ShsMessage {

    var comment: String
    var gid: String
    /**
     * image and text may be null, while comment, gid and title must be non-null; all five stay
     * mutable after construction.
     */
    var image: String?
    var title: String
    var text: String?

    constructor(
        uuid: String,
        sid: String,
        sessionId: String,
        sessionType: Int,
        fromId: String,
        toId: String,
        status: Int,
        flag: Int,
        comment: String,
        gid: String,
        image: String?,
        title: String,
        text: String?,
    ) : super(uuid, sid, sessionId, sessionType, fromId, toId, status, 21, flag) {
        this.comment = comment
        this.gid = gid
        this.image = image
        this.title = title
        this.text = text
    }

}
