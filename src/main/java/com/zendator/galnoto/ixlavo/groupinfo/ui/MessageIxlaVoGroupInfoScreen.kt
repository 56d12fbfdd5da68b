/*
 * Renders a group info page as a stateless Compose screen: all data comes in through a
 * MessageIxlaVoGroupInfoUiState, and user actions leave as MessageIxlaVoGroupInfoIntent values
 * passed to onAction. The one exception is the title bar's click, which calls the finish host
 * instead. The root column stacks a member row, a mute toggle and a disband button, each built by
 * a private section composable. The busy flags isUpdatingMute and isDisbanding switch off the
 * matching control while they are true, so no second mute change or disband click is sent until
 * the state clears them. A preview builds a four-member state to show the layout.
 */
package com.zendator.galnoto.ixlavo.groupinfo.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zendator.core.ext.netImagePainterWithAvatar
import com.zendator.core.ext.onClick
import com.zendator.core.theme.titleStyle12
import com.zendator.core.theme.titleStyle16
import com.zendator.core.theme.titleStyle16Bold
import com.zendator.core.ui.R
import com.zendator.core.widget.button.TextActionButton
import com.zendator.core.widget.navigation.TitleBar
import com.zendator.shared.data.ProfileAvatar
import com.zendator.galnoto.base.mvi.rememberFinishMviHost
import com.zendator.galnoto.composeui.R as ComposeR
import com.zendator.galnoto.ixlavo.groupinfo.model.MessageIxlaVoGroupInfoIntent
import com.zendator.galnoto.ixlavo.groupinfo.model.MessageIxlaVoGroupInfoMemberUiModel
import com.zendator.galnoto.ixlavo.groupinfo.model.MessageIxlaVoGroupInfoUiState

@Composable
fun MessageIxlaVoGroupInfoScreen(
    state: MessageIxlaVoGroupInfoUiState,
    onAction: (MessageIxlaVoGroupInfoIntent) -> Unit,
) {
    // The title bar's click calls this host directly rather than sending an intent, so leaving the
    // screen never passes through onAction.
    val finishMvi = rememberFinishMviHost()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.activityBgLight))
            .navigationBarsPadding(),
    ) {
        TitleBar(
            title = stringResource(ComposeR.string.ixlavo_group_info_title),
            color = colorResource(R.color.mainWhite),
            onClick = { finishMvi() },
        )

        // Only the member's uid travels in the MemberClick intent; whether a member can be clicked
        // at all is decided inside MemberItem.
        MemberSection(
            list = state.members,
            onMemberClick = { uid -> onAction(MessageIxlaVoGroupInfoIntent.MemberClick(uid)) },
        )

        Spacer(Modifier.height(16.dp))

        // The switch is controlled: it shows state.isMuted, and a toggle only sends MuteChanged
        // with the requested value, so the thumb moves only once the caller writes that value back
        // into the state.
        MuteSection(
            muted = state.isMuted,
            enabled = !state.isUpdatingMute,
            onMuteChanged = { value -> onAction(MessageIxlaVoGroupInfoIntent.MuteChanged(value)) },
        )

        Spacer(Modifier.height(16.dp))

        // While isDisbanding is true the button gets no click handler, so a second DisbandClick
        // cannot be sent during the same disband.
        DisbandSection(
            enabled = !state.isDisbanding,
            onClick = { onAction(MessageIxlaVoGroupInfoIntent.DisbandClick) },
        )
    }
}

@Composable
private fun MemberSection(
    list: List<MessageIxlaVoGroupInfoMemberUiModel>,
    onMemberClick: (String) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.mainWhite)),
    ) {
        // SpaceBetween spreads the items over the padded width, and the row does not scroll. On
        // the preview's 375dp width, the 30dp padding on each side leaves 315dp, which holds five
        // 60dp items before they run out of room.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 30.dp, vertical = 15.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // Each item's lambda captures its own member's uid, so the uid reported on a click
            // comes from the list entry and not from any index.
            list.forEach { member ->
                MemberItem(
                    model = member,
                    onClick = { onMemberClick(member.uid) },
                )
            }
        }
        HorizontalDivider(
            thickness = 0.5.dp,
            color = colorResource(R.color.c_F1F0FF),
        )
    }
}

@Composable
private fun MemberItem(
    model: MessageIxlaVoGroupInfoMemberUiModel,
    onClick: () -> Unit,
) {
    // The fixed 60dp width matches the avatar, so the name below wraps to the avatar's width. The
    // click modifier is added only for members who are not the current user. Tapping your own
    // avatar therefore does nothing and sends no intent.
    Column(
        modifier = Modifier
            .width(60.dp)
            .then(if (!model.isSelf) Modifier.onClick(onClick) else Modifier),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The painter is built from the avatar's URL together with its gender. The image has no
        // content description, and it is cropped into a rounded 60dp square.
        Image(
            painter = netImagePainterWithAvatar(model.avatar.avatar, model.avatar.gender),
            contentDescription = null,
            modifier = Modifier
                .size(60.dp)
                .clip(RoundedCornerShape(12.dp)),
            contentScale = ContentScale.Crop,
        )

        Spacer(Modifier.height(7.5.dp))

        // The name fills the 60dp column on one centred line, and a long name is cut off with an
        // ellipsis.
        Text(
            text = model.name,
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(R.color.text_second_subtitle),
            style = titleStyle12(),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
private fun MuteSection(
    muted: Boolean,
    enabled: Boolean,
    onMuteChanged: (Boolean) -> Unit,
) {
    Column {
        HorizontalDivider(
            thickness = 0.5.dp,
            color = colorResource(R.color.c_F1F0FF),
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(54.dp)
                .background(colorResource(R.color.mainWhite))
                .padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(ComposeR.string.ixlavo_group_info_mute),
                style = titleStyle16(),
            )
            // The size is forced to 40 by 24dp. Both thumbs share one colour, so only the track
            // colour shows the state. A transparent unchecked border removes Material 3's outline
            // when the switch is off.
            Switch(
                checked = muted,
                onCheckedChange = onMuteChanged,
                modifier = Modifier
                    .width(40.dp)
                    .height(24.dp),
                enabled = enabled,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = colorResource(R.color.mainWhiteAlways),
                    checkedTrackColor = colorResource(R.color.main_new_purple),
                    uncheckedThumbColor = colorResource(R.color.mainWhiteAlways),
                    uncheckedTrackColor = colorResource(R.color.text_weak),
                    uncheckedBorderColor = Color.Transparent,
                ),
            )
        }

        HorizontalDivider(
            thickness = 0.5.dp,
            color = colorResource(R.color.c_F1F0FF),
        )
    }
}

@Composable
private fun DisbandSection(
    enabled: Boolean,
    onClick: () -> Unit,
) {
    Column {
        HorizontalDivider(
            thickness = 0.5.dp,
            color = colorResource(R.color.c_F1F0FF),
        )

        // When disabled, the button simply has no click handler; its colour and style stay the
        // same, so it looks identical in both states.
        TextActionButton(
            text = stringResource(ComposeR.string.session_team_disband),
            textStyle = titleStyle16Bold(),
            color = colorResource(R.color.main_bubble_red),
            modifier = Modifier
                .fillMaxWidth()
                .height(54.dp)
                .background(colorResource(R.color.mainWhite))
                .then(if (enabled) Modifier.onClick(onClick) else Modifier),
        )

        HorizontalDivider(
            thickness = 0.5.dp,
            color = colorResource(R.color.c_F1F0FF),
        )
    }
}

@Preview(showBackground = true, uiMode = 16, widthDp = 375)
@Composable
private fun PreviewMessageIxlaVoGroupInfoScreen() {
    // Three members are other users and the fourth has isSelf set, so the preview shows one avatar
    // without a click handler. Fields not passed here keep the UiState's own defaults.
    val state = MessageIxlaVoGroupInfoUiState(
        members = listOf(
            previewMember(
                uid = "1",
                name = "形系星星",
                isSelf = false,
                isTeammate = false,
            ),
            previewMember(
                uid = "2",
                name = "美丽笨女人",
                isSelf = false,
                isTeammate = true,
            ),
            previewMember(
                uid = "3",
                name = "德鲁伊",
                isSelf = false,
                isTeammate = false,
            ),
            previewMember(
                uid = "4",
                name = "鸡仔的鸡仔的鸡仔",
                isSelf = true,
                isTeammate = false,
            ),
        ),
        isMuted = false,
    )
    MessageIxlaVoGroupInfoScreen(
        state = state,
        onAction = {},
    )
}

/**
 * Every preview member gets the same avatar, with a null URL and gender 1, so only the uid, the
 * name and the two flags differ between rows.
 */
private fun previewMember(
    uid: String,
    name: String,
    isSelf: Boolean,
    isTeammate: Boolean,
) = MessageIxlaVoGroupInfoMemberUiModel(
    uid = uid,
    name = name,
    avatar = ProfileAvatar(avatar = null, gender = 1),
    gender = 1,
    isSelf = isSelf,
    isTeammate = isTeammate,
)
