/*
 * Creates a ShsMessage with an empty second field and fixed constant values, and adds an
 * unread-post flag.
 */
package com.zendator.galnoto.im.beans.message

import com.zendator.shared.data.proguard.NotProguard

class ShsMessageTalkAgain(
    uuid: String,
    sessionId: String,
    fromId: String,
    toId: String,
    val unreadPost: Boolean,
) : ShsMessage(
    uuid,
    "",
    sessionId,
    1,
    fromId,
    toId,
    -1,
    116,
    0
), NotProguard
