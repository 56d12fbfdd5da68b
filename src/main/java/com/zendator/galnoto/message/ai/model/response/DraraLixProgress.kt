/*
 * Describes one matchmaking record; result and finishAt may be null.
 */
package com.zendator.galnoto.message.ai.model.response

import com.zendator.shared.data.proguard.NotProguard

data class DraraLixProgress(
    val id: String,
    val uid: String,
    val state: Int,
    val startAt: Long,
    val result: Int? = null,
    val finishAt: Long? = null,
) : NotProguard {
    /**
     * True only for state 2 or 3; every other state counts as unfinished.
     */
    val isFinished: Boolean
        get() = state == 2 || state == 3
}
