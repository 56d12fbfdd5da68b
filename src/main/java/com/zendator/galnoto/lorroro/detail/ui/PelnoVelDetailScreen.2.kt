package com.zendator.galnoto.lorroro.detail.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.zendator.core.ext.clickAction
import com.zendator.core.ui.R as CoreUiR
import com.zendator.galnoto.lorroro.detail.model.PelnoVelDetailIntent
import com.zendator.galnoto.lorroro.detail.model.PelnoVelDetailUiModel
import com.zendator.galnoto.lorroro.widget.SignedLorroRoExtensionAction
import com.zendator.galnoto.composeui.R

import typography.buttonTextStyle
import typography.subtitleTextStyle
import typography.titleTextStyle

@Composable
private fun PelnoVelHighlightItem(
    iconRes: Int,
    iconTint: Color,
    title: String,
    description: String,
) {
    Row(
        modifier = Modifier
            .padding(horizontal = 11.dp),
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // The 21dp box centres the 13dp icon, leaving 4dp around it.
        Box(
            modifier = Modifier
                .size(21.dp),
            contentAlignment = Alignment.Center,
        ) {
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier.size(13.dp),
                colorFilter = ColorFilter.tint(iconTint),
            )
        }
        Column(
            verticalArrangement = Arrangement.spacedBy(5.dp),
        ) {
            Text(
                text = title,
                color = colorResource(CoreUiR.color.text_title),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = titleTextStyle(),
            )
            // Unlike the title, the description has no line limit and wraps to any height.
            Text(
                text = description,
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(CoreUiR.color.text_subtitle),
                style = subtitleTextStyle(),
            )
        }
    }
}

@Composable
private fun PelnoVelCompanionCancelButton(
    onIntent: (PelnoVelDetailIntent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The button does not cancel anything itself; it forwards a CANCEL_SIGNUP extension action as
    // an intent for the caller to handle.
    Box(
        modifier = modifier
            .height(40.dp)
            .border(
                2.dp,
                colorResource(id = CoreUiR.color.text_second_subtitle),
                CircleShape,
            )
            .clickAction { onIntent(PelnoVelDetailIntent.ExtensionActionClick(SignedLorroRoExtensionAction.CANCEL_SIGNUP)) },
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(id = R.string.blind_box_party_cancel_signup),
            color = colorResource(id = CoreUiR.color.text_subtitle),
            style = buttonTextStyle(),
        )
    }
}

@Composable
private fun PelnoVelHighlightSection() {
    // Only content2 is given, so this section has no extra header content.
    pelnoVelSection(
        title = stringResource(id = R.string.blind_box_party_detail_section_highlight),
        content2 = { PelnoVelHighlightList() },
    )
}

@Composable
private fun PelnoVelLocationSection(
    model: PelnoVelDetailUiModel,
    onClick: () -> Unit,
) {
    val address = model.detail.address
    // Only an unlocked address reacts to clicks
    val clickModifier = if (address.addressUnlock) Modifier.clickAction(onClick) else Modifier
    // The click modifier is chained after the background and border but before the inner padding,
    // so the whole rounded row, padding included, is the touch target.
    pelnoVelSection(
        title = stringResource(id = R.string.blind_box_party_detail_section_location),
        content1 = {
            if (!address.addressUnlock) {
                // The unlock tip shows only while the address is locked, the opposite case from
                // the click handler.
                renderUnlockTip(stringResource(id = R.string.blind_box_party_detail_location_unlock_tip))
            }
        },
        content2 = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 34.dp)
                    .background(colorResource(CoreUiR.color.activityBgLight), RoundedCornerShape(17.dp))
                    .border(0.5.dp, colorResource(CoreUiR.color.color_f2f2f6), RoundedCornerShape(17.dp))
                    .then(clickModifier)
                    .padding(horizontal = 15.dp, vertical = 8.5.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon uses the title colour at 40% alpha, a muted form of the name text
                // colour.
                Image(
                    painter = painterResource(id = R.drawable.blind_box_location_icon),
                    contentDescription = null,
                    modifier = Modifier.size(8.dp, 10.dp),
                    colorFilter = ColorFilter.tint(colorResource(R.color.text_title).copy(alpha = 0.4f)),
                )
                // weight(1f) gives the name all width left after the icon and spacing, keeping the
                // trailing placeholder at the row's end; long names cut to one ellipsized line.
                Text(
                    text = address.name,
                    modifier = Modifier.weight(1f),
                    color = colorResource(CoreUiR.color.text_title),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = titleTextStyle(),
                )
                // The trailing placeholder appears under the same addressUnlock condition as the
                // click handler, so it is present exactly when the row responds to taps.
                if (address.addressUnlock) {
                    PelnoVelDetailPlaceholder(Modifier.size(5.dp, 10.dp))
                }
            }
        },
    )
}
