package com.zendator.galnoto.search.ai.model.request

import com.zendator.shared.data.proguard.NotProguard

/**
 * Request for unlocking one AI search result.
 */
data class AiSearchUnlockUserRequest(
    val uid: String,
    val city: String?
) : NotProguard {

    init {
        // A blank uid throws IllegalArgumentException; city may be null.
        require(uid.isNotBlank()) { "uid cannot be blank" }
    }
}
