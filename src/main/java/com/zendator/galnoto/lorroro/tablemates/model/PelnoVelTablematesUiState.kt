package com.zendator.galnoto.lorroro.tablemates.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.lorroro.model.response.PelnoVelTablemateUser

/**
 * Immutable screen state. Its defaults describe the state before any data is set: an empty id, no
 * users, and a waiting-review count of zero.
 */
data class PelnoVelTablematesUiState(
    val pelnoVelId: String = "",
    val userList: List<PelnoVelTablemateUser> = emptyList(),
    val waitingReviewCount: Int = 0,
) : NotProguard
