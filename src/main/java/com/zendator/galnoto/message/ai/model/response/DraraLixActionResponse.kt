/*
 * Carries a matchmaking id, its state and a remaining count, each null when absent.
 */
package com.zendator.galnoto.message.ai.model.response

import com.zendator.shared.data.proguard.NotProguard

data class DraraLixActionResponse(
    val matchmakingId: String? = null,
    val matchmakingState: Int? = null,
    val remainingCount: Int? = null,
) : NotProguard
