/*
 * Base class for reply messages. It hands the shared message fields to ShsMessage and adds mid,
 * cid, time, type, from and uid. Each subclass fixes type to its own string and adds the fields
 * for its kind of content. urlInfoList is a mutable override of UrlInfoHolder's property, so it
 * can be replaced after construction.
 */
package com.zendator.galnoto.im.beans.message.reply

import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.message.beans.MessageUrlInfoBean
import chat.scope.UrlInfoHolder

/**
 * Every instance, whatever its subclass, passes the constant 14 to ShsMessage in the slot between
 * state and direction. Among the fields shown here, only type tells the subclasses apart.
 */
open class ShsMessageReply constructor(uuid: String,
                                       sid: String,
                                       sessionId: String,
                                       chatType: Int,
                                       fromId: String,
                                       toId: String,
                                       state: Int,
                                       direction: Int,
                                       val mid: String,
                                       val cid: String,
                                       val time: Long,
                                       val type: String,
                                       val from : Int?,
                                       val uid : String?,
                                       override var urlInfoList: List<MessageUrlInfoBean>?
) : ShsMessage(uuid, sid, sessionId, chatType, fromId, toId, state, 14, direction), UrlInfoHolder {

    companion object {
        /**
         * Declared in the companion, so callers can read it as ShsMessageReply.REPLY_CLICK without
         * an instance.
         */
        const val REPLY_CLICK ="reply_click"
    }
}
