/*
 * Renders the privacy banner in one of two variants chosen by state.whoCanSeeMe370. Each variant
 * has its own title and button strings and shares the same spacing.
 */
package com.zendator.galnoto.screen.liked

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.zendator.core.ext.getString
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.screen.liked.model.LikedMeIntent
import com.zendator.galnoto.screen.liked.model.LikedMeUiState

class PrivacyBannerItem(
    private val state: LikedMeUiState,
    private val onButtonClick: () -> Unit,
    private val spacing: Dp,
    private val onIntent: (LikedMeIntent) -> Unit,
) {

    private fun onPrivacyButtonClick() = onIntent(LikedMeIntent.ClosePrivacy)

    @Composable
    fun LazyGridItemScope.renderPrivacyBanner() {
        // When whoCanSeeMe370 is true, the button calls the supplied onButtonClick directly.
        // Otherwise it goes through onPrivacyButtonClick, which sends ClosePrivacy through
        // onIntent, so only the fallback variant routes its tap into the intent handler.
        if (state.whoCanSeeMe370) {
            showPrivacyHeader(
                getString(R.string.liked_me_who_can_see_me_banner_title),
                getString(R.string.liked_me_who_can_see_me_btn),
                onButtonClick,
                spacing = spacing,
            )
        } else {
            showPrivacyHeader(
                getString(R.string.liked_me_privacy_title),
                getString(R.string.liked_me_privacy_btn),
                ::onPrivacyButtonClick,
                spacing = spacing,
            )
        }
    }
}
