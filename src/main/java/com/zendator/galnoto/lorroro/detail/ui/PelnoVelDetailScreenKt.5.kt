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
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R as CoreUiR
import com.zendator.galnoto.lorroro.detail.model.PelnoVelDetailIntent
import com.zendator.galnoto.lorroro.detail.model.PelnoVelDetailUiModel
import com.zendator.galnoto.lorroro.detail.model.PelnoVelReviewUiModel
import com.zendator.galnoto.composeui.R
import typography.bodyTextStyle
import typography.buttonTextStyle
import typography.titleTextStyle

@Composable
private fun PelnoVelCompanionSignupAction(
    model: PelnoVelDetailUiModel,
    onIntent: (PelnoVelDetailIntent) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 79.dp)
            .padding(horizontal = 22.5.dp, vertical = 18.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The info block takes only the width it needs. The weighted button pair below gets
        // whatever width is left.
        PelnoVelCompanionSignupInfo(model)
        // Two joined halves: companion sign-up on the left, single sign-up on the right.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            // Only the outer corners are rounded on each half. With the 2 dp gap between them, the
            // two halves read as one pill split in the middle.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(40.dp)
                    .background(
                        colorResource(CoreUiR.color.color_c4bbff).copy(alpha = 0.6f),
                        RoundedCornerShape(topStart = 20.dp, bottomStart = 20.dp)
                    )
                    .onClick { onIntent(PelnoVelDetailIntent.CompanionSignupClick) },
                contentAlignment = Alignment.Center
            ) {
                // Each label is limited to one line so the pill stays 40 dp tall. Longer text is
                // cut off rather than wrapped.
                Text(
                    text = stringResource(R.string.blind_box_companion_title),
                    color = colorResource(CoreUiR.color.main_new_purple),
                    maxLines = 1,
                    style = buttonTextStyle()
                )
            }
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(40.dp)
                    .background(
                        colorResource(CoreUiR.color.color_6f58e2),
                        RoundedCornerShape(topEnd = 20.dp, bottomEnd = 20.dp)
                    )
                    .onClick { onIntent(PelnoVelDetailIntent.SignupClick) },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.blind_box_companion_single_signup),
                    color = colorResource(CoreUiR.color.mainWhiteAlways),
                    maxLines = 1,
                    style = buttonTextStyle()
                )
            }
        }
    }
}

@Composable
private fun PelnoVelReviewSection(reviews: List<PelnoVelReviewUiModel>) {
    pelnoVelSection(
        title = stringResource(R.string.blind_box_party_detail_section_reviews)
    ) {
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // An empty list gives a row with no cards. The section and its title are still drawn,
            // because this function always calls pelnoVelSection.
            items(reviews) { review ->
                reviewCard(review)
            }
        }
    }
}

@Composable
private fun reviewCard(review: PelnoVelReviewUiModel) {
    // Every card has a fixed 145 by 132 dp size, so all cards line up in the row. Vertical padding
    // of 11 dp leaves 110 dp inside for the name and the review text.
    Column(
        modifier = Modifier
            .size(width = 145.dp, height = 132.dp)
            .background(Color.White, RoundedCornerShape(6.dp))
            .padding(horizontal = 7.dp, vertical = 11.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(
            text = review.displayName,
            fontSize = 10.sp,
            fontWeight = FontWeight.Medium,
            color = colorResource(CoreUiR.color.text_title)
        )
        // Four lines at 14 sp is about 56 sp of text. Anything longer ends in an ellipsis instead
        // of stretching the card.
        Text(
            text = review.content,
            color = colorResource(CoreUiR.color.text_subtitle),
            fontSize = 10.sp,
            lineHeight = 14.sp,
            maxLines = 4,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/**
 * The caller owns the expanded state and changes it through onClick, so this card never toggles
 * itself.
 */
@Composable
private fun ruleCard(entry: PelnoVelRuleEntry, expanded: Boolean, onClick: () -> Unit) {
    // The click target covers the whole card, not just the icon. The background and border share
    // one shape so their corners line up.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(CoreUiR.color.activityBgLight), RoundedCornerShape(22.5.dp))
            .border(0.5.dp, colorResource(CoreUiR.color.color_f2f2f6), RoundedCornerShape(22.5.dp))
            .onClick(onClick)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight pushes the icon box to the end of the row, whatever the title length.
            Text(
                text = stringResource(entry.ruleId),
                modifier = Modifier.weight(1f),
                color = colorResource(CoreUiR.color.text_title),
                style = titleTextStyle()
            )
            Box(
                modifier = Modifier.size(21.dp),
                contentAlignment = Alignment.Center
            ) {
                // The icon is turned upside down while the card is expanded.
                Image(
                    painter = painterResource(R.drawable.blind_box_rule_expand_icon),
                    contentDescription = null,
                    modifier = Modifier
                        .size(13.dp)
                        .rotate(if (expanded) 180f else 0f)
                )
            }
        }
        // While collapsed, only the title row is shown, so the card keeps its single-row height.
        if (expanded) {
            Text(
                text = stringResource(entry.count),
                modifier = Modifier.padding(start = 15.dp, end = 35.5.dp, bottom = 12.dp),
                color = colorResource(CoreUiR.color.text_subtitle),
                style = bodyTextStyle()
            )
        }
    }
}
