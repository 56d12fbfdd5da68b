/*
 * Composables for a detail screen and its parts. PelnoVelDetailScreen lays out a lazy list of
 * detail items above a bottom action, with a title bar drawn over them. The title bar and its
 * callback react to a Boolean derived from the list's scroll position. The section helpers cover
 * tablemates, highlights, location, companion join, cancel and result actions with pricing, and
 * review cards. Models flow down as parameters, and clicks flow back up only as
 * PelnoVelDetailIntent values through onIntent or onAction. Many rows share one capsule look: a
 * minimum height of 34dp, 17dp rounded corners and a 0.5dp border.
 */
package com.zendator.galnoto.lorroro.detail.ui

import com.zendator.core.theme.titleStyle12
import com.zendator.core.theme.titleStyle14
import com.zendator.core.theme.titleStyle14Bold
import com.zendator.core.theme.titleStyle15Bold
import com.zendator.core.theme.titleStyle16Bold
import com.zendator.core.ext.netImagePainter
import com.zendator.core.ext.onClick
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zendator.core.ui.R
import com.zendator.galnoto.base.mvi.rememberFinishMviHost
import com.zendator.galnoto.lorroro.detail.model.PelnoVelDetailUiState
import com.zendator.galnoto.lorroro.model.response.PelnoVelPartnerAvatar
import com.zendator.galnoto.lorroro.model.response.PelnoVelPartners
import com.zendator.galnoto.composeui.R as ComposeR
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import com.zendator.core.ui.R as CoreUiR
import com.zendator.galnoto.lorroro.detail.model.PelnoVelDetailIntent
import com.zendator.galnoto.lorroro.detail.model.PelnoVelDetailUiModel
import com.zendator.galnoto.lorroro.widget.SignedLorroRoExtensionAction
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.widthIn
import androidx.compose.ui.text.style.TextDecoration
import app.theme.TitleStyles
import com.zendator.core.ext.onClickAllowParentConsumedDown
import com.zendator.galnoto.lorroro.detail.model.PelnoVelCompanionMode
import com.zendator.galnoto.composeui.R as ComposeUiR
import androidx.compose.foundation.layout.width
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import coil.compose.AsyncImagePainter
import com.zendator.core.ui.R.color
import com.zendator.galnoto.lorroro.detail.model.PelnoVelReviewUiModel

/**
 * Draws the tablemates header row, then up to two tag rows. Each tag row comes from joining either
 * the occupations or the topics list. A row is added only when its joined text is non-empty, so an
 * empty list adds nothing.
 */
@Composable
fun PelnoVelUnlockedTablemateSection(partners: PelnoVelPartners) {
    // The section gets an empty title, so the visible heading is the Text in the Row below.
    pelnoVelSection(title = "") {
        Row(
            modifier = Modifier.padding(horizontal = 15.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(ComposeR.string.blind_box_party_detail_section_tablemates),
                color = colorResource(R.color.text_second_subtitle),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = titleStyle16Bold(),
            )
            PelnoVelClearAvatarStack(partners.partnerAvatars, 15.dp)
        }
        // joinToString puts the separator only between items. An empty list or listOf("") gives ""
        // and is skipped. listOf("", "") gives the bare separator, which is non-empty and so still
        // makes a row.
        val occupations = partners.occupations.joinToString("\uff0c")
        if (occupations.isNotEmpty()) {
            PelnoVelPartnerTagRow(occupations)
        }
        val topics = partners.topics.joinToString("\uff0c")
        if (topics.isNotEmpty()) {
            PelnoVelPartnerTagRow(topics)
        }
    }
}

/**
 * Fills a slot in the same frame as network avatars, but shows a fixed centered text instead of an
 * image.
 */
@Composable
internal fun PelnoVelDetailMoreAvatar(size: Dp) {
    drawAvatarFrame(
        size = size,
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            Text(text = "\u2026")
        }
    }
}

/**
 * Loads the partner's image into the shared avatar frame and crops it to fill the frame.
 */
@Composable
fun PelnoVelDetailNetworkAvatar(
    partner: PelnoVelPartnerAvatar,
    size: Dp,
) {
    drawAvatarFrame(
        size = size,
    ) {
        // When blur is true, "/liked_avatar_blur" is appended to the URL. For example, url "a/b"
        // becomes "a/b/liked_avatar_blur". When blur is false, the URL is used unchanged.
        Image(
            painter = netImagePainter("${partner.url}${if (partner.blur) "/liked_avatar_blur" else ""}"),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
    }
}

/**
 * Root of the screen. The list and bottom action appear only when state.detailUi is non-null,
 * while the title bar is always composed. The title bar is the Box's last child, so it draws on
 * top of the list. Actions from the list items and the bottom action go out through onAction.
 */
@Composable
fun PelnoVelDetailScreen(
    state: PelnoVelDetailUiState,
    onAction: (Any) -> Unit,
    onTitleBarBackgroundChanged: (Boolean) -> Unit = {},
) {
    // This callback is handed to the title bar as its back action.
    val onBack = rememberFinishMviHost()
    val detailUi = state.detailUi
    val listState = rememberLazyListState()
    // derivedStateOf reads the scroll position on every change but notifies only when the Boolean
    // flips. The effect below therefore runs once per crossing of the top edge, not once per
    // scrolled pixel.
    val titleBarVisible by remember { derivedStateOf { isListScrolled(listState) } }
    // The title bar background follows whether the list has been scrolled.
    LaunchedEffect(titleBarVisible) {
        // The effect is keyed on titleBarVisible, so it runs on first composition and again on
        // each flip. The callback gets the negation: true while the list sits at its top, false
        // once it has scrolled.
        onTitleBarBackgroundChanged(!titleBarVisible)
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.activityBgLight)),
    ) {
        if (detailUi != null) {
            Column(modifier = Modifier.fillMaxSize()) {
                // weight(1f) gives the list all the height left after the bottom action is
                // measured, which keeps that action pinned below the list.
                LazyColumn(
                    modifier = Modifier.weight(1f),
                    state = listState,
                ) {
                    // The full state and onAction are passed through, so the item builders can
                    // read more than detailUi and send their own actions.
                    lazyDetailItems(detailUi, state, onAction)
                }
                PelnoVelDetailBottomAction(detailUi, onAction)
            }
        }
        // With no detailUi, the title bar still gets an empty title and a time of 0L.
        val title = detailUi?.detail?.title ?: ""
        val time = detailUi?.detail?.time ?: 0L
        PelnoVelDetailTitleBar(
            title.maskedSearchPhoneNumber(time),
            titleBarVisible,
            onBack,
            Modifier.align(Alignment.TopStart),
        )
    }
}

/**
 * Returns true once any scroll has happened. Index 0 with offset 0 gives false. Index 0 with
 * offset 1 gives true, and index 2 with offset 0 also gives true.
 */
private fun isListScrolled(listState: LazyListState): Boolean =
    listState.firstVisibleItemIndex > 0 || listState.firstVisibleItemScrollOffset > 0

/**
 * Draws a 13dp tinted icon centered in a 21dp box, top-aligned next to a text column. The title is
 * limited to one line with an ellipsis, while the description wraps freely across the full width.
 */
@Composable
fun PelnoVelHighlightItem(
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
                style = titleStyle16Bold(),
            )
            Text(
                text = description,
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(CoreUiR.color.text_subtitle),
                style = titleStyle14(),
            )
        }
    }
}

/**
 * A pill-shaped outlined button that sends ExtensionActionClick(CANCEL_SIGNUP). The caller's
 * modifier comes first in the chain, so the caller sets width and weight, while the 40dp height,
 * the border and the click target are applied after it.
 */
@Composable
internal fun PelnoVelCompanionCancelButton(
    onIntent: (PelnoVelDetailIntent) -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .height(40.dp)
            .border(
                2.dp,
                colorResource(id = CoreUiR.color.text_second_subtitle),
                CircleShape,
            )
            .onClick { onIntent(PelnoVelDetailIntent.ExtensionActionClick(SignedLorroRoExtensionAction.CANCEL_SIGNUP)) },
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(id = R.string.blind_box_party_cancel_signup),
            color = colorResource(id = CoreUiR.color.text_subtitle),
            style = titleStyle15Bold(),
        )
    }
}

/**
 * This function supplies only the localized title. The section body is the shared composable
 * lambda held in ComposableSingletonsPelnoVelDetailScreenKt.lambda_3.
 */
@Composable
internal fun PelnoVelHighlightSection() {
    pelnoVelSection(
        title = stringResource(id = R.string.blind_box_party_detail_section_highlight),
        content = ComposableSingletonsPelnoVelDetailScreenKt.lambda_3,
    )
}

/**
 * Shows the address in a capsule row. While the address is locked, an unlock chip fills the action
 * slot and the row has no click handler and no chevron. Once addressUnlock is true, the whole row
 * calls onClick and shows a chevron.
 */
@Composable
internal fun PelnoVelLocationSection(
    model: PelnoVelDetailUiModel,
    onClick: () -> Unit,
) {
    val address = model.detail.address
    // Only an unlocked address reacts to clicks
    val clickModifier = if (address.addressUnlock) Modifier.onClick(onClick) else Modifier
    pelnoVelSection(
        title = stringResource(id = R.string.blind_box_party_detail_section_location),
        action = {
            if (!address.addressUnlock) {
                PelnoVelUnlockChip(stringResource(id = R.string.blind_box_party_detail_location_unlock_tip))
            }
        },
        content = {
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
                Image(
                    painter = painterResource(id = R.drawable.blind_box_location_icon),
                    contentDescription = null,
                    modifier = Modifier.size(8.dp, 10.dp),
                    colorFilter = ColorFilter.tint(colorResource(R.color.text_title).copy(alpha = 0.4f)),
                )
                Text(
                    text = address.name,
                    modifier = Modifier.weight(1f),
                    color = colorResource(CoreUiR.color.text_title),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = titleStyle16Bold(),
                )
                if (address.addressUnlock) {
                    PelnoVelDetailChevron(Modifier.size(5.dp, 10.dp))
                }
            }
        },
    )
}

/**
 * Builds the bottom join bar. BoxWithConstraints exposes the width left after the bar's own
 * padding, and that width caps the price column. On a 360dp-wide screen, 360 - 45 = 315dp, minus
 * 153dp leaves the price at most 162dp. Below 153dp, the cap clamps to 0dp.
 */
@Composable
internal fun PelnoVelCompanionJoinAction(
    model: PelnoVelDetailUiModel,
    onIntent: (PelnoVelDetailIntent) -> Unit,
) {
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 79.dp)
            .padding(horizontal = 22.5.dp, vertical = 18.dp),
    ) {
        // Only UNSIGNED_JOIN shows the price with 8dp spacing. Every other mode shows the cancel
        // button with 10dp spacing.
        val showPanelLeft = model.companionMode == PelnoVelCompanionMode.UNSIGNED_JOIN
        val active = showPanelLeft
        val spacing = if (active) 8.dp else 10.dp

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (active) {
                PelnoVelCompanionPrice(
                    model = model,
                    modifier = Modifier.widthIn(
                        max = (this@BoxWithConstraints.maxWidth - 153.dp).coerceAtLeast(0.dp),
                    ),
                )
            } else {
                // In this branch, the cancel button and the join pill both have weight 1f, so they
                // split the row's width equally.
                PelnoVelCompanionCancelButton(
                    onIntent = onIntent,
                    modifier = Modifier.weight(1f),
                )
            }

            // The join pill takes whatever width remains. In UNSIGNED_JOIN mode, that is the space
            // left after the capped price column is measured.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .height(40.dp)
                    .background(colorResource(R.color.color_6f58e2), CircleShape)
                    .onClickAllowParentConsumedDown {
                        // Tapping the join pill sends a single JoinCompanionClick intent.
                        onIntent(PelnoVelDetailIntent.JoinCompanionClick)
                    },
                horizontalArrangement = Arrangement.spacedBy(5.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                PelnoVelCompanionAvatars(model.companionLeftUser, null, true)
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

/**
 * Shows the signup price and a two-line cancellation note. When originPriceText is non-null, the
 * price turns red and is followed by a limited-discount badge and the original price struck
 * through. When it is null, the price uses the title color and is followed by a unit label.
 */
@Composable
internal fun PelnoVelCompanionPrice(
    model: PelnoVelDetailUiModel,
    modifier: Modifier = Modifier,
) {
    val originalPrice = model.originPriceText
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // FlowRow lets the badge and original price wrap to a second line, with 2dp spacing, when
        // the width cap from PelnoVelCompanionJoinAction is too narrow for them.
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
                // The badge has a fixed 55x18dp size, so a longer localized label gets cut to its
                // single line rather than widening the badge.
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

        Text(
            text = stringResource(ComposeUiR.string.blind_box_party_detail_free_cancel),
            color = colorResource(R.color.text_second_subtitle),
            maxLines = 2,
            style = TitleStyles.titleStyle11Bold(),
        )
    }
}

/**
 * Draws a 22dp circular avatar for a review. A null or blank URL means no painter is created, so
 * only the placeholder appears.
 */
@Composable
private fun reviewAvatar(url: String?) {
    // takeIf turns a blank string such as "  " into null, so whitespace never reaches the image
    // loader.
    val avatarUrl = url?.takeIf { it.isNotBlank() }
    val painter = avatarUrl?.let { netImagePainter(it) }
    Box(modifier = Modifier.size(22.dp).clip(CircleShape)) {
        // The placeholder is always drawn; the remote image is layered on top of it.
        Image(
            painter = painterResource(R.drawable.avatar_placeholder),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // The remote image is drawn only once a painter exists and its state is not Error. Otherwise
        // just the placeholder beneath it shows.
        if (painter != null && painter.state !is AsyncImagePainter.State.Error) {
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }
    }
}

/**
 * Shows the companion result area. In TEAMED mode, the teamed text uses the accent color and both
 * companion avatars appear. Any other mode shows the confirming text in the subtitle color with no
 * avatars. A full-width cancel button always appears below.
 */
@Composable
internal fun companionResultAction(
    model: PelnoVelDetailUiModel,
    onIntent: (PelnoVelDetailIntent) -> Unit
) {
    val isTeamed = model.companionMode == PelnoVelCompanionMode.TEAMED
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 32.5.dp, vertical = 18.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The mode picks both the string and the color, so the two always change together.
            val topText = if (isTeamed) R.string.blind_box_companion_teamed else R.string.blind_box_companion_confirming
            Text(
                text = stringResource(topText),
                color = colorResource(if (isTeamed) color.color_6f58e2 else color.text_subtitle),
                textAlign = TextAlign.Center,
                style = titleStyle12()
            )
            if (isTeamed) {
                PelnoVelCompanionAvatars(model.companionLeftUser, model.companionRightUser)
            }
        }
        PelnoVelCompanionCancelButton(onIntent, Modifier.fillMaxWidth())
    }
}

/**
 * A fixed 215x143.5dp card. The review text takes the card's spare height through weight, up to
 * three lines with an ellipsis. A row below holds the avatar, the name line and the attended-count
 * line.
 */
@Composable
private fun reviewCard(model: PelnoVelReviewUiModel) {
    Column(
        modifier = Modifier
            .width(215.dp)
            .height(143.5.dp)
            .background(colorResource(color.activityBgLight), RoundedCornerShape(17.dp))
            .border(0.5.dp, colorResource(color.color_f2f2f6), RoundedCornerShape(17.dp))
            .padding(15.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Text(
            text = model.content,
            modifier = Modifier.weight(1.0F),
            color = colorResource(color.text_title),
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = titleStyle14()
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            reviewAvatar(model.avatarUrl)
            Column(modifier = Modifier.weight(1.0F)) {
                // A null or blank occupation falls back to the plain name. Otherwise, the name and
                // occupation are formatted together through a string resource.
                val occupation = model.occupation?.takeIf { it.isNotBlank() }
                val resolvedOccupation = occupation?.let {
                    stringResource(R.string.blind_box_party_detail_review_name_occupation, model.name, it)
                }
                Text(
                    text = resolvedOccupation ?: model.name,
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(color.text_title),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = titleStyle14Bold()
                )
                // Negative counts are clamped before formatting, so -3 is shown as 0. Any zero or
                // positive value passes through unchanged.
                val attendedText = stringResource(
                    R.string.blind_box_party_detail_review_attended_count,
                    model.attendedCount.coerceAtLeast(0)
                )
                Text(
                    text = attendedText,
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(color.text_second_subtitle),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = titleStyle12()
                )
            }
        }
    }
}
