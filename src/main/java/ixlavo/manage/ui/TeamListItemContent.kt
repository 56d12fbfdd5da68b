/*
 * Renders one team row of a lazy list. It looks up the team by index and wires the card's actions:
 * the more and avatar taps become intents sent through dispatch, and a card tap passes the team id
 * to onTeamClick.
 */
package ixlavo.manage.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.zendator.galnoto.ixlavo.manage.model.IxlaVoManageIntent
import com.zendator.galnoto.ixlavo.manage.model.IxlaVoManageTeamUiModel

class TeamListItemContent(
    private val teams: List<IxlaVoManageTeamUiModel>,
    private val dispatch: (IxlaVoManageIntent) -> Unit,
    private val onTeamClick: (String) -> Unit
) {
    @Composable
    fun renderTeamItem(scope: LazyItemScope, index: Int) {
        // index must lie within teams; an out-of-range index throws.
        val team = teams[index]
        showTeamCard(
            team = team,
            onMore = { dispatch(IxlaVoManageIntent.TeamMoreClick(team.teamId, team.uid)) },
            onAvatar = { dispatch(IxlaVoManageIntent.TeamAvatarClick(team.teamId)) },
            onTeamClick = { onTeamClick(team.teamId) }
        )
    }
}
