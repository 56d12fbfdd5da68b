/*
 * Carries a profile page result: a nickname, a history of PelnoVelCardItem entries, and preference
 * answers held as integer codes or lists of codes.
 */
package com.zendator.galnoto.lorroro.model.response

import com.zendator.shared.data.proguard.NotProguard

/**
 * Every property has a default, so a no-argument constructor exists; personality and
 * relationshipStatus default to null, while cameraPreference defaults to 0.
 */
data class PelnoVelMyPageResponse(
    val nickname: String = "",
    val historyList: List<PelnoVelCardItem> = emptyList(),
    val preferenceFilled: Boolean = false,
    val personality: Int? = null,
    val topics: List<Int> = emptyList(),
    val occupation: String = "",
    val socialStyle: List<Int> = emptyList(),
    val relationshipStatus: Int? = null,
    val goal: List<Int> = emptyList(),
    val cameraPreference: Int = 0
) : NotProguard
