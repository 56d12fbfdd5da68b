/*
 * Renders a stateless group info screen built from a title bar, a row of member avatars, a mute
 * switch row and a red disband action, stacked in one full-screen column. All displayed data comes
 * from the passed UiState, and member taps, mute toggles and disband taps are each wrapped in a
 * matching intent and sent through onAction. Each section's enabled flag is derived from an
 * in-progress flag in the state, so that control is locked while its operation runs. Only the
 * title bar's back tap bypasses onAction and goes to the callback from rememberFinishMviHost.
 */
package ixlavo.groupinfo.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.TitleStyles
import app.widget.CenterText
import com.zendator.core.ext.netImagePainterWithAvatar
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R
import com.zendator.galnoto.base.mvi.rememberFinishMviHost
import com.zendator.galnoto.composeui.R as ComposeR
import com.zendator.galnoto.ixlavo.groupinfo.model.MessageIxlaVoGroupInfoIntent
import com.zendator.galnoto.ixlavo.groupinfo.model.MessageIxlaVoGroupInfoMemberUiModel
import com.zendator.galnoto.ixlavo.groupinfo.model.MessageIxlaVoGroupInfoUiState
import ui.navigation.TitleBarWithSlot

@Composable
fun MessageIxlaVoGroupInfoScreen(
    state: MessageIxlaVoGroupInfoUiState,
    onAction: (MessageIxlaVoGroupInfoIntent) -> Unit,
) {
    // The back tap on the title bar invokes this callback directly, not an intent, so a back
    // action never reaches onAction.
    val close = rememberFinishMviHost()
    // background comes before safeDrawingPadding, so the light background fills the area behind
    // the system bars while the content itself is inset.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.activityBgLight))
            .safeDrawingPadding()
    ) {
        TitleBarWithSlot(
            title = stringResource(ComposeR.string.ixlavo_group_info_title),
            backgroundColor = colorResource(id = R.color.mainWhite),
            onClick = close,
        )

        // Only the member's uid is forwarded, wrapped in MemberClick; the self member never
        // triggers this, because MemberItem attaches no click handler for it.
        MemberSection(
            members = state.members,
            onMemberClick = { uid -> onAction(MessageIxlaVoGroupInfoIntent.MemberClick(uid)) },
        )

        Spacer(modifier = Modifier.height(16.dp))

        // The switch is controlled: it shows state.isMuted and only reports the requested value as
        // MuteChanged, so it flips only when a new state arrives. It is disabled while
        // isUpdatingMute is true, so no further toggle can be sent until that update ends.
        MuteSection(
            muted = state.isMuted,
            enabled = !state.isUpdatingMute,
            onMuteChange = { onAction(MessageIxlaVoGroupInfoIntent.MuteChanged(it)) },
        )

        Spacer(modifier = Modifier.height(16.dp))

        // While isDisbanding is true the row loses its click handler, so repeated taps send no
        // extra DisbandClick.
        DisbandSection(
            enabled = !state.isDisbanding,
            onClick = { onAction(MessageIxlaVoGroupInfoIntent.DisbandClick) },
        )
    }
}

@Composable
private fun MemberSection(
    members: List<MessageIxlaVoGroupInfoMemberUiModel>,
    onMemberClick: (String) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.mainWhite))
    ) {
        // Each item has a fixed width of 60dp, and SpaceBetween spreads them across the padded
        // width; a single member sits at the start.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 30.dp, vertical = 15.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            members.forEach { member ->
                MemberItem(
                    model = member,
                    onClick = { onMemberClick(member.uid) },
                )
            }
        }
        HorizontalDivider(
            thickness = 0.5.dp,
            color = colorResource(id = R.color.c_F1F0FF)
        )
    }
}

@Composable
private fun MemberItem(
    model: MessageIxlaVoGroupInfoMemberUiModel,
    onClick: () -> Unit,
) {
    // The fixed 60dp width also bounds the name below, which is cut to one line with an ellipsis.
    // The self entry gets a plain Modifier, so tapping your own avatar does nothing.
    Column(
        modifier = Modifier
            .width(60.dp)
            .then(if (model.isSelf) Modifier else Modifier.onClick(onClick)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The painter is built from the avatar URL and the gender, and the image is cropped to
        // fill a 60dp square with 12dp rounded corners. It has no content description.
        Image(
            painter = netImagePainterWithAvatar(model.avatar.avatar, model.avatar.gender),
            contentDescription = null,
            modifier = Modifier
                .size(60.dp)
                .clip(RoundedCornerShape(12.dp)),
            contentScale = ContentScale.Crop,
        )
        Spacer(modifier = Modifier.height(7.5.dp))
        Text(
            text = model.name,
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(id = R.color.text_second_subtitle),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TitleStyles.titleStyle12(),
        )
    }
}

@Composable
private fun MuteSection(
    muted: Boolean,
    enabled: Boolean,
    onMuteChange: (Boolean) -> Unit
) {
    Column {
        // Dividers above and below frame the row; the 16dp spacer before this section keeps them
        // apart from MemberSection's bottom divider.
        HorizontalDivider(thickness = 0.5.dp, color = colorResource(id = R.color.c_F1F0FF))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(54.dp)
                .background(colorResource(id = R.color.mainWhite))
                .padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(ComposeR.string.ixlavo_group_info_mute),
                style = TitleStyles.titleStyle16(),
            )
            // The switch is forced to 40 by 24dp, and its unchecked border is made transparent, so
            // only the track color marks the off state.
            Switch(
                checked = muted,
                onCheckedChange = onMuteChange,
                modifier = Modifier
                    .width(40.dp)
                    .height(24.dp),
                enabled = enabled,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = colorResource(id = R.color.mainWhiteAlways),
                    checkedTrackColor = colorResource(id = R.color.main_new_purple),
                    uncheckedThumbColor = colorResource(id = R.color.mainWhiteAlways),
                    uncheckedTrackColor = colorResource(id = R.color.text_weak),
                    uncheckedBorderColor = Color.Transparent,
                )
            )
        }
        HorizontalDivider(thickness = 0.5.dp, color = colorResource(id = R.color.c_F1F0FF))
    }
}

@Composable
private fun DisbandSection(
    enabled: Boolean,
    onClick: () -> Unit,
) {
    Column {
        HorizontalDivider(thickness = 0.5.dp, color = colorResource(id = R.color.c_F1F0FF))
        // When enabled is false only the click modifier is dropped; the background, text and red
        // color stay the same, so the row looks identical in both states.
        CenterText(
            Modifier
                .fillMaxWidth()
                .height(54.dp)
                .background(colorResource(id = R.color.mainWhite))
                .then(if (enabled) Modifier.onClick(onClick) else Modifier),
            stringResource(ComposeR.string.session_team_disband),
            TitleStyles.titleStyle16Bold(),
            colorResource(id = R.color.main_bubble_red),
        )
        HorizontalDivider(thickness = 0.5.dp, color = colorResource(id = R.color.c_F1F0FF))
    }
}
