/*
 * Renders IxlaVoTeamProfileScreen with a state holding only a sample card from
 * IxlaVoRecommendPreviewData.
 */
package com.zendator.galnoto.ixlavo.profile.ui

import androidx.compose.runtime.Composable
import com.zendator.galnoto.ixlavo.profile.model.IxlaVoTeamProfileUiState
import com.zendator.galnoto.ixlavo.recommend.model.mock.IxlaVoRecommendPreviewData

@Composable
fun IxlaVoTeamProfileScreenPreview() {
    // The trailing empty lambda makes any callback the screen fires do nothing.
    IxlaVoTeamProfileScreen(
        state = IxlaVoTeamProfileUiState(
            card = IxlaVoRecommendPreviewData.getCard()
        ),
        {}
    )
}
