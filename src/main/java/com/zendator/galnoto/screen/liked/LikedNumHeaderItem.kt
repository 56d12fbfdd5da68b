/*
 * Renders the liked-count header, whose title and description come from the count, its hint, the
 * black-privilege flag and the pronoun in LikedMeUiState, and passes taps to onClick.
 */
package com.zendator.galnoto.screen.liked

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zendator.galnoto.screen.liked.model.LikedMeUiState

class LikedNumHeaderItem(
    private val state: LikedMeUiState,
    private val topPadding: Dp,
    private val onClick: () -> Unit,
) {

    @Composable
    fun LazyGridItemScope.renderLikedNumHeader() {
        // With the privacy banner shown, top spacing is a fixed 24.dp instead of topPadding. The
        // 15.dp bottom spacing appears only with the filter bar.
        showNumberHeader(
            modifier = Modifier.padding(
                top = if (!state.shouldShowPrivacy) topPadding else 24.dp,
                bottom = if (state.showFilterBar) 15.dp else 0.dp,
            ),
            title = likeMeTitleText(state.likedNum, state.likedNumHint),
            desc = likedMeDescText(state.likedNum, state.inBlackPrivilege, state.thirdPersonPronoun),
            onClick = onClick,
        )
    }
}
