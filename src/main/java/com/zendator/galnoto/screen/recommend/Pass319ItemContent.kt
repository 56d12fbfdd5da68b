/*
 * Renders one lazy-grid cell of the pass history list. The item at the given index is cast to
 * RhPassRow and drawn either as a date header row or as a user card.
 */
package com.zendator.galnoto.screen.recommend

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.zendator.framework.data.recommend.PassTodayBean

internal class Pass319ItemContent(
    private val items: List<Any?>,
    private val onPassAvatarClick: (PassTodayBean) -> Unit,
    private val onPassIconClick: (PassTodayBean) -> Unit
) {
    @Composable
    operator fun invoke(
        scope: LazyGridItemScope,
        tabIdx: Int
    ) {
        // An item of any other type makes this cast throw a ClassCastException.
        when (val row = items[tabIdx] as RhPassRow) {
            is RhPassRow.DateHeader -> RecommendHistoryDateRow({ tabIdx }, { row.raw })
            is RhPassRow.User -> {
                // The card gets the row's bean and privilege flag, and both click callbacks
                // receive that same bean.
                val entry = RecommendHistoryUserEntry.Pass(row.bean, row.inBlackPrivilege)
                RecommendHistoryUserCard(
                    entry,
                    onAvatarClick = { onPassAvatarClick(row.bean) },
                    onSuperClick = { onPassIconClick(row.bean) },
                    superIconIndex = row.superFlipId
                )
            }
        }
    }
}
