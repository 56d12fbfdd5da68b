/*
 * Holds the state rendered by the my-page screen; every field has a default, so a no-argument
 * instance serves as the empty starting state.
 */
package com.zendator.galnoto.lorroro.mypage.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.lorroro.list.model.PelnoVelCardUiModel
import com.zendator.galnoto.lorroro.preference.model.PelnoVelPreferenceDraft

data class PelnoVelMyPageUiState(
    val nickname: String = "",
    val preferenceFilled: Boolean = false,
    val preferenceDraft: PelnoVelPreferenceDraft = PelnoVelPreferenceDraft(),
    val historyCards: List<PelnoVelCardUiModel> = emptyList(),
) : NotProguard
