package com.zendator.galnoto.profileflow.ui

import com.zendator.core.theme.titleStyle14
import com.zendator.core.ext.onClick
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as ComposeR
import app.photos.state.ProfileFlowIntent
import theme.scaledFontSize
import com.zendator.core.theme.titleStyle15Bold

private fun emitAimSelect(onEvent: (ProfileFlowIntent) -> Unit, aim: Int) {
    onEvent.invoke(ProfileFlowIntent.PhotoClick(aim))
}

private fun emitAimRemove(onEvent: (ProfileFlowIntent) -> Unit, aim: Int) {
    onEvent.invoke(ProfileFlowIntent.PhotoEditClick(aim))
}

/**
 * The two indices are passed to PhotoMove in the same order.
 */
private fun emitAimPairSelect(onEvent: (ProfileFlowIntent) -> Unit, primary: Int, secondary: Int) {
    onEvent.invoke(ProfileFlowIntent.PhotoMove(primary, secondary))
}

private fun emitCloseRequest(onEvent: (ProfileFlowIntent) -> Unit) {
    onEvent.invoke(ProfileFlowIntent.PhotoHelpClick)
}

@Composable
private fun AimOptionColumn(selectedAims: Int, onEvent: (ProfileFlowIntent) -> Unit) {
    // The masks are 1, 2 and 4, and `and` binds tighter than `!=`. For selectedAims = 5, love (1)
    // and work (4) show as selected and friend (2) does not. A click sends only that option's own
    // mask, not the combined value.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 20.dp,
                top = 40.dp,
                end = 20.dp
            ),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Each option is a bit flag within selectedAims
        listOf(
            1 to ComposeR.string.mine_home_edit_use_love,
            2 to ComposeR.string.mine_home_edit_use_friend_select,
            4 to ComposeR.string.mine_home_edit_use_work_select
        ).forEach { (aimMask, titleRes) ->
            ProfileFlowOptionCard(
                title = stringResource(titleRes),
                selected = selectedAims and aimMask != 0,
                onClick = { onEvent(ProfileFlowIntent.PhotoClick(aimMask)) },
                selectedIcon = ComposeR.drawable.user_use_item_select,
                unselectedIcon = ComposeR.drawable.user_use_item_un_select
            )
        }
    }
}

@Composable
private fun AimLoveCard(
    checked: Boolean,
    loveAim: Int?,
    selected: Boolean,
    onClick: () -> Unit,
    onAimClick: () -> Unit
) {
    // An unselected card is faded to 70% but stays clickable. The alpha is applied to the whole
    // column, so it fades the pill too.
    val alpha = if (selected) 1f else 0.7f
    val shape = RoundedCornerShape(24.5.dp)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .alpha(alpha)
            .clip(shape)
            .background(colorResource(R.color.mainWhite))
            .border(
                width = 0.5.dp,
                color = colorResource(R.color.color_f2f2f6),
                shape = shape
            )
            .onClick(onClick)
    ) {
        // This row has no bottom padding. The gap below the title comes from the pill's 9.5dp top
        // padding.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 20.dp,
                    top = 14.dp,
                    end = 15.dp
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(ComposeR.string.mine_home_edit_use_love),
                color = colorResource(if (selected) R.color.text_title else R.color.text_second_subtitle),
                style = titleStyle15Bold(),
                modifier = Modifier.weight(1f)
            )
            // The check icon appears only on a selected card. `checked` then chooses between its
            // filled and empty forms.
            if (selected) {
                Image(
                    painter = painterResource(
                        if (checked) {
                            ComposeR.drawable.user_use_item_select
                        } else {
                            ComposeR.drawable.user_use_item_un_select
                        }
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp)
                )
            } else {
                // This reserves the icon's 18dp, so the title row keeps the same size whether or
                // not the check icon is drawn.
                Spacer(modifier = Modifier.size(18.dp))
            }
        }

        // The chosen love aim is shown only when the card is selected and the aim is known
        val effectiveAim = selected && loveAim != null && loveAim in 1..3
        // Order matters here. The outer padding sets a margin inside the card before the pill is
        // clipped and filled. The click is attached before the inner padding, so the padded area
        // is tappable too. The inner padding then insets the text within the pill.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 5.5.dp,
                    top = 9.5.dp,
                    end = 5.5.dp,
                    bottom = 5.5.dp
                )
                .clip(CircleShape)
                .background(colorResource(R.color.activityBgLight))
                .border(
                    width = 1.dp,
                    color = colorResource(R.color.color_f2f2f6),
                    shape = CircleShape
                )
                .onClick(onAimClick)
                .padding(
                    start = 15.dp,
                    top = 9.5.dp,
                    end = 15.dp,
                    bottom = 9.5.dp
                )
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // J2 is reached only for a loveAim in 1..3. Any other value, or an unselected
                // card, shows the placeholder prompt.
                Text(
                    text = if (effectiveAim) stringResource(J2(loveAim)) else stringResource(ComposeR.string.mine_home_edit_use_love_aim),
                    color = colorResource(if (effectiveAim) R.color.text_title else R.color.text_subsidiary),
                    style = titleStyle14().copy(fontSize = scaledFontSize(13.sp))
                )
                Image(
                    painter = painterResource(
                        if (effectiveAim) ComposeR.drawable.user_use_item_love_icon_select else ComposeR.drawable.user_use_item_love_icon_un_select
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .size(8.dp)
                )
            }
        }
    }
}
