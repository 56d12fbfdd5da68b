/*
 * A match message with state -1, the value 109 in the slot after state and direction 0.
 * isMessageClapShowed defaults to true and can be changed later.
 */
package com.zendator.galnoto.im.beans.message.resonate

import com.zendator.galnoto.im.beans.message.ShsMessage

class ShsMessageResonateMatch
(uuid: String,
 sid: String,
 sessionId: String,
 chatType: Int,
 fromId: String,
 toId: String,
 var isMessageClapShowed:Boolean = true
) : ShsMessage(uuid, sid, sessionId, chatType,
    fromId, toId, -1, 109, 0)
