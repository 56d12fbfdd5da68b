/*
 * Bundles a mutable message list with credit, refreshAt, timeline and isEnd; data starts empty.
 */
package com.zendator.galnoto.bean.message

import com.zendator.shared.data.proguard.NotProguard

data class MessageAiContentList(
    var data: MutableList<MessageAiContent> = ArrayList(),
    val credit: Int? = 0,
    val refreshAt: Long? = null,
    val timeline: Long? = null,
    val isEnd : Boolean? = null
) : NotProguard
