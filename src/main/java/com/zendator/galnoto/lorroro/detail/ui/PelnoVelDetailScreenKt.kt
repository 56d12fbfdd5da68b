/*
 * Renders a party detail screen in Jetpack Compose: a header with image, title, time and tags; a
 * scrolling body of white rounded sections; a title bar; and a bottom action bar. Data comes in as
 * a PelnoVelDetailUiModel plus a PelnoVelDetailUiState, and every user action leaves through one
 * onIntent callback as a PelnoVelDetailIntent. Rule cards keep no state of their own. Each card
 * reads whether it is expanded from state.expandedRuleIds and only sends RuleToggle on click, so a
 * card opens or closes only when the state holder changes that set. lazyDetailItems puts the
 * header and body into a lazy list. PelnoVelDetailBottomAction picks its bar from the companion
 * mode's ordinal, or from the display status when there is no mode.
 */
package com.zendator.galnoto.lorroro.detail.ui

import com.zendator.core.theme.titleStyle12
import com.zendator.core.theme.titleStyle15Bold
import com.zendator.core.theme.titleStyle16Bold
import com.zendator.core.ext.netImagePainter
import com.zendator.core.ext.shadowWithColor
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
import com.zendator.core.ui.R.color
import com.zendator.galnoto.lorroro.detail.model.PelnoVelDetailUiModel
import com.zendator.galnoto.lorroro.detail.model.PelnoVelRuleId
import com.zendator.galnoto.composeui.R.drawable
import com.zendator.galnoto.composeui.R.string
import app.view3.ellipsize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.zendator.core.ext.onClickAllowParentConsumedDown
import com.zendator.core.ui.R
import com.zendator.galnoto.lorroro.detail.model.PelnoVelDetailIntent
import com.zendator.galnoto.lorroro.detail.model.PelnoVelDetailUiState
import com.zendator.galnoto.composeui.R as ComposeUiR
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import com.zendator.galnoto.lorroro.model.response.PelnoVelCompanionUser
import com.zendator.galnoto.lorroro.model.response.PelnoVelPartnerAvatar
import kd.AvatarImage
import app.pelnovel.status.PelnoVelDateFormatter
import com.zendator.core.theme.titleStyle14
import com.zendator.core.ui.R as CoreR
import com.zendator.galnoto.lorroro.detail.model.PelnoVelCompanionMode
import com.zendator.galnoto.composeui.R as ComposeR
import app.theme.TitleStyles
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R as CoreUiR
import com.zendator.galnoto.lorroro.detail.model.PelnoVelReviewUiModel
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.ui.graphics.Brush
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.ui.text.style.TextDecoration
import com.zendator.galnoto.lorroro.model.PelnoVelDisplayStatus
import com.zendator.galnoto.lorroro.widget.SignedLorroRoExtensionArea
import com.zendator.galnoto.lorroro.widget.SignedLorroRoExtensionScene

/**
 * The seven rules in the order drawRulesSection shows them. The first value of each entry is the
 * id stored in expandedRuleIds, so two entries with the same id would open and close together.
 */
val ruleEntries = listOf(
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
    // The unlocked branch gets the whole partners object, while the locked branch gets only its
    // partnerAvatars list.
    val partners = model.detail.partners
    // Full tablemate details only once the party address is unlocked.
    if (model.detail.address.addressUnlock) {
        PelnoVelUnlockedTablemateSection(partners)
    } else {
        PelnoVelLockedTablemateSection(partners.partnerAvatars)
    }
}

/**
 * A null contentDescription marks the chevron as decorative. Its tint comes from text_subsidiary,
 * so it follows the colour resource and not the drawable's own colour.
 */
@Composable
internal fun PelnoVelDetailChevron(modifier: Modifier = Modifier) {
    Image(
        painter = painterResource(drawable.blind_box_party_detail_chevron),
        contentDescription = null,
        modifier = modifier,
        colorFilter = ColorFilter.tint(colorResource(color.text_subsidiary))
    )
}

/**
 * The 11dp corner radius is half of the 22dp height, so the chip's ends are full semicircles. Long
 * text is cut to one ellipsized line instead of making the chip taller.
 */
@Composable
fun PelnoVelUnlockChip(text: String) {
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
            style = titleStyle12()
        )
    }
}

@Composable
private fun PelnoVelDetailHeader(model: PelnoVelDetailUiModel) {
    val detail = model.detail
    // A null or blank URL gives null here, so no painter is built and no image request is made.
    val headImageUrl = model.detailHeadImageUrl?.takeUnless { it.isBlank() }
    val painter = headImageUrl?.let { netImagePainter(it) }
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
        // The text block sits 32.5dp from the left and 117dp from the top of the 250dp header, and
        // is at most 220dp wide, so long titles and times are ellipsized instead of pushing across
        // the image.
        Column(
            modifier = Modifier
                .padding(start = 32.5.dp, top = 117.dp)
                .widthIn(max = 220.dp)
        ) {
            // The title goes through ellipsize(4) first. The maxLines = 1 and Ellipsis settings
            // still apply to whatever that returns.
            Text(
                text = detail.title.ellipsize(4),
                color = colorResource(color.mainWhiteAlways),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = titleStyle16Bold()
            )
            Spacer(Modifier.height(2.dp))
            Text(
                text = model.timeText,
                color = colorResource(color.mainWhiteAlways),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = titleStyle14()
            )
            Spacer(Modifier.height(8.dp))
            // Tags sit 9dp apart in a plain Row that does not scroll, and each tag is capped at
            // 110dp by renderDetailTag.
            Row(horizontalArrangement = Arrangement.spacedBy(9.dp)) {
                for (tag in detail.subTags) {
                    // Empty strings are skipped so they do not leave empty purple pills in the
                    // row.
                    if (tag.isNotEmpty()) {
                        renderDetailTag(tag)
                    }
                }
            }
        }
    }
}

/**
 * All detail content is added as a single lazy item. The list treats the header and every section
 * as one block, and none of it is composed lazily section by section.
 */
internal fun LazyListScope.lazyDetailItems(
    model: PelnoVelDetailUiModel,
    state: PelnoVelDetailUiState,
    onIntent: (PelnoVelDetailIntent) -> Unit,
) {
    item {
        // Only expandedRuleIds is taken from the state. The rest of the content is driven by the
        // model.
        PelnoVelDetailScrollableContent(
            model = model,
            expandedRuleIds = state.expandedRuleIds,
            onIntent = onIntent,
        )
    }
}

@Composable
private fun PelnoVelDetailScrollableContent(
    model: PelnoVelDetailUiModel,
    expandedRuleIds: Set<PelnoVelRuleId>,
    onIntent: (PelnoVelDetailIntent) -> Unit,
) {
    // The Box stacks the body over the header. The body's 231dp top padding against the 250dp
    // header makes the body's rounded top overlap the bottom 19dp of the header image.
    Box(modifier = Modifier.fillMaxWidth()) {
        PelnoVelDetailHeader(model)
        // The body starts below the header area
        drawDetailBody(
            model,
            expandedRuleIds,
            onLocationClick = { onIntent(PelnoVelDetailIntent.LocationClick) },
            onRuleClick = { onIntent(PelnoVelDetailIntent.RuleToggle(it)) },
            onAgreementClick = { onIntent(PelnoVelDetailIntent.AgreementClick) },
            modifier = Modifier.padding(top = 231.dp),
        )
    }
}

@Composable
private fun renderDetailTag(tagText: String) {
    // The pill is always 27dp tall and 60 to 110dp wide. Short tags are padded out to 60dp, and
    // longer ones are ellipsized at 110dp minus the 14dp padding on each side.
    Box(
        modifier = Modifier
            .height(27.dp)
            .widthIn(min = 60.dp, max = 110.dp)
            .background(
                color = colorResource(R.color.color_6f58e2).copy(alpha = 0.8f),
                shape = RoundedCornerShape(17.dp),
            )
            .padding(horizontal = 14.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = tagText,
            color = colorResource(R.color.mainWhiteAlways),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = titleStyle12(),
        )
    }
}

@Composable
private fun PelnoVelAgreementHint(onAgreementClick: () -> Unit) {
    // The prefix and the link are two Text nodes in one row, so only the link part gets a click
    // handler.
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = stringResource(ComposeUiR.string.blind_box_party_detail_agreement_prefix),
            color = colorResource(R.color.text_second_subtitle),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = titleStyle12(),
        )
        // The link takes the purple colour_6f58e2 to set it apart from the grey prefix, and is the
        // only clickable part of the hint.
        Text(
            text = stringResource(ComposeUiR.string.blind_box_party_detail_agreement_link),
            modifier = Modifier.onClickAllowParentConsumedDown(onAgreementClick),
            color = colorResource(R.color.color_6f58e2),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = titleStyle12(),
        )
    }
}

// The title and the opaque background are only shown when showTitle is set;
// otherwise the bar is transparent with a white back icon.
@Composable
fun PelnoVelDetailTitleBar(
    title: String,
    showTitle: Boolean,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // With showTitle false the bar has no fill, so the header image shows through behind the back
    // button.
    val backgroundColor = if (showTitle) colorResource(R.color.mainWhite) else Color.Transparent
    // The modifier order matters here. The background comes before statusBarsPadding, so the
    // colour also fills the status bar area. The height comes after the padding, so
    // title_bar_height measures only the part below the status bar.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .statusBarsPadding()
            .height(dimensionResource(R.dimen.title_bar_height)),
    ) {
        if (showTitle) {
            // The 60dp side padding keeps the centred title clear of the back button, which
            // reaches 13dp + 36dp = 49dp from the start edge.
            Text(
                text = title,
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxWidth()
                    .padding(horizontal = 60.dp),
                color = colorResource(R.color.text_title),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = titleStyle16Bold(),
            )
        }
        // The touch area is a 36dp box holding a 24dp icon, so the tap target is larger than the
        // arrow.
        Box(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 13.dp)
                .size(36.dp)
                .onClickAllowParentConsumedDown(onBack),
            contentAlignment = Alignment.Center,
        ) {
            // The black arrow goes with the opaque white bar and the white arrow with the
            // transparent bar over the image.
            Image(
                painter = painterResource(if (showTitle) R.drawable.back_black else R.drawable.back_white),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
            )
        }
    }
}

/**
 * Used as the gap in spacedBy, so neighbouring avatars in PelnoVelClearAvatarStack sit 3dp apart.
 */
private val clearAvatarStackOverlap = 3.dp

/**
 * Returns the same ruleEntries list but typed as List<Any>, so callers must cast elements before
 * reading ids or resources.
 */
fun ruleEntryList(): List<Any> = ruleEntries

@Composable
internal fun PelnoVelClearAvatarStack(
    avatars: List<PelnoVelPartnerAvatar>,
    size: Dp
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(clearAvatarStackOverlap),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Drops only empty URLs, so a whitespace-only URL is still drawn.
        // PelnoVelSignupAvatarStack uses isNotBlank instead. Every remaining avatar is drawn, with
        // no limit on how many fit.
        avatars
            .filter { it.url.isNotEmpty() }
            .forEach { avatar ->
                PelnoVelDetailNetworkAvatar(avatar, size)
            }
    }
}

@Composable
private fun PelnoVelFeeSection(feeItems: List<String>) {
    // The fee section uses the shared section frame with a title and no action. drawDetailBody
    // calls it only when the fee list is not empty.
    pelnoVelSection(
        title = stringResource(string.blind_box_party_detail_section_fee)
    ) {
        // The inner card has 17dp corners for both the fill and the 0.5dp border, so the two
        // outlines line up. Rows inside are 17dp apart.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(color.activityBgLight), RoundedCornerShape(17.dp))
                .border(0.5.dp, colorResource(color.color_f2f2f6), RoundedCornerShape(17.dp))
                .padding(15.dp),
            verticalArrangement = Arrangement.spacedBy(17.dp)
        ) {
            // One row per string, in list order, with no limit on the count.
            feeItems.forEach { entry ->
                PelnoVelFeeRow(entry)
            }
        }
    }
}

@Composable
private fun PelnoVelFeeRow(feeText: String) {
    // Each row is a 12dp check icon tinted color_c4bbff and a text that gets all the remaining
    // width.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        Image(
            painter = painterResource(drawable.blind_box_party_detail_include_icon),
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            colorFilter = ColorFilter.tint(colorResource(color.color_c4bbff))
        )
        // No maxLines is set, so long fee text wraps over several lines and the row grows taller.
        Text(
            text = feeText,
            modifier = Modifier.weight(1f),
            color = colorResource(color.text_title),
            style = titleStyle14()
        )
    }
}

@Composable
internal fun PelnoVelCompanionAvatars(
    currentCompanionPhoto: PelnoVelCompanionUser? = null,
    assignedUser: PelnoVelCompanionUser? = null,
    isShotStopReferee: Boolean = false
) {
    // Two 24dp circles sit in a 42dp-wide box, one at each end, so they overlap by 24 + 24 - 42 =
    // 6dp.
    val avatarSize = 24.dp

    Box(
        modifier = Modifier.size(42.dp, avatarSize)
    ) {
        // The left avatar's ring is purple when isShotStopReferee is set and white otherwise. With
        // a null user it is still drawn as an empty 24dp ring.
        PelnoVelCompanionAvatar(
            user = currentCompanionPhoto,
            modifier = Modifier.align(Alignment.CenterStart),
            borderResId = if (isShotStopReferee) color.main_new_purple else color.mainWhiteAlways,
        )

        // In referee mode the right slot shows a white circle with an add-photo icon, and
        // assignedUser is not shown at all.
        if (isShotStopReferee) {
            Box(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .size(avatarSize)
                    .background(colorResource(color.mainWhiteAlways), CircleShape)
                    .border(1.dp, colorResource(color.main_new_purple), CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(drawable.ic_profile_photo_add),
                    contentDescription = null,
                    modifier = Modifier.size(9.dp),
                    colorFilter = ColorFilter.tint(
                        colorResource(color.text_second_subtitle)
                    )
                )
            }
        } else {
            // Outside referee mode the right slot is assignedUser with a white ring, and is drawn
            // even when that user is null.
            PelnoVelCompanionAvatar(
                user = assignedUser,
                modifier = Modifier.align(Alignment.CenterEnd),
                borderResId = color.mainWhiteAlways,
            )
        }
    }
}

@Composable
private fun PelnoVelCompanionAvatar(
    user: PelnoVelCompanionUser? = null,
    modifier: Modifier = Modifier,
    borderResId: Int = color.main_new_purple
) {
    // Border, then 1dp padding, then clip keeps the picture inside the ring. A null user passes a
    // null URL and gender 0.
    AvatarImage(
        modifier = modifier
            .size(24.dp)
            .border(1.dp, colorResource(borderResId), CircleShape)
            .padding(1.dp)
            .clip(CircleShape),
        url = user?.avatar,
        gender = user?.gender ?: 0
    )
}

// First four characters joined with the formatted time, or the abbreviated text when the time formats to nothing.
internal fun String.maskedSearchPhoneNumber(publicTimestamp: Long): String {
    // take(4) returns the whole string when it has fewer than four characters, and an empty string
    // for an empty receiver.
    val firstFourDigits = take(4)
    // Only whether this result is empty decides the branch. Its content is used as it is.
    val lastDigitFormattedDate = PelnoVelDateFormatter.formatDate(publicTimestamp)

    // For the receiver "123456789" and a non-empty formatted date D, the result is "1234-"
    // followed by D. If D is empty, the whole receiver goes through ellipsize(4) instead.
    return if (lastDigitFormattedDate.isEmpty()) {
        ellipsize(4)
    } else {
        firstFourDigits + "-" + lastDigitFormattedDate
    }
}

@Composable
private fun PelnoVelCompanionInviteAction(
    model: PelnoVelDetailUiModel,
    onIntent: (PelnoVelDetailIntent) -> Unit,
) {
    // The side padding of 22.5dp and vertical padding of 18dp match PelnoVelCompanionSignupAction,
    // so the bottom bar keeps the same insets when it switches between these actions.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 22.5.dp, vertical = 18.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Waiting hint with deadline, only while the signed companion has not joined yet
        if (model.companionMode == PelnoVelCompanionMode.SIGNED_WAITING_JOIN) {
            // Two hairlines with weight 1 take the width left beside the title after the 15dp
            // gaps, which keeps the title centred between them.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
                verticalArrangement = Arrangement.spacedBy(7.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(15.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Spacer(
                        modifier = Modifier
                            .weight(1f)
                            .height(0.5.dp)
                            .background(
                                color = colorResource(CoreR.color.color_c4bbff).copy(alpha = 0.6f),
                            ),
                    )
                    Text(
                        text = stringResource(ComposeR.string.blind_box_companion_waiting_title),
                        color = colorResource(CoreR.color.color_6f58e2),
                        style = TitleStyles.titleStyle13Bold(),
                    )
                    Spacer(
                        modifier = Modifier
                            .weight(1f)
                            .height(0.5.dp)
                            .background(
                                color = colorResource(CoreR.color.color_c4bbff).copy(alpha = 0.6f),
                            ),
                    )
                }
                // A null companionExpireAtText is put into the format string as an empty string,
                // so the sentence is still shown without a deadline value.
                Text(
                    text = stringResource(
                        ComposeR.string.blind_box_companion_waiting_deadline,
                        model.companionExpireAtText.orEmpty(),
                    ),
                    color = colorResource(CoreR.color.text_subtitle),
                    textAlign = TextAlign.Center,
                    style = TitleStyles.titleStyle12(),
                )
            }
        }
        // Cancel and invite each take half the width, with 10dp between them.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // The weight modifier is passed in so the cancel button takes the same share as the
            // invite box beside it.
            PelnoVelCompanionCancelButton(onIntent, Modifier.weight(1f))
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(40.dp)
                    .background(colorResource(CoreR.color.color_6f58e2), CircleShape)
                    .onClickAllowParentConsumedDown {
                        // The invite tap sends InviteCompanionClick through the helper below.
                        inviteCompanion(onIntent)
                    },
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = stringResource(ComposeR.string.blind_box_companion_invite),
                    color = colorResource(CoreR.color.mainWhiteAlways),
                    style = TitleStyles.titleStyle13Bold(),
                )
            }
        }
    }
}

/**
 * Sends InviteCompanionClick and does nothing else.
 */
private fun inviteCompanion(onIntent: (PelnoVelDetailIntent) -> Unit) {
    onIntent(PelnoVelDetailIntent.InviteCompanionClick)
}

@Composable
private fun PelnoVelLockedTablemateSection(list: List<PelnoVelPartnerAvatar>) {
    // The locked view shows the sign-up title, a prebuilt composable in the action slot, and a
    // stack of avatars only. Names and details stay hidden until addressUnlock is set.
    pelnoVelSection(
        title = stringResource(ComposeR.string.blind_box_party_detail_section_signup),
        action = ComposableSingletonsPelnoVelDetailScreenKt.lambda_1,
        content = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 15.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The size is given as a Float (34). PelnoVelSignupAvatarStack turns it into dp
                // for drawing and passes the raw value to its count calculation.
                PelnoVelSignupAvatarStack(list, 34f)
            }
        },
    )
}

@Composable
private fun PelnoVelCompanionSignupAction(
    model: PelnoVelDetailUiModel,
    onIntent: (PelnoVelDetailIntent) -> Unit
) {
    // The row is at least 79dp tall, with the price on the left and a split button taking the rest
    // of the width.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 79.dp)
            .padding(horizontal = 22.5.dp, vertical = 18.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The price block is laid out without weight, so the split button gets whatever width the
        // price leaves.
        PelnoVelCompanionPrice(model)
        // Two joined halves: companion sign-up on the left, single sign-up on the right.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            // The left half is rounded only on its left corners, and the right half only on its
            // right corners. With the 2dp gap between them, the two read as one pill split in two.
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
                Text(
                    text = stringResource(R.string.blind_box_companion_title),
                    color = colorResource(CoreUiR.color.main_new_purple),
                    maxLines = 1,
                    style = titleStyle15Bold()
                )
            }
            // Single sign-up sends the same SignupClick intent as the button in the no-mode
            // layout.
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
                    style = titleStyle15Bold()
                )
            }
        }
    }
}

@Composable
fun PelnoVelReviewSection(reviews: List<PelnoVelReviewUiModel>) {
    // An empty list still draws the titled card with no reviews in it. drawDetailBody only calls
    // this section when there are reviews.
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
    // Every card is a fixed 145 by 132dp, so longer text is cut off instead of stretching the
    // card. The content is limited to 4 lines of 14sp line height, which is 56sp.
    Column(
        modifier = Modifier
            .size(width = 145.dp, height = 132.dp)
            .background(Color.White, RoundedCornerShape(6.dp))
            .padding(horizontal = 7.dp, vertical = 11.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The name has no maxLines, so a long name wraps and leaves less room for the content
        // below it.
        Text(
            text = review.name,
            fontSize = 10.sp,
            fontWeight = FontWeight.Medium,
            color = colorResource(CoreUiR.color.text_title)
        )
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

@Composable
private fun ruleCard(entry: PelnoVelRuleEntry, expanded: Boolean, onClick: () -> Unit) {
    // The whole card is the click target, and each click reports the entry once through onClick.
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
            // The heading text comes from the resource in entry.count and takes the width beside
            // the 21dp icon slot.
            Text(
                text = stringResource(entry.count),
                modifier = Modifier.weight(1f),
                color = colorResource(CoreUiR.color.text_title),
                style = titleStyle16Bold()
            )
            // The icon sits in a fixed 21dp slot, so turning it does not change the row layout.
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
        // The text from entry.position appears only while expanded, and its 35.5dp end padding
        // keeps it clear of the icon column above.
        if (expanded) {
            Text(
                text = stringResource(entry.position),
                modifier = Modifier.padding(start = 15.dp, end = 35.5.dp, bottom = 12.dp),
                color = colorResource(CoreUiR.color.text_subtitle),
                style = titleStyle14()
            )
        }
    }
}

    // Round avatar frame: shadow, white border and a weak background, clipped to a circle
    @Composable
    internal fun drawAvatarFrame(
        size: Dp,
        content: @Composable BoxScope.() -> Unit
    ) {
        // Modifiers apply in order: shadow and border sit outside the clip, and the final clip
        // keeps content inside the circle. The shadow gets size / 2, half the frame, just as
        // pelnoVelSection passes 22.dp to match its corners.
        Box(modifier = Modifier
            .size(size)
            .shadowWithColor(4.dp, size / 2, colorResource(R.color.color_0f000000))
            .border(1.dp, colorResource(R.color.mainWhite), CircleShape)
            .background(colorResource(R.color.text_weak_40), CircleShape)
            .clip(CircleShape)) {
            // The content is drawn after the clip, so anything larger than the frame is cut to the
            // circle.
            content()
        }
    }

    /**
     * 规则部分
     */
    @Composable
    private fun drawRulesSection(rules: Set<PelnoVelRuleId>, onRuleClicked: (PelnoVelRuleId) -> Unit) {
        // The rules set holds the ids that are currently expanded. The action is passed as null,
        // so the title row has no trailing element.
        pelnoVelSection(title = stringResource(ComposeUiR.string.blind_box_party_detail_section_rules), action = null) {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // A card counts as expanded when its id is in the set, and a click sends that id
                // up. drawDetailBody's caller turns the id into a RuleToggle intent.
                ruleEntries.forEach { rule ->
                    ruleCard(
                        entry = rule,
                        expanded = rules.contains(rule.id),
                        onClick = { onRuleClicked(rule.id) })
                }
            }
        }
    }
    /**
     * 详情展示的core
     */
    @Composable
    private fun drawDetailBody(
        model: PelnoVelDetailUiModel,
        rules: Set<PelnoVelRuleId>,
        onLocationClick: () -> Unit,
        onRuleClick: (PelnoVelRuleId) -> Unit,
        onAgreementClick: () -> Unit,
        modifier: Modifier = Modifier,
    ) {
        // The 22dp top corners are clipped before the gradient is drawn, so the gradient follows
        // the rounded top. The padding comes after the background, so the gradient also fills the
        // 17.5dp and 19dp margins.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 22.dp, topEnd = 22.dp))
                .background(
                    Brush.verticalGradient(
                        listOf(
                            colorResource(R.color.activityBgLight),
                            colorResource(R.color.color_f4d0e2).copy(alpha = 0.5f),
                            colorResource(R.color.c_F1F0FF).copy(alpha = 0.7f)
                        )
                    )
                )
                .padding(start = 17.5.dp, top = 19.dp,
                    end = 17.5.dp, bottom = 19.dp)
        ) {
            // Sections appear top to bottom in this order and are 15dp apart.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(15.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Reviews and fees are left out when their lists are empty. Location, tablemates,
                // highlights, rules and the agreement hint are always shown.
                if (model.reviews.isNotEmpty()) {
                    PelnoVelReviewSection(model.reviews)
                }
                if (model.activityFeeIncludes.isNotEmpty()) {
                    PelnoVelFeeSection(model.activityFeeIncludes)
                }
                PelnoVelLocationSection(model, onLocationClick)
                PelnoVelTablemateSection(model)
                PelnoVelHighlightSection()
                drawRulesSection(rules,onRuleClick)
                PelnoVelAgreementHint(onAgreementClick)
            }
        }
    }
    /**
     * 封装的一个block
     */
    @Composable
    internal fun pelnoVelSection(
        title: String,
        modifier: Modifier = Modifier,
        action: @Composable (() -> Unit)? = null,
        content: @Composable () -> Unit,
    ) {
        // This shape is used only for the background. The Column is not clipped, so children that
        // are too large are not cut at the corners.
        val shape = RoundedCornerShape(22.dp)
        // The shadow radius of 22dp matches the shape's 22dp corners.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .shadowWithColor(3.dp, 22.dp, colorResource(R.color.color_0f000000))
                .background(colorResource(R.color.mainWhite), shape)
                .padding(horizontal = 20.dp, vertical = 25.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // An empty title removes the whole title row, action included, so an action passed
            // with an empty title is never shown.
            if (title.isNotEmpty()) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 15.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The title gets weight 1, so the action is pushed to the end of the row and
                    // the title is ellipsized first when space runs out.
                    Text(
                        text = title,
                        modifier = Modifier.weight(1f),
                        color = colorResource(R.color.text_second_subtitle),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = titleStyle16Bold(),
                    )
                    if (action != null) {
                        action()
                    }
                }
            }
            // The content always follows the title row, 12dp below it, or starts at the top
            // padding when there is no title.
            content()
        }
    }

@Composable
internal fun PelnoVelDetailBottomAction(
    model: PelnoVelDetailUiModel,
    onIntent: (PelnoVelDetailIntent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The background comes before navigationBarsPadding, so the white fill also covers the area
    // behind the navigation bar.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(color.mainWhite))
            .navigationBarsPadding(),
    ) {
        // Branches follow the declaration order of PelnoVelCompanionMode.
        when (model.companionMode?.ordinal) {
            // With no companion mode, the UNSIGNED_AVAILABLE status gets the price and sign-up
            // layout below. Every other status gets SignedLorroRoExtensionArea.
            null -> {
                if (model.displayStatus == PelnoVelDisplayStatus.UNSIGNED_AVAILABLE) {
                    // When signupFull is set, the button turns grey, shows the full text and loses
                    // its click handler.
                    val signupFull = model.detail.signupFull
                    val originPriceText = model.originPriceText
                    // maxWidth here is measured inside the 27.5dp side padding. A 360dp-wide
                    // screen gives 305dp, and 305 - 153 = 152 is coerced down to 140dp. A 320dp
                    // screen gives 265 - 153 = 112dp, the lower bound.
                    BoxWithConstraints(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(79.dp)
                            .padding(horizontal = 27.5.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The signup button takes what is left beside the price column, within fixed bounds.
                        val buttonWidth = (maxWidth - 153.dp).coerceIn(112.dp, 140.dp)
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Column(
                                modifier = Modifier.weight(1f),
                                verticalArrangement = Arrangement.spacedBy(2.dp),
                            ) {
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    // The price turns red only when an original price exists, so
                                    // it reads as a discounted price.
                                    Text(
                                        text = model.signupPriceText,
                                        color = colorResource(
                                            if (originPriceText != null) color.main_bubble_red else color.text_title
                                        ),
                                        maxLines = 1,
                                        style = titleStyle16Bold(),
                                    )
                                    // The discount badge and the struck-through original price are
                                    // shown whenever originPriceText is not null, even when it is
                                    // an empty string.
                                    if (originPriceText != null) {
                                        Box(
                                            modifier = Modifier
                                                .size(55.dp, 18.dp)
                                                .background(
                                                    colorResource(color.main_bubble_red),
                                                    RoundedCornerShape(9.dp),
                                                ),
                                            contentAlignment = Alignment.Center,
                                        ) {
                                            Text(
                                                text = stringResource(string.blind_box_party_detail_limited_discount),
                                                color = colorResource(color.mainWhiteAlways),
                                                maxLines = 1,
                                                style = titleStyle12(),
                                            )
                                        }
                                        Text(
                                            text = originPriceText,
                                            color = colorResource(color.text_second_subtitle),
                                            textDecoration = TextDecoration.LineThrough,
                                            maxLines = 1,
                                            style = titleStyle12(),
                                        )
                                    }
                                }
                                // The free-cancel line takes the full width of the price column
                                // and is cut to one line.
                                Text(
                                    text = stringResource(string.blind_box_party_detail_free_cancel),
                                    modifier = Modifier.fillMaxWidth(),
                                    color = colorResource(color.text_second_subtitle),
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = titleStyle12(),
                                )
                            }
                            // The button keeps its computed width in both states. Only the colour,
                            // the text and the click handler change with signupFull.
                            Box(
                                modifier = Modifier
                                    .width(buttonWidth)
                                    .height(40.dp)
                                    .background(
                                        colorResource(if (signupFull) color.text_subsidiary else color.color_6f58e2),
                                        RoundedCornerShape(20.dp),
                                    )
                                    .then(
                                        if (signupFull) {
                                            Modifier
                                        } else {
                                            Modifier.onClick { onIntent(PelnoVelDetailIntent.SignupClick) }
                                        }
                                    ),
                                contentAlignment = Alignment.Center,
                            ) {
                                // The label is chosen with the same signupFull check as the
                                // colour, so the text always matches the button state.
                                Text(
                                    text = stringResource(
                                        if (signupFull) {
                                            string.blind_box_party_detail_signup_full
                                        } else {
                                            string.blind_box_party_detail_signup_now
                                        }
                                    ),
                                    color = colorResource(color.mainWhiteAlways),
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = titleStyle15Bold(),
                                )
                            }
                        }
                    }
                } else {
                    // Arguments are positional; their order has to match the parameter list of
                    // SignedLorroRoExtensionArea.
                    SignedLorroRoExtensionArea(
                        model.displayStatus,
                        model.countdownText,
                        Modifier.fillMaxWidth(),
                        model.statusText,
                        model.detail.refundPrice,
                        model.showIceBreakTopic,
                        model.showTableChatEntry,
                        model.showTableChatUnread,
                        SignedLorroRoExtensionScene.DETAIL,
                        { action -> onIntent(PelnoVelDetailIntent.ExtensionActionClick(action)) },
                    )
                }
            }
            // The numbers are ordinals of PelnoVelCompanionMode: 0 gives the sign-up pair, 1 and 2
            // the invite action, 3 and 4 the join action, and 5 and 6 the result action.
            // Reordering or adding entries changes which bar appears, and any ordinal of 7 or
            // above throws NoWhenBranchMatchedException.
            0 -> PelnoVelCompanionSignupAction(model, onIntent)
            // Both modes share this layout. Only SIGNED_WAITING_JOIN adds the waiting header with
            // the deadline inside it.
            1, 2 -> PelnoVelCompanionInviteAction(model, onIntent)
            3, 4 -> PelnoVelCompanionJoinAction(model, onIntent)
            5, 6 -> companionResultAction(model, onIntent)
            else -> throw NoWhenBranchMatchedException()
        }
    }
}

// Filters out avatars with blank URLs, lays out as many as fit in the available width,
// and ends with a "more" entry.
@Composable
private fun PelnoVelSignupAvatarStack(
    avatars: List<PelnoVelPartnerAvatar>,
    avatarSize: Float,
) {
    // Blank and whitespace-only URLs are both dropped here, unlike in PelnoVelClearAvatarStack.
    val avatarList = avatars.filter { it.url.isNotBlank() }
    val spacing = 6.dp

    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
        // Width, avatar size and spacing are passed as raw dp floats along with the filtered
        // count. The result is used only as the number of avatars to take.
        val maxVisibleCount = PelnoVelPagerKt.calculatePageIndex(
            maxWidth.value,
            avatarSize,
            spacing.value,
            avatarList.size
        )
        // take returns the whole list when the count is larger than its size, and throws
        // IllegalArgumentException if the count is negative.
        val visibleAvatars = avatarList.take(maxVisibleCount)



        Row(
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Avatars are drawn in list order, 6dp apart, each avatarSize dp square.
            visibleAvatars.forEach { avatar ->
                PelnoVelDetailNetworkAvatar(avatar, avatarSize.dp)
            }

            // The "more" entry is always added, even when every avatar fits or the filtered list
            // is empty.
            PelnoVelDetailMoreAvatar(avatarSize.dp)
        }
    }
}
