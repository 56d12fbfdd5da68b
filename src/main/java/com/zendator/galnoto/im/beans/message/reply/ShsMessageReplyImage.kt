/*
 * An image reply. It forwards the common fields to ShsMessageReply with type fixed to "img", and
 * adds the image url, its width w, its height h and an optional ext.
 */
package com.zendator.galnoto.im.beans.message.reply

import com.zendator.galnoto.message.beans.MessageUrlInfoBean

/**
 * w and h are non-null Ints here, so a caller must supply both. The video reply declares them
 * nullable instead. ext alone may be null.
 */
class ShsMessageReplyImage constructor(uuid: String,
                                       sid: String,
                                       sessionId: String,
                                       chatType: Int,
                                       fromId: String,
                                       toId: String,
                                       state: Int,
                                       direction: Int,
                                       mid: String,
                                       cid: String,
                                       time: Long,
                                       from : Int?,
                                       uid : String?,
                                       val url: String,
                                       val w: Int,
                                       val h: Int,
                                       val ext: String?,
                                       urlInfoList: List<MessageUrlInfoBean>?
) : ShsMessageReply(uuid, sid, sessionId, chatType, fromId, toId, state, direction,
    mid, cid, time, "img", from,uid,urlInfoList
)
