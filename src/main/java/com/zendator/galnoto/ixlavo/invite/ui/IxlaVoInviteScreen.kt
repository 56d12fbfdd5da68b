/*
 * Renders the invite page and the edit page for a two-person activity as one Compose screen. It
 * reads everything from IxlaVoInviteUiState plus two avatars, and it reports user taps only by
 * passing IxlaVoInviteIntent values to onAction. The page mode picks the title and the avatar
 * source: the member list in edit mode, or mine and avatarOther otherwise. The mode also picks the
 * bottom area: a save button with a last-saved hint, a two-button stack when the state reports an
 * invite already made, or a single invite button. Recommended activities arrive as ids that
 * resolveRecommendText turns into labels, and chip selection is matched against those labels.
 */
package com.zendator.galnoto.ixlavo.invite.ui

import com.zendator.core.ext.netImagePainterWithAvatar
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.getColor
import com.zendator.core.ext.onClick
import com.zendator.core.ext.shadowWithColor
import com.zendator.core.ui.R
import com.zendator.shared.data.ProfileAvatar
import com.zendator.galnoto.base.mvi.rememberFinishMviHost
import com.zendator.galnoto.composeui.R as ComposeR
import com.zendator.galnoto.ixlavo.invite.model.IxlaVoInviteIntent
import com.zendator.galnoto.ixlavo.invite.model.IxlaVoInvitePageMode
import com.zendator.galnoto.ixlavo.invite.model.IxlaVoInviteSelectionType
import com.zendator.galnoto.ixlavo.invite.model.IxlaVoInviteUiState
import com.zendator.core.widget.button.TextActionButton
import app.theme.TitleStyles
import com.zendator.core.widget.navigation.TitleBar
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Draws a white square with 24dp rounded corners at the given size. The inner image or placeholder
 * is inset 3dp and clipped to 21dp, so the inner corners stay concentric with the outer ones. A
 * null avatar shows an add icon instead of a photo.
 */
@Composable
private fun IxlaVoAvatarSlot(
    modifier: Modifier,
    size: Dp,
    avatar: ProfileAvatar?
){
    Box(
        modifier = modifier.size(size)
            .background(colorResource(R.color.mainWhite) , shape = RoundedCornerShape(24.dp)),
        contentAlignment = Alignment.Center
    ) {
        if (avatar != null) {
            // The network painter gets both the avatar value and the gender, so the gender can
            // drive whatever it falls back to.
            Image(
                painter = netImagePainterWithAvatar(
                    avatar.avatar,
                    avatar.gender
                ),
                contentDescription = "头像",
                modifier = Modifier.padding(3.dp).fillMaxSize().clip(RoundedCornerShape(21.dp)),
                contentScale = ContentScale.Crop
            )
        } else {
            // The placeholder uses the same 3dp inset and 21dp clip as the photo, so empty and
            // filled slots have an identical frame.
            Box(
                modifier = Modifier.padding(3.dp).fillMaxSize().clip(RoundedCornerShape(21.dp)).background(colorResource(R.color.dialog_bg_3)),
            ) {
                Image(
                    painter = painterResource(ComposeR.drawable.duo_squad_invite_target_add),
                    contentDescription = "头像",
                    modifier = Modifier.size(36.dp).align(Alignment.Center)
                )
            }
        }
    }
}

/**
 * Centres the text between two 16dp hairlines. The text is kept to one ellipsized line, so a long
 * editor name shortens instead of pushing the lines off the row.
 */
@Composable
private fun IxlaVoEditLastSavedHint(
    text: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        HorizontalDivider(
            modifier = Modifier.width(16.dp),
            thickness = 0.5.dp,
            color = colorResource(R.color.text_weak)
        )
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 8.dp),
            color = colorResource(R.color.text_subsidiary),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TitleStyles.titleStyle10()
        )
        HorizontalDivider(
            modifier = Modifier.width(16.dp),
            thickness = 0.5.dp,
            color = colorResource(R.color.text_weak)
        )
    }
}

/**
 * The gradient runs from the invite background colour to that same colour at zero alpha, and the
 * whole box is dimmed to 0.6. It is the first child of the root Box, so everything else draws on
 * top of it.
 */
@Composable
private fun IxlaVoInviteBackground() {
    Box(
        modifier = Modifier
            .alpha(0.6f)
            .fillMaxWidth()
            .height(dimensionResource(ComposeR.dimen.ixlavo_invite_bg_height))
            .background(
                Brush.verticalGradient(
                    listOf(
                        colorResource(R.color.duo_squad_invite_bg),
                        colorResource(R.color.duo_squad_invite_bg).copy(alpha = 0f)
                    )
                )
            )
    )
}

/**
 * The isEditMode flag selects a layout, not the page mode. When true, the button fills the width,
 * gets a shadow and a 44dp minimum height, and shows two text lines. When false, it is a fixed
 * 304dp pill with a single label. A disabled button is drawn at 40% alpha, and its click handler
 * is kept but does nothing.
 */
@Composable
private fun IxlaVoInviteButton(
    inviteEnabled: Boolean,
    isEditMode: Boolean,
    modifier: Modifier,
    onClick: () -> Unit
) {
    val backgroundColor = colorResource(R.color.main_new_purple)
    // The size choice in then() comes before alpha, background and border, so the pill is painted
    // over the chosen size. onClick comes before the vertical padding, so that padding falls
    // inside the tappable area.
    Box(
        modifier = modifier
            .then(
                if (isEditMode) Modifier.fillMaxWidth()
                    .shadowWithColor(
                        3.5.dp,
                        22.dp,
                        getColor(R.color.color_eaeaf0),
                        1.dp
                    ).heightIn(min = 44.dp)
                else Modifier
                    .width(304.dp).wrapContentHeight().navigationBarsPadding()
            )
            .alpha(if (inviteEnabled) 1f else 0.4f)
            .background(  backgroundColor, shape = CircleShape)
            .border(
                width = 2.dp,
                color =  colorResource(ComposeR.color.mainWhite),
                shape = CircleShape
            )
            .onClick(
                onClick = { if (inviteEnabled) onClick() }
            )
            .padding(vertical = if(isEditMode) 9.dp else 10.dp),
        contentAlignment = Alignment.Center
    ) {
        if(isEditMode){
            Column(  horizontalAlignment = Alignment.CenterHorizontally){
                Text(
                    text = stringResource(ComposeR.string.ixlavo_invite_button_more),
                    color = colorResource(R.color.mainWhiteAlways),
                    style = TitleStyles.titleStyle15Bold()
                )
                Text(
                    text = stringResource(ComposeR.string.ixlavo_invite_button_more_sub),
                    modifier = Modifier.padding(top = 2.dp),
                    color = colorResource(R.color.mainWhiteAlways),

                    style = TitleStyles.titleStyle12()
                )
            }

        }else{
            Text(
                text = stringResource(ComposeR.string.ixlavo_invite_button),
                color = colorResource(R.color.mainWhiteAlways),
                style = TitleStyles.titleStyle15Bold()
            )
        }

    }
}

/**
 * The click is attached before the 10dp vertical padding, so the padded band around the text also
 * responds to taps.
 */
@Composable
private fun IxlaVoInviteLookAroundButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    TextActionButton(
        text = stringResource(ComposeR.string.ixlavo_invite_look_around),
        modifier = modifier.onClick(onClick = onClick)
            .padding(vertical = 10.dp),
        textStyle = TitleStyles.titleStyle15Bold().copy(textAlign = TextAlign.Center),
        color = colorResource(R.color.text_second_subtitle)
    )
}

/**
 * mine and avatarOther are shown only in invite mode. In edit mode, the avatars come from
 * state.memberAvatars instead.
 */
@Composable
fun IxlaVoInviteScreen(
    state: IxlaVoInviteUiState,
    mine: ProfileAvatar,
    avatarOther: ProfileAvatar?,
    resolveRecommendText: (Int) -> String,
    onAction: (IxlaVoInviteIntent) -> Unit,
) {
    // Edit mode changes the title, the avatar source and the whole bottom action area. The middle
    // section of the page is the same in both modes.
    val isEditMode = state.mode == IxlaVoInvitePageMode.EDIT
    val titleRes = if (isEditMode) ComposeR.string.ixlavo_edit_title else ComposeR.string.ixlavo_invite_title
    // The remembered host is handed straight to TitleBar as its click handler.
    val host = rememberFinishMviHost()
    // Each bottom layout reads its own offset from a dimension resource, so the spacing for each
    // one can be tuned separately.
    val buttonBottom = dimensionResource(ComposeR.dimen.ixlavo_invite_button_bottom)
    val invitedBottom = dimensionResource(ComposeR.dimen.ixlavo_invite_invited_button_bottom)
    val lookAroundBottom = dimensionResource(ComposeR.dimen.ixlavo_invite_look_around_bottom)
    val saveBottom = dimensionResource(ComposeR.dimen.ixlavo_invite_edit_save_bottom)
    // The bottom action area is a later child aligned to BottomCenter, so it is drawn above the
    // content column rather than placed after it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.mainWhite)),
    ) {
        IxlaVoInviteBackground()
        Column(modifier = Modifier.fillMaxWidth()) {
            TitleBar(
                title = stringResource(titleRes),
                color = colorResource(ComposeR.color.transparent),
                onClick = host ,
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
            ) {
                // getOrNull means a list with fewer than two members leaves an empty slot instead
                // of throwing. For example, one member gives a filled first slot and a placeholder
                // second slot. Entries beyond the second are not shown.
                if (isEditMode) {
                    IxlaVoAvatarArea(
                        state.memberAvatars.getOrNull(0),
                        state.memberAvatars.getOrNull(1),
                    )
                } else {
                    // mine is non-null, so only the partner slot can show the add placeholder
                    // here.
                    IxlaVoAvatarArea(
                        mine,
                        avatarOther,
                    )
                }
                Text(
                    text = stringResource(ComposeR.string.ixlavo_invite_main_title),
                    modifier = Modifier
                        .padding(top = dimensionResource(ComposeR.dimen.ixlavo_invite_main_title_top))
                        .align(Alignment.CenterHorizontally),
                    style =  TitleStyles.titleStyle23Bold() ,
                )
                Text(
                    text = stringResource(ComposeR.string.ixlavo_invite_sub_title),
                    modifier = Modifier
                        .padding(top = dimensionResource(ComposeR.dimen.ixlavo_invite_sub_title_top))
                        .align(Alignment.CenterHorizontally),
                    color = colorResource(R.color.text_second_subtitle),

                    style = TitleStyles.titleStyle14(),
                )
                // The title takes weight(1f), so it uses all the width not needed by the shuffle
                // control on the right.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = dimensionResource(ComposeR.dimen.ixlavo_invite_recommend_top)),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(ComposeR.string.ixlavo_invite_recommend_title),

                        modifier = Modifier.padding(start = 32.5.dp).weight(1f),
                        color = colorResource(R.color.text_second_subtitle),
                        style = TitleStyles.titleStyle12() ,
                    )
                    // A tap only sends ShuffleRecommendations. The chips change only when a new
                    // recommendActivityIds list arrives in state.
                    Row(
                        modifier = Modifier
                            .padding(end = 24.dp)
                            .wrapContentWidth()
                            .padding(8.5.dp)
                            .onClick(onClick = { onAction(IxlaVoInviteIntent.ShuffleRecommendations) }),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Image(
                            painter = painterResource(ComposeR.drawable.ic_message_qa_refresh),
                            contentDescription = "刷新",
                            modifier = Modifier.size(16.dp),
                            colorFilter = ColorFilter.tint(colorResource(ComposeR.color.main_new_purple)),
                        )
                        Text(
                            text = stringResource(ComposeR.string.ixlavo_invite_shuffle),
                            modifier = Modifier.padding(start = 2.dp),
                            color = colorResource(R.color.main_new_purple),
                            style = TitleStyles.titleStyle12Medium(),
                        )
                    }
                }
                // The chips wrap onto new lines with 10dp gaps both across and down. The 14.5dp
                // side padding matches the start inset of the custom chip and the add box.
                FlowRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 14.5.dp,
                            top = dimensionResource(ComposeR.dimen.ixlavo_invite_recommend_chip_top),
                            end = 14.5.dp,
                        ),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // Each id is resolved once, and that label is used both for display and for
                    // the selection check. SelectRecommended carries the label, not the id. A chip
                    // counts as selected only when selectedType is RECOMMEND and selectedValue
                    // equals its label. So if two ids resolve to the same label, both chips
                    // highlight together.
                    state.recommendActivityIds.forEach { activity ->

                        val activityText = resolveRecommendText(activity)
                        IxlaVoRecommendChip(
                            text = activityText,
                            selected = state.selectedType == IxlaVoInviteSelectionType.RECOMMEND && state.selectedValue == activityText,
                            onClick = { onAction(IxlaVoInviteIntent.SelectRecommended(activityText)) },
                        )
                    }
                }
                // Null and empty custom text are treated the same: both show the add box instead
                // of a chip.
                if (!state.customActivity.isNullOrEmpty()) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // weight(1f, fill = false) lets a long custom label shrink to leave room
                        // for the edit icon, without stretching a short label across the row.
                        IxlaVoActivityChip(
                            text = state.customActivity,
                            selected = state.selectedType == IxlaVoInviteSelectionType.CUSTOM,
                            onClick = { onAction(IxlaVoInviteIntent.SelectCustom) },
                            modifier = Modifier.padding(start = 14.5.dp).weight(1f, fill = false),
                        )
                        // The 30dp box with 6dp padding leaves an 18dp icon. It sends the same
                        // OpenCustomEditor intent as the add box.
                        Image(
                            painter = painterResource(ComposeR.drawable.message_input_ai_suggest_edit),
                            contentDescription = "",
                            modifier = Modifier.size(30.dp).padding(6.dp)
                                .onClick(onClick = { onAction(IxlaVoInviteIntent.OpenCustomEditor) })
                        )
                    }
                } else{
                    // With no custom activity, this box is the only way into the custom editor.
                    IxlaVoAddCustomBox(
                        onClick = { onAction(IxlaVoInviteIntent.OpenCustomEditor) },
                    )
                }
            }
        }

        // Bottom action area, pinned to the bottom of the screen
        if (isEditMode) {
            // navigationBarsPadding keeps the save button and hint above the system navigation
            // bar, and saveBottom adds extra space beneath them.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = saveBottom)
                    .navigationBarsPadding(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Save is enabled by the same inviteEnabled flag that controls the invite buttons.
                // The 12dp bottom padding separates it from the hint.
                IxlaVoSaveButton(
                    enabled = state.inviteEnabled,
                    modifier = Modifier.padding(bottom = 12.dp),
                    onClick = { onAction(IxlaVoInviteIntent.SaveClick) },
                )
                // The hint appears only when lastSavedAt is set. A null lastEditorName becomes an
                // empty string, so the formatted message is still built.
                state.lastSavedAt?.let { lastSavedAt ->
                    IxlaVoEditLastSavedHint(
                        text = stringResource(
                            ComposeR.string.ixlavo_edit_last_saved,
                            state.lastEditorName.orEmpty(),
                            lastSavedAt.formatLastSavedTime(),
                        ),
                    )
                }
            }
        } else {
            // Both buttons sit in one Box aligned to BottomCenter, and only their different bottom
            // paddings keep them apart. So invitedBottom must exceed lookAroundBottom by at least
            // the look-around button's height, or the two will overlap.
            if (state.isInvited()) {
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .padding(horizontal = 34.5.dp)
                        .navigationBarsPadding(),
                ) {
                    // isEditMode = true is passed here to get the full-width two-line layout. The
                    // tap still sends InviteClick, not a save.
                    IxlaVoInviteButton(
                        inviteEnabled = state.inviteEnabled,
                        isEditMode = true,
                        modifier = Modifier
                            .padding(bottom = invitedBottom)
                            .fillMaxWidth()
                            .align(Alignment.BottomCenter),
                        onClick = { onAction(IxlaVoInviteIntent.InviteClick) },
                    )
                    // This sits below the invite button and sends OpenShall when tapped.
                    IxlaVoInviteLookAroundButton(
                        modifier = Modifier
                            .padding(bottom = lookAroundBottom)
                            .fillMaxWidth()
                            .align(Alignment.BottomCenter),
                        onClick = { onAction(IxlaVoInviteIntent.OpenShall) },
                    )
                }
            } else {
                // Before an invite has been made, a single fixed-width button sits buttonBottom
                // above the bottom edge. Inside it, navigationBarsPadding keeps the button above
                // the navigation bar.
                IxlaVoInviteButton(
                    inviteEnabled = state.inviteEnabled,
                    isEditMode = false,

                    modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = buttonBottom),
                    onClick = { onAction(IxlaVoInviteIntent.InviteClick) },
                )
            }
        }
    }
}

/**
 * A fixed 304 by 48dp pill. When disabled, it switches to the un-enable purple, draws at 40% alpha
 * and ignores taps.
 */
@Composable
private fun IxlaVoSaveButton(
    enabled: Boolean,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    val containerColor = if (enabled) colorResource(R.color.main_new_purple) else colorResource(R.color.main_new_purple_un_enable)
    TextActionButton(
        modifier = modifier
            .width(304.dp)
            .height(48.dp)
            .alpha(if (enabled) 1f else 0.4f)
            .background(containerColor, shape = CircleShape)
            .border(
                width = 2.dp,
                color = colorResource(ComposeR.color.mainWhite),
                shape = CircleShape
            )
            .onClick(onClick = { if (enabled) onClick() }),
        text = stringResource(ComposeR.string.ixlavo_edit_save),
        textStyle = TitleStyles.titleStyle15Bold(),
        color = colorResource(R.color.mainWhiteAlways),
    )
}

/**
 * Both slots are centred in one Box and shifted in opposite directions by the same offset. A start
 * padding moves a slot's centre right by half the offset, and an end padding moves it left by
 * half. So the two centres end up one full offset apart. For example, a size of 80dp and an offset
 * of 60dp overlap the slots by 20dp. The other avatar is drawn first, so avatar appears on top
 * where they overlap.
 */
@Composable
private fun IxlaVoAvatarArea(
    avatar: ProfileAvatar?,

    avatarOther: ProfileAvatar?,
) {
    val avatarSize = dimensionResource(ComposeR.dimen.ixlavo_invite_avatar_size)
    val avatarOffset = dimensionResource(ComposeR.dimen.ixlavo_invite_avatar_offset)
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = dimensionResource(ComposeR.dimen.ixlavo_invite_avatar_top) ),
        contentAlignment = Alignment.Center,
    ) {
        IxlaVoAvatarSlot(
            modifier = Modifier.padding(start = avatarOffset),
            size = avatarSize,
            avatar = avatarOther
        )
        IxlaVoAvatarSlot(
            modifier = Modifier.padding(end = avatarOffset ),
            size = avatarSize,
            avatar = avatar,
        )
    }
}

/**
 * Public entry point that passes its arguments unchanged to the private IxlaVoActivityChip.
 * Recommend chips and the custom chip therefore look the same.
 */
@Composable
fun IxlaVoRecommendChip(
    text: String,
    selected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,

) {
    IxlaVoActivityChip(
        text = text,
        selected = selected,
        modifier = modifier,
        onClick = onClick,

    )
}

/**
 * Selection changes three things at once: a tinted background, a 2dp purple border instead of a
 * 0.5dp weak one, and purple text. The 52dp minimum text width keeps very short labels from
 * producing narrow pills.
 */
@Composable
private fun IxlaVoActivityChip(
    text: String,
    selected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,

    ) {
    val backgroundColor = if (selected) colorResource(R.color.c_F1F0FF) else colorResource(R.color.mainWhite)
    val borderColor = if (selected) colorResource(R.color.main_new_purple) else colorResource(R.color.text_weak)
    val textColor = if (selected) colorResource(R.color.main_new_purple) else colorResource(R.color.text_title)
    Box(
        modifier = modifier
            .background( backgroundColor
                ,shape = CircleShape)
            .border(
                width = if (selected) 2.dp else 0.5.dp,
                color  = borderColor,
                shape = CircleShape
            )
            .onClick(onClick = onClick)
            .padding(horizontal = 18.dp, vertical = 12.dp),
    ) {
        Text(
            text =  text,
            modifier = Modifier.widthIn(min = 52.dp),
            color = textColor,
            textAlign = TextAlign.Center,
            style = TitleStyles.titleStyle15(),
        )
    }
}


/**
 * Styled like an unselected chip. The 14.5dp start inset and 10dp top spacing match the row used
 * when a custom chip exists, so swapping between the two does not move the layout.
 */
@Composable
private fun IxlaVoAddCustomBox(
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .padding(start = 14.5.dp, top = 10.dp)
            .background(colorResource(R.color.mainWhite)
                ,shape = CircleShape)
            .border(
                width = 0.5.dp,
                color = colorResource(R.color.text_weak),
                shape = CircleShape
            )
            .onClick(onClick = onClick)
            .padding(horizontal = 18.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter =  painterResource(ComposeR.drawable.edit_info_qa_add_260),
            contentDescription = "",
            modifier = Modifier.size(16.dp),
        )
        Text(
            text = stringResource(ComposeR.string.ixlavo_invite_add_custom),
            modifier = Modifier.padding(start = 8.dp),
            color = colorResource( R.color.text_title),
            style = TitleStyles.titleStyle15(),
        )
    }
}

/**
 * Treats the receiver as epoch milliseconds and formats it with the default locale and time zone.
 * Month and day are not zero-padded, while hours use the 24-hour clock. A new formatter is made on
 * each call, because SimpleDateFormat instances must not be shared across threads.
 */
private fun Long.formatLastSavedTime(): String {
    val formatter = SimpleDateFormat("yyyy-M-d HH:mm", Locale.getDefault())
    return formatter.format(Date(this))
}
