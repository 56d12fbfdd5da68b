package com.zendator.galnoto.im.beans.message.match

import com.zendator.galnoto.im.beans.message.IShsMessageHighlight
import com.zendator.galnoto.im.beans.message.ShsMessage

class ShsMessageDraraLixMatchStart : ShsMessage, IShsMessageHighlight {

    override val highlightText : String
    override val highlightColor: Int

    /**
     * Shares 104 with ShsMessageRenriToStart, so that number alone cannot tell them apart. The
     * highlight values are vals fixed here.
     */
    constructor(
        uuid: String,
        sid: String,
        sessionId: String,
        sessionType: Int,
        fromId: String,
        toId: String,
        highlightText: String, highlightColor: Int,
    ) : super(uuid, sid, sessionId, sessionType, fromId, toId, -1, 104, 0) {

        this.highlightText  = highlightText
        this.highlightColor = highlightColor

    }
}
