/*
 * A video reply. It forwards the common fields to ShsMessageReply with type fixed to "video", and
 * adds the url, an optional width and height, a duration and an optional ext.
 */
package com.zendator.galnoto.im.beans.message.reply

import com.zendator.galnoto.message.beans.MessageUrlInfoBean

/**
 * Unlike the image reply, w and h may be null here. dur is a Long, while the audio reply's dur is
 * an Int, so the two durations are not directly interchangeable.
 */
class ShsMessageReplyVideo constructor(uuid: String,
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
                                       val w: Int?,
                                       val h: Int?,
                                       val dur: Long,
                                       val ext: String?,
                                       urlInfoList: List<MessageUrlInfoBean>?
) : ShsMessageReply(uuid, sid, sessionId, chatType, fromId, toId, state, direction,
    mid, cid, time, "video",from,uid,urlInfoList
)
