/*
 * Holds a waiting-review count and tablemate users, defaulting to zero and an empty list.
 */
package com.zendator.galnoto.lorroro.model.response

import com.zendator.shared.data.proguard.NotProguard

data class PelnoVelTablematesResponse(
    val waitingReviewCount: Int = 0,
    val userList: List<PelnoVelTablemateUser> = emptyList(),
) : NotProguard
