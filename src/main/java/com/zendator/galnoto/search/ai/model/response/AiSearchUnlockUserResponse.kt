package com.zendator.galnoto.search.ai.model.response

import com.zendator.shared.data.proguard.NotProguard

/**
 * Response for unlocking one AI search result.
 */
data class AiSearchUnlockUserResponse(
    val user: AiSearchUser? = null,
    val searchCardNum: Int? = null,
) : NotProguard
