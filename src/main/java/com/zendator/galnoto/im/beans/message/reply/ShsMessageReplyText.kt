/*
 * A text reply. It forwards the common fields to ShsMessageReply with type fixed to "txt", and
 * adds the reply text.
 */
package com.zendator.galnoto.im.beans.message.reply

import com.zendator.galnoto.message.beans.MessageUrlInfoBean

/**
 * from and uid follow time in the same order as the parent's parameters, then comes text, and
 * urlInfoList comes last.
 */
class ShsMessageReplyText constructor(uuid: String,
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
                                      val text: String,
                                      urlInfoList: List<MessageUrlInfoBean>?
) : ShsMessageReply(uuid, sid, sessionId, chatType, fromId, toId,
    state, direction, mid, cid, time, "txt",from,uid,urlInfoList
)
