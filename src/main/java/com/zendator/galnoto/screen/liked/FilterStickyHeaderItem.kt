/*
 * Renders the filter bar that heads the liked-me grid, filled from the state's displayed filter
 * conditions. Each bar callback is turned into a LikedMeIntent and sent through onIntent, and the
 * background follows the filterBarShown state.
 */
package com.zendator.galnoto.screen.liked

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.getColor
import com.zendator.core.ui.R
import com.zendator.galnoto.screen.liked.model.LikedMeFilterRangeDraft
import com.zendator.galnoto.screen.liked.model.LikedMeIntent
import com.zendator.galnoto.screen.liked.model.LikedMeUiState

class FilterStickyHeaderItem(
    private val state: LikedMeUiState,
    private val onIntent: (LikedMeIntent) -> Unit,
    private val filterBarShown: State<Boolean>,
) {

    /**
     * Sends OpenFilterRange carrying the tapped dimension, so the handler knows which range to
     * open.
     */
    private fun onFilterRangeOpened(dimension: LikedMeFilterRangeDraft.Dimension) =
        onIntent(LikedMeIntent.OpenFilterRange(dimension))

    /**
     * Wired to the bar's onEditClick, this sends ToggleVerification, while onConditionsEditClick
     * below sends ToggleEducation.
     */
    private fun onDisplayFilterClick() = onIntent(LikedMeIntent.ToggleVerification)

    private fun onConditionsEditClick() = onIntent(LikedMeIntent.ToggleEducation)

    @Composable
    fun LazyGridItemScope.renderFilterStickyHeader(index: Int) {
        // Reading filterBarShown.value during composition makes this header recompose when that
        // state flips, switching between mainWhite and activityBgLight.
        LikedMeFilterBar(
            conditions = state.displayedFilterConditions,
            onRangeClick = ::onFilterRangeOpened,
            onEditClick = ::onDisplayFilterClick,
            onConditionsEditClick = ::onConditionsEditClick,
            modifier = Modifier
                .background(color = getColor(if (filterBarShown.value) R.color.mainWhite else R.color.activityBgLight))
                .padding(top = 5.dp, bottom = 10.dp)
        )
    }
}
