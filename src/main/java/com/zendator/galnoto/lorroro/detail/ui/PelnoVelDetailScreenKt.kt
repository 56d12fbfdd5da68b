package com.zendator.galnoto.lorroro.detail.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import com.zendator.core.ext.rememberImagePainter
import com.zendator.core.ui.R.color
import com.zendator.galnoto.lorroro.detail.model.PelnoVelDetailUiModel
import com.zendator.galnoto.lorroro.detail.model.PelnoVelRuleId
import com.zendator.galnoto.composeui.R.drawable
import com.zendator.galnoto.composeui.R.string
import textutil.ellipsize
import typography.chipTextStyle
import typography.headerSubtitleTextStyle
import typography.headerTitleTextStyle

/**
 * Each entry pairs a rule id with its question string and its answer string.
 */
private val ruleEntries = listOf(
    PelnoVelRuleEntry(PelnoVelRuleId.ELIGIBILITY, string.blind_box_party_detail_rule_eligibility_question, string.blind_box_party_detail_rule_eligibility_answer),
    PelnoVelRuleEntry(PelnoVelRuleId.UNLOCK, string.blind_box_party_detail_rule_unlock_question, string.blind_box_party_detail_rule_unlock_answer),
    PelnoVelRuleEntry(PelnoVelRuleId.UNMATCHED, string.blind_box_party_detail_rule_unmatched_question, string.blind_box_party_detail_rule_unmatched_answer),
    PelnoVelRuleEntry(PelnoVelRuleId.CHECK_IN, string.blind_box_party_detail_rule_check_in_question, string.blind_box_party_detail_rule_check_in_answer),
    PelnoVelRuleEntry(PelnoVelRuleId.ICE_BREAK, string.blind_box_party_detail_rule_ice_break_question, string.blind_box_party_detail_rule_ice_break_answer),
    PelnoVelRuleEntry(PelnoVelRuleId.CONNECT, string.blind_box_party_detail_rule_connect_question, string.blind_box_party_detail_rule_connect_answer),
    PelnoVelRuleEntry(PelnoVelRuleId.REFUND, string.blind_box_party_detail_rule_refund_question, string.blind_box_party_detail_rule_refund_answer),
)

@Composable
private fun PelnoVelTablemateSection(model: PelnoVelDetailUiModel) {
    val partners = model.detail.partners
    // Full tablemate details only once the party address is unlocked.
    if (model.detail.address.addressUnlock) {
        PelnoVelUnlockedTablemateSection(partners)
    } else {
        // The locked branch receives only the partner avatars, never the full partner data.
        lockedTablemateSection(partners.partnerAvatars)
    }
}

@Composable
private fun PelnoVelDetailChevron(modifier: Modifier = Modifier) {
    // The chevron is decorative, so it has no content description. It is tinted with
    // text_subsidiary.
    Image(
        painter = painterResource(drawable.blind_box_party_detail_chevron),
        contentDescription = null,
        modifier = modifier,
        colorFilter = ColorFilter.tint(colorResource(color.text_subsidiary))
    )
}

@Composable
private fun PelnoVelUnlockChip(text: String) {
    // With a height of 22dp, the 11dp corner radius is half the height, which makes the chip a
    // full pill.
    Box(
        modifier = Modifier
            .height(22.dp)
            .background(colorResource(color.color_c4bbff), RoundedCornerShape(11.dp))
            .padding(horizontal = 9.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = colorResource(color.mainWhiteAlways),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = chipTextStyle()
        )
    }
}

@Composable
private fun PelnoVelDetailHeader(model: PelnoVelDetailUiModel) {
    val detail = model.detail
    // A blank URL counts as absent, so no painter is created and the header stays a plain grey
    // box.
    val headImageUrl = model.detailHeadImageUrl?.takeUnless { it.isBlank() }
    val painter = headImageUrl?.let { rememberImagePainter(it) }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(250.dp)
            .background(colorResource(color.color_63636c))
    ) {
        // The image is drawn only when a painter exists and its state is not
        // AsyncImagePainter.State.Error. Otherwise the 250dp box shows only its color_63636c
        // background.
        if (painter != null && painter.state !is AsyncImagePainter.State.Error) {
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }
        // The text block starts 117dp down the 250dp header, which leaves 133dp for the title,
        // time and tags. It is capped at 220dp wide.
        Column(
            modifier = Modifier
                .padding(start = 32.5.dp, top = 117.dp)
                .widthIn(max = 220.dp)
        ) {
            // The title is passed through ellipsize(4) and is then held to one line within the
            // 220dp column.
            Text(
                text = detail.title.ellipsize(4),
                color = colorResource(color.mainWhiteAlways),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = headerTitleTextStyle()
            )
            Spacer(Modifier.height(2.dp))
            Text(
                text = model.timeText,
                color = colorResource(color.mainWhiteAlways),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = headerSubtitleTextStyle()
            )
            Spacer(Modifier.height(8.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(9.dp)) {
                for (tag in detail.subTags) {
                    // Empty tags are skipped so they leave no blank chip and no extra 9dp gap in
                    // the row.
                    if (tag.isNotEmpty()) {
                        PelnoVelHeaderTag(tag)
                    }
                }
            }
        }
    }
}
