/*
 * Response whose nullable fields are read through normalized getters that supply fallbacks.
 */
package com.zendator.galnoto.message.telridex.model.response

import com.zendator.shared.data.proguard.NotProguard

data class TelriDexResponse(
    val state: Int? = null,
    val question: String? = null,
) : NotProguard {
    val normalizedQuestion: String
        get() = question.orEmpty()

    /**
     * A missing state counts as unclicked (1), and a missing question reads as empty.
     */
    val normalizedState: Int
        get() = state ?: STATE_UNCLICKED

    companion object {
        const val STATE_UNCLICKED = 1
        const val STATE_CLICKED = 2
    }
}
