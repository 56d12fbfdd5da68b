package com.zendator.galnoto.lorroro.detail.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import app.theme.TitleStyles

import com.zendator.core.ext.onClickAllowParentConsumedDown
import com.zendator.core.ui.R
import com.zendator.galnoto.lorroro.detail.model.PelnoVelCompanionMode
import com.zendator.galnoto.lorroro.detail.model.PelnoVelDetailIntent
import com.zendator.galnoto.lorroro.detail.model.PelnoVelDetailUiModel
import com.zendator.galnoto.composeui.R as ComposeUiR

@Composable
private fun PelnoVelCompanionJoinAction(
    model: PelnoVelDetailUiModel,
    onIntent: (PelnoVelDetailIntent) -> Unit,
) {
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 79.dp)
            .padding(horizontal = 22.5.dp, vertical = 18.dp),
    ) {
        // The UNSIGNED_JOIN mode alone picks the info-section layout and the tighter 8dp gap;
        // every other mode shows the extension panel.
        val showPanelLeft = model.companionMode == PelnoVelCompanionMode.UNSIGNED_JOIN
        val active = showPanelLeft
        val spacing = if (active) 8.dp else 10.dp

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (active) {
                // Without a weight the info section takes only the width it needs, capped so at
                // least 153dp of the padded width stays for the weighted join button. At 300dp the
                // cap is 147dp. The coerceAtLeast keeps the cap from going negative when the box
                // is narrower than 153dp.
                PelnoVelDetailInfoSection(
                    model = model,
                    modifier = Modifier.widthIn(
                        max = (maxWidth - 153.dp).coerceAtLeast(0.dp),
                    ),
                )
            } else {
                // In the other mode the panel and the join button both have weight 1f, so they
                // split the row equally.
                LorroRoExtensionPanel(
                    onIntent = onIntent,
                    modifier = Modifier.weight(1f),
                )
            }

            Row(
                modifier = Modifier
                    .weight(1f)
                    .height(40.dp)
                    .background(colorResource(R.color.color_6f58e2), CircleShape)
                    .onClickAllowParentConsumedDown {
                        onIntent(PelnoVelDetailIntent.JoinCompanionClick)
                    },
                horizontalArrangement = Arrangement.spacedBy(5.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                PelnoVelCompanionPairCard(model.companionLeftUser, null, true)
                Text(
                    text = stringResource(ComposeUiR.string.blind_box_companion_join),
                    color = colorResource(R.color.mainWhiteAlways),
                    maxLines = 1,
                    style = TitleStyles.titleStyle13Bold(),
                )
            }
        }
    }
}

@Composable

private fun PelnoVelPartnerTagRow(text: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 34.dp)
            .background(colorResource(R.color.activityBgLight), RoundedCornerShape(17.dp))
            .border(0.5.dp, colorResource(R.color.color_f2f2f6), RoundedCornerShape(17.dp))
            .padding(horizontal = 15.dp, vertical = 8.5.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        Image(
            painter = painterResource(ComposeUiR.drawable.blind_box_party_detail_partner_tag_icon),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 5.5.dp)
                .size(11.dp),
            colorFilter = ColorFilter.tint(colorResource(ComposeUiR.color.text_title).copy(alpha = 0.9f)),
        )
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = colorResource(R.color.text_title),
            style = TitleStyles.titleStyle14Bold(),
        )
    }
}

@Composable
private fun PelnoVelCompanionPrice(
    model: PelnoVelDetailUiModel,
    modifier: Modifier = Modifier,
) {
    // A non-null original price switches to discount display: the price turns red, and a badge and
    // the struck-through original price follow. With no original price, a unit label follows the
    // price in the title colour.
    val originalPrice = model.originPriceText
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // FlowRow lets the badge and the other price move to a second line instead of squeezing
        // the main price when space is short.
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            Text(
                text = model.signupPriceText,
                modifier = Modifier.align(Alignment.CenterVertically),
                color = colorResource(if (originalPrice != null) R.color.main_bubble_red else R.color.text_title),
                maxLines = 1,
                style = TitleStyles.titleStyle20Bold(),
            )
            if (originalPrice != null) {
                // The badge has a fixed 55x18dp size, and its 9dp radius is half the height, so it
                // is a pill.
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .size(55.dp, 18.dp)
                        .background(colorResource(R.color.main_bubble_red), RoundedCornerShape(9.dp)),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = stringResource(ComposeUiR.string.blind_box_party_detail_limited_discount),
                        color = colorResource(R.color.mainWhiteAlways),
                        maxLines = 1,
                        style = TitleStyles.titleStyle10Bold(),
                    )
                }
                Text(
                    text = originalPrice,
                    modifier = Modifier.align(Alignment.CenterVertically),
                    color = colorResource(R.color.text_second_subtitle),
                    textDecoration = TextDecoration.LineThrough,
                    maxLines = 1,
                    style = TitleStyles.titleStyle11Bold(),
                )
            } else {
                Text(
                    text = stringResource(ComposeUiR.string.blind_box_companion_price_unit),
                    modifier = Modifier.align(Alignment.CenterVertically),
                    color = colorResource(R.color.text_second_subtitle),
                    maxLines = 1,
                    style = TitleStyles.titleStyle11Bold(),
                )
            }
        }

        // The cancellation note may take two lines before it is cut.
        Text(
            text = stringResource(ComposeUiR.string.blind_box_party_detail_free_cancel),
            color = colorResource(R.color.text_second_subtitle),
            maxLines = 2,
            style = TitleStyles.titleStyle11Bold(),
        )
    }
}
