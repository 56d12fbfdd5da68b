/*
 * Describes one contact-exchange tip by its copy type and anchoring message, and picks the tip
 * copy that fits a message count.
 */
package com.zendator.galnoto.message.data

import com.zendator.shared.data.proguard.NotProguard

data class ContactExchangeTipRecord(
    val copyType: Int,
    val anchorMsgId: String?,
    val anchorUuid: String?,
    val anchorCreateTime: Long
) : NotProguard {

    companion object {
        const val COPY_SAFETY = 1
        const val COPY_EARLY = 2

        const val MESSAGE_NUM_SAFETY_MAX = 10
        const val MESSAGE_NUM_SCAN_MAX = 80

        /**
         * Counts up to 10 give COPY_SAFETY, counts from 11 to 80 (for example 40) give COPY_EARLY,
         * and any count above 80 gives null.
         */
        fun mapMessageCountToCopyType(messageCount: Int): Int? {
            return when {
                messageCount <= MESSAGE_NUM_SAFETY_MAX -> COPY_SAFETY
                messageCount <= MESSAGE_NUM_SCAN_MAX -> COPY_EARLY
                else -> null
            }
        }
    }
}
