/*
 * Pairs a required matchmaking record with an optional remaining count that defaults to null.
 */
package com.zendator.galnoto.message.ai.model.response

import com.zendator.shared.data.proguard.NotProguard

data class GetDraraLixProgressResponse(
    val matchmaking: DraraLixProgress,
    val remainingCount: Int? = null,
) : NotProguard
