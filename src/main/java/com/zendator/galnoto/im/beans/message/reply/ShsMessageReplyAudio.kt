/*
 * An audio reply. It forwards all shared and reply fields to ShsMessageReply with type fixed to
 * "audio", and adds the clip's url and its duration dur.
 */
package com.zendator.galnoto.im.beans.message.reply

import com.zendator.galnoto.message.beans.MessageUrlInfoBean

/**
 * Parameters without val are only forwarded: the parent stores them as properties. url and dur are
 * the only properties declared here. dur is an Int here but a Long in ShsMessageReplyVideo.
 */
class ShsMessageReplyAudio constructor(uuid: String,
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
                                       val dur: Int,
                                       urlInfoList: List<MessageUrlInfoBean>?
) : ShsMessageReply(uuid, sid, sessionId, chatType, fromId, toId, state, direction,
    mid, cid, time, "audio", from,uid,urlInfoList
)
