/*
 * Holds one composable lambda that passes a page UI state and an intent callback unchanged to
 * PelnoVelMyPageScreen.
 */
package com.zendator.galnoto.lorroro.mypage.route

import androidx.compose.runtime.Composable
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.lorroro.mypage.model.PelnoVelMyPageUiState
import com.zendator.galnoto.lorroro.mypage.ui.PelnoVelMyPageScreen

internal val lambda1: @Composable (PelnoVelMyPageUiState, (MviIntent) -> Unit) -> Unit = { state, onAction ->
    PelnoVelMyPageScreen(state = state, onAction = onAction)
}
