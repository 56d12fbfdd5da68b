/*
 * Holds one numbered state from 0 to 4 with optional shown and expiry times, an end reason and
 * suggestions; the companion constants name the values these fields take.
 */
package com.zendator.shared.data.message

import com.zendator.shared.data.proguard.NotProguard

/**
 * “约会指南” 状态。
 */
data class DalviVelBean(
    /** 当前状态：0=未触发 1=待女 2=待男 3=双方已同意 4=终态 */
    var state: Int = STATE_NOT_TRIGGERED,
    /** 展示时间 */
    var shownAt: Long? = null,
    /** 过期时间 */
    var expireAt: Long? = null,
    /** 终态原因：expired（过期） / declined（拒绝） */
    val endReason: String? = null,
    val suggestionState: Int? = null,
    val suggestions: List<String>? = null
) : NotProguard {
    companion object {
        const val STATE_NOT_TRIGGERED = 0
        const val STATE_WAIT_FEMALE = 1
        const val STATE_WAIT_MALE = 2
        const val STATE_BOTH_AGREED = 3
        const val STATE_FINISHED = 4

        const val END_REASON_EXPIRED = "expired"
        const val END_REASON_DECLINED = "declined"

        /**
         * Only suggestion states 2 and 3 are named, while suggestionState itself defaults to null.
         */
        const val SUGGESTION_STATE_READY = 2
        const val SUGGESTION_STATE_FAILED = 3
    }
}
