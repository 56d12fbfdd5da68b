/*
 * A location reply. It forwards the common fields to ShsMessageReply with type fixed to "geo", and
 * adds only a place name.
 */
package com.zendator.galnoto.im.beans.message.reply

import com.zendator.galnoto.message.beans.MessageUrlInfoBean

/**
 * name is a non-null String. The nullable from and uid pass straight to the parent, and so does
 * urlInfoList, which stays the parent's mutable property.
 */
class ShsMessageReplyLocation constructor(uuid: String,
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
                                          val name:String,
                                          urlInfoList: List<MessageUrlInfoBean>?
) :ShsMessageReply(uuid, sid, sessionId, chatType, fromId, toId, state, direction,
    mid, cid, time, "geo", from,uid,urlInfoList
)
