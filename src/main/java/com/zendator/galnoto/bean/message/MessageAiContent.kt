/*
 * Holds one message's text, type codes, sender uid and creation time, with createAt defaulting to
 * the moment of construction.
 */
package com.zendator.galnoto.bean.message

import com.zendator.shared.data.proguard.NotProguard

data class MessageAiContent(
    val msg: String = "",
    val type: Int? = null,
    val createAt: Long = System.currentTimeMillis(),
    val uid: String? = null,
    val localType : Int? = null
) : NotProguard ,Comparable<MessageAiContent>{

    // Newest first: orders by createAt descending
    override fun compareTo(other: MessageAiContent): Int {
        // Equal createAt values compare as 0.
        return other.createAt.compareTo(createAt)
    }
}
