/*
 * Builds the lambda that draws each row of a lazy team list: each index reads items[index] and
 * shows a team card whose callbacks pass that team's id on.
 */
package com.zendator.galnoto.ixlavo.manage.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.zendator.galnoto.ixlavo.manage.model.IxlaVoManageIntent
import com.zendator.galnoto.ixlavo.manage.model.IxlaVoManageTeamUiModel

/**
 * items must be the list the lazy list was sized from, or a larger index throws; a more click
 * sends teamId and uid, an avatar click only teamId, and edit skips onAction to call onEditTeam
 * directly.
 */
internal fun teamListItemContent(
    items: List<IxlaVoManageTeamUiModel>,
    onAction: (IxlaVoManageIntent) -> Unit,
    onEditTeam: (String) -> Unit
): @Composable LazyItemScope.(index: Int) -> Unit = { index ->
    val item = items[index]
    IxlaVoManageTeamCard(
        item = item,
        onMoreClick = {
            onAction(
                IxlaVoManageIntent.TeamMoreClick(
                    teamId = item.teamId,
                    uid = item.uid
                )
            )
        },
        onAvatarClick = {
            onAction(IxlaVoManageIntent.TeamAvatarClick(teamId = item.teamId))
        },
        onEditTeam = { onEditTeam(item.teamId) }
    )
}
