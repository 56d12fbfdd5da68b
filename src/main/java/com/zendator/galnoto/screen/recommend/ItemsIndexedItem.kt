/*
 * Renders one grid cell from a flat row list, choosing the composable by the row's type.
 */
package com.zendator.galnoto.screen.recommend

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

import com.zendator.framework.data.recommend.LikeTodayBean

class ItemsIndexedItem(
    private val items: List<Any>,
    private val onLikeAvatarClick: (LikeTodayBean) -> Unit,
    private val onLikeSuperClick: (LikeTodayBean) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // Every item must be an RhLikeRow, or the cast throws ClassCastException.
        when (val row = items[index] as RhLikeRow) {
            is RhLikeRow.DateHeader -> {
                // A date header gets its position and raw date as lambdas, so they are read only
                // when needed.
                RecommendHistoryDateRow(index = { index }, dateRaw = { row.raw })
            }

            is RhLikeRow.User -> {
                // The user's bean is wrapped as a Like entry, and both click handlers pass that
                // same bean back to the caller.
                RecommendHistoryUserCard(
                    entry = RecommendHistoryUserEntry.Like(row.bean),
                    superIconIndex = row.superFlipId,
                    onAvatarClick = { onLikeAvatarClick(row.bean) },
                    onSuperClick = { onLikeSuperClick(row.bean) },
                )
            }
        }
    }
}
