/*
 * Renders one user cell of the liked-me grid from state.data at the given index and wraps it in a
 * ripple click that hands that user to onItemClick. Without black privilege a lock card is shown.
 * Otherwise a full card forwards the same user to the primary or secondary callback.
 */
package com.zendator.galnoto.screen.liked

import com.zendator.core.ext.onClickWithRipple
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.getColor
import com.zendator.core.ui.R
import com.zendator.framework.data.liked.LikedMeUsersBean
import com.zendator.galnoto.screen.liked.model.LikedMeUiState

class LikedMeUserItem(
    private val state: LikedMeUiState,
    private val onItemClick: (LikedMeUsersBean) -> Unit,
    private val onPrimaryAction: (LikedMeUsersBean) -> Unit,
    private val onSecondaryAction: (LikedMeUsersBean) -> Unit,
) {

    private fun onUserItemClick(bean: LikedMeUsersBean) = onItemClick(bean)

    private fun onUserPrimaryAction(bean: LikedMeUsersBean) = onPrimaryAction(bean)

    private fun onUserSecondaryAction(bean: LikedMeUsersBean) = onSecondaryAction(bean)

    @Composable
    fun LazyGridItemScope.renderUserItem(index: Int) {
        // index is expected to be a valid position in state.data; the grid supplies it per cell.
        val bean = state.data[index]
        // Without the filter bar, the first row (two columns) gets extra top spacing.
        val itemModifier = Modifier.padding(top = if (state.showFilterBar || (index != 0 && index != 1)) 0.dp else 20.dp)
        // Each lambda captures bean, so a tap reports the user this cell was built for.
        val clickModifier = itemModifier.onClickWithRipple(
            rippleColor = getColor(R.color.pressColor),
            onClick = { onUserItemClick(bean) }
        )
        if (!state.inBlackPrivilege) {
            showLockCard(bean, clickModifier)
        } else {
            showItemCard(
                bean,
                modifier = clickModifier,
                onPrimary = { onUserPrimaryAction(bean) },
                onSecondary = { onUserSecondaryAction(bean) },
            )
        }
    }
}
