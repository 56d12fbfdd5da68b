/*
 * Draws the pass-today header grid item from the UI state. Pass319PassTodayHeader receives only
 * the passInSuperPrivilege flag.
 */
package com.zendator.galnoto.screen.recommend

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

internal class Pass319PassTodayHeaderItem(private val state: RecommendHistoryUiState) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope) {
        Pass319PassTodayHeader(state.passInSuperPrivilege)
    }
}
