/*
 * Holds a nullable, mutable MessageContent list with total, timeline and an isEnd flag that
 * defaults to false.
 */
package com.zendator.shared.data.message

import com.zendator.shared.data.proguard.NotProguard

data class MessageListBean(val total: Int? = null, var timeline: Long? = null, var isEnd: Boolean = false, var data: MutableList<MessageContent>? = null) :
        NotProguard
