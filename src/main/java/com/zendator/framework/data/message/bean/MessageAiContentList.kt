/*
 * Holds a mutable list of AI message entries plus credit, timeline and end flags; the no-arg form
 * starts empty with credit 0.
 */
package com.zendator.framework.data.message.bean

import com.zendator.shared.data.proguard.NotProguard

data class MessageAiContentList(
    var data: MutableList<MessageAiContent>,
    var credit: Int?,
    var timeline: Long?,
    var isEnd: Boolean?,
    var noMsg: Boolean?,
    val matchmakingService: DraraLixService? = null,
) : NotProguard {
    constructor() : this(ArrayList(), 0, null, null, null)
}
