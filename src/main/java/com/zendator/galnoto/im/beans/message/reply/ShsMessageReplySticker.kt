/*
 * A sticker reply. It forwards the common fields to ShsMessageReply with type fixed to "sticker",
 * and adds a stickerId.
 */
package com.zendator.galnoto.im.beans.message.reply

import com.zendator.galnoto.message.beans.MessageUrlInfoBean

/**
 * stickerId is a non-null String. Only the parent's type field marks this as a sticker, so
 * anything that branches on "sticker" depends on that literal.
 */
class ShsMessageReplySticker constructor(uuid: String,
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
                                         val stickerId:String,
                                         urlInfoList: List<MessageUrlInfoBean>?
) : ShsMessageReply(uuid, sid, sessionId, chatType, fromId, toId, state, direction,
    mid, cid, time, "sticker", from,uid,urlInfoList
)
