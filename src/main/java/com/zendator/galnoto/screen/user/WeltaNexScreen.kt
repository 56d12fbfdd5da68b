/*
 * Renders the match preference screen in Jetpack Compose from a WeltaNexUiState and reports user
 * actions upward as WeltaNexIntent values through a single onIntent callback, so WeltaNexScreen
 * itself keeps no preference state. The screen stacks a base card, a tip, a VIP group, a
 * black-gold group and a directional search entry, and flags on the state decide which of these
 * appear. Membership decides how chips, badges and picker values look, through
 * resolveWeltaNexSelectionStyle, membershipBadge and resolveWeltaNexHeightVisualState. Age and
 * height sliders share one pipeline: constrainWeltaNexRange normalises the stored bounds,
 * PreferenceRangeBar draws them, and PreferenceRangeGestureOverlay maps accessibility actions and
 * drags back through updateWeltaNexRange before emitting new bounds. The formatting and
 * pixel-mapping helpers are plain functions that work outside composition.
 */
package com.zendator.galnoto.screen.user

import android.content.res.Configuration
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.setProgress
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.core.theme.titleStyle11
import com.zendator.core.theme.titleStyle11Bold
import com.zendator.core.theme.titleStyle12
import com.zendator.core.theme.titleStyle12Bold
import com.zendator.core.theme.titleStyle13Bold
import com.zendator.core.theme.titleStyle14Bold
import com.zendator.core.theme.titleStyle17Bold
import com.zendator.core.ui.R as CoreR
import com.zendator.core.ui.R as CoreUiR
import com.zendator.core.ui.R as appR
import com.zendator.core.ui.R.color
import com.zendator.core.widget.navigation.TitleBar
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.composeui.R as ComposeR
import com.zendator.galnoto.composeui.R as ComposeUiR
import com.zendator.galnoto.composeui.R.string
import com.zendator.galnoto.weltanex.model.WeltaNexIntent
import kotlin.math.roundToInt

/**
 * Side length of each invisible accessibility thumb node. It is also the minimum distance
 * rangeSemanticsCenters keeps between the two node centres, so the two nodes never overlap.
 */
private val RANGE_TOUCH_SIZE = 44.dp

/**
 * Diameter of the drawn slider thumbs. It is also the bar's height, and it is subtracted from the
 * width to get the distance a thumb centre can travel.
 */
private val RANGE_THUMB_SIZE = 12.dp

/**
 * Horizontal inset of every slider. RangePreferenceSection pads the drawn bar by this value, and
 * PreferenceRangeGestureOverlay subtracts it twice from the full width, so both compute the same
 * travel width only while they share this constant.
 */
private val RANGE_HORIZONTAL_PADDING = 15.dp

/**
 * Age bounds and minimum gap. WeltaNexBaseCard writes the same 18, 60 and 3 as literals, so a
 * change here has to be repeated there.
 */
private const val MIN_AGE = 18

const val MAX_AGE = 60

private const val MIN_AGE_GAP = 3

/**
 * Height bounds and minimum gap. VipPreferenceGroup writes the same 140, 220 and 5 as literals, so
 * the two must change together.
 */
private const val MIN_HEIGHT = 140

private const val MAX_HEIGHT = 220

private const val MIN_HEIGHT_GAP = 5

/**
 * Character limits for the picker text. These match the 14 and 15 that VipPreferenceGroup passes
 * as maxLength for hometowns and constellations.
 */
private const val HOMETOWN_VALUE_MAX_LENGTH = 14

private const val CONSTELLATION_VALUE_MAX_LENGTH = 15

@StringRes
private fun WeltaNexPurpose.labelRes(): Int = when (this) {
    WeltaNexPurpose.LOVE -> string.match_preference_purpose_love
    WeltaNexPurpose.MARRIAGE -> string.match_preference_purpose_marriage
    WeltaNexPurpose.FRIEND -> string.match_preference_purpose_friend
}

@StringRes
private fun WeltaNexSchool.labelRes(): Int = when (this) {
    WeltaNexSchool.PROJECT_985_211 -> string.match_preference_school_985
    WeltaNexSchool.OVERSEAS -> string.match_preference_school_overseas
    WeltaNexSchool.ART_SPORTS -> string.match_preference_school_art_sports
}

@StringRes
private fun WeltaNexHighlight.labelRes(): Int = when (this) {
    WeltaNexHighlight.FACE_VERIFIED -> string.match_preference_highlight_face_verified
    WeltaNexHighlight.EDUCATION_VERIFIED -> string.match_preference_highlight_education_verified
    WeltaNexHighlight.PROFILE_RICH -> string.match_preference_highlight_profile_rich
    WeltaNexHighlight.POPULAR -> string.match_preference_highlight_popular
    WeltaNexHighlight.FITNESS -> string.match_preference_highlight_fitness
}

/**
 * Heading above a membership group: the title text followed by a badge chosen by membershipBadge.
 * When blackGoldBenefit is true, the badge only tells whether the user is BLACK_GOLD_VIP;
 * otherwise it reflects the user's current tier.
 */
@Composable
private fun BenefitHeader(
    @StringRes titleRes: Int,
    membership: WeltaNexMembership,
    blackGoldBenefit: Boolean,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 35.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(titleRes),
            color = colorResource(color.text_second_subtitle),
            style = titleStyle13Bold(),
        )
        // The black-gold badge is wider than the other membership badges.
        Image(
            painter = painterResource(membershipBadge(membership, blackGoldBenefit)),
            contentDescription = null,
            modifier = Modifier.size(
                width = if (blackGoldBenefit || membership == WeltaNexMembership.BLACK_GOLD_VIP) 59.dp else 42.dp,
                height = 15.dp,
            ),
        )
    }
}

// Black gold preference group: a benefit header followed by a card holding the purpose, school
// and highlight selections.
@Composable
private fun BlackGoldPreferenceGroup(
    state: WeltaNexUiState,
    modifier: Modifier = Modifier,
    onPurposeClick: (WeltaNexPurpose) -> Unit,
    onSchoolClick: (WeltaNexSchool) -> Unit,
    onHighlightClick: (WeltaNexHighlight) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Passing true here makes the header badge depend only on whether membership is
        // BLACK_GOLD_VIP, whatever lower tier the user holds.
        BenefitHeader(
            titleRes = R.string.match_preference_black_gold_title,
            membership = state.membership,
            blackGoldBenefit = true,
        )

        PreferenceCard {
            Column(
                verticalArrangement = Arrangement.spacedBy(36.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(14.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    MultiChoiceSectionTitle(R.string.match_preference_purpose_title)
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Builds one chip per purpose in enum declaration order, each with equal
                        // weight, so the row splits evenly however many purposes exist. The style
                        // combines membership with presence in state.purposes, so only a
                        // black-gold user ever sees an ACTIVE purpose chip.
                        WeltaNexPurpose.entries.forEach { purpose ->
                            PreferenceChip(
                                text = stringResource(purpose.labelRes()),
                                style = resolveWeltaNexSelectionStyle(
                                    membership = state.membership,
                                    included = purpose in state.purposes,
                                ),
                                modifier = Modifier.weight(1f),
                                onClick = { onPurposeClick(purpose) },
                            )
                        }
                    }
                }

                Column(
                    verticalArrangement = Arrangement.spacedBy(14.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    MultiChoiceSectionTitle(R.string.match_preference_school_title)
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(10.5.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // The school chips are written out one by one instead of looping over
                        // entries. The outer two have fixed widths of 80dp and 86dp, and the
                        // middle one takes the rest. selected = true is forwarded as each chip's
                        // enabled flag, so every school chip stays clickable for every membership.
                        SchoolPreferenceChip(
                            school = WeltaNexSchool.PROJECT_985_211,
                            style = resolveWeltaNexSelectionStyle(
                                membership = state.membership,
                                included = WeltaNexSchool.PROJECT_985_211 in state.schools,
                            ),
                            modifier = Modifier.width(80.dp),
                            selected = true,
                            onSchoolClick = onSchoolClick,
                        )
                        SchoolPreferenceChip(
                            school = WeltaNexSchool.OVERSEAS,
                            style = resolveWeltaNexSelectionStyle(
                                membership = state.membership,
                                included = WeltaNexSchool.OVERSEAS in state.schools,
                            ),
                            modifier = Modifier.weight(1f),
                            selected = true,
                            onSchoolClick = onSchoolClick,
                        )
                        SchoolPreferenceChip(
                            school = WeltaNexSchool.ART_SPORTS,
                            style = resolveWeltaNexSelectionStyle(
                                membership = state.membership,
                                included = WeltaNexSchool.ART_SPORTS in state.schools,
                            ),
                            modifier = Modifier.width(86.dp),
                            selected = true,
                            onSchoolClick = onSchoolClick,
                        )
                    }
                }

                Column(
                    verticalArrangement = Arrangement.spacedBy(14.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    MultiChoiceSectionTitle(R.string.match_preference_highlight_title)
                    // enabled = true keeps every tile clickable whatever the membership; only each
                    // tile's style depends on membership and selection.
                    WeltaNexHighlightGrid(
                        membership = state.membership,
                        selected = state.highlights,
                        enabled = true,
                        onHighlightClick = onHighlightClick,
                    )
                    Text(
                        modifier = Modifier.padding(start = 15.dp),
                        text = stringResource(R.string.match_preference_verification_tip),
                        color = colorResource(id = color.text_second_subtitle),
                        style = titleStyle11(),
                    )
                }
            }
        }
    }
}

/**
 * Draws one 104dp-high highlight tile: an icon above a one-line label. Colours follow the same
 * ACTIVE, PREVIOUS and UNSELECTED scheme as PreferenceChip. The icon switches to its selected
 * drawable only for ACTIVE, so a PREVIOUS tile shows the unselected icon.
 */
@Composable
private fun HighlightPreferenceItem(
    highlight: WeltaNexHighlight,
    style: WeltaNexSelectionStyle,
    modifier: Modifier,
    enabled: Boolean,
    onHighlightClick: (WeltaNexHighlight) -> Unit
) {
    val shape = RoundedCornerShape(22.dp)
    Column(
        modifier = modifier
            .height(104.dp)
            .onClick(
                enabled = enabled,
                onClick = {
                    onHighlightClick(highlight)
                })
            .background(
                color = colorResource(
                    when (style) {
                        WeltaNexSelectionStyle.ACTIVE -> CoreUiR.color.c_F1F0FF
                        WeltaNexSelectionStyle.PREVIOUS -> CoreUiR.color.activityBgLight
                        WeltaNexSelectionStyle.UNSELECTED -> CoreUiR.color.c_fcfcfe
                    }
                ),
                shape = shape
            )
            .then(
                Modifier.border(
                    width = if (style == WeltaNexSelectionStyle.UNSELECTED) 0.5.dp else 2.dp,
                    color = colorResource(
                        if (style == WeltaNexSelectionStyle.ACTIVE) CoreUiR.color.main_new_purple else CoreUiR.color.color_eaeaf0
                    ),
                    shape = shape
                )
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(highlight.iconRes(style == WeltaNexSelectionStyle.ACTIVE)),
            contentDescription = null,
            modifier = Modifier.size(
                20.dp
            )
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The label is limited to one line and ellipsized, because the tile's width is a third of
        // the row and long labels would otherwise push the tile taller than 104dp.
        Text(
            text = stringResource(highlight.labelRes()),
            color = colorResource(if (style == WeltaNexSelectionStyle.ACTIVE) CoreUiR.color.main_new_purple else CoreUiR.color.text_subtitle),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = titleStyle12Bold(),
        )
    }
}

// Keeps a local copy of the state so age and height range changes are reflected in the preview.
@Composable
private fun InteractiveWeltaNexPreview(state: WeltaNexUiState) {
    // Keying remember on state resets the local copy whenever a different initial state is passed
    // in. Each handled intent then replaces the copy with an updated data-class copy.
    var currentState by remember(state) { mutableStateOf(state) }
    WeltaNexScreen(
        state = currentState,
        onIntent = { action ->
            currentState = when (action) {
                is WeltaNexIntent.AgeRangeChange -> currentState.copy(
                    minAge = action.minAge,
                    maxAge = action.maxAge
                )

                is WeltaNexIntent.HeightRangeChange -> currentState.copy(
                    minHeight = action.minHeight,
                    maxHeight = action.maxHeight
                )

                else -> currentState
            }
        }
    )
}

// Base card of the match preference screen: the gender chips, the age range and the
// location row.
@Composable
private fun WeltaNexBaseCard(
    state: WeltaNexUiState,
    modifier: Modifier = Modifier,
    onGenderClick: (WeltaNexGender) -> Unit,
    onAgeClick: () -> Unit,
    onAgeRangeChange: (Int, Int) -> Unit,
    onLocationClick: () -> Unit
) {
    PreferenceCard(modifier = modifier) {
        Column(verticalArrangement = Arrangement.spacedBy(36.dp)) {
            Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
                PreferenceTitle(R.string.match_preference_gender_title, Modifier.padding(horizontal = 15.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Only the chip whose gender equals state.gender is ACTIVE. Gender chips
                    // ignore membership entirely, unlike the purpose and school chips.
                    PreferenceChip(
                        text = stringResource(R.string.male_text),
                        style = if (state.gender == WeltaNexGender.MALE) {
                            WeltaNexSelectionStyle.ACTIVE
                        } else {
                            WeltaNexSelectionStyle.UNSELECTED
                        },
                        modifier = Modifier.weight(1f),
                        onClick = { onGenderClick(WeltaNexGender.MALE) }
                    )
                    PreferenceChip(
                        text = stringResource(R.string.female_text),
                        style = if (state.gender == WeltaNexGender.FEMALE) {
                            WeltaNexSelectionStyle.ACTIVE
                        } else {
                            WeltaNexSelectionStyle.UNSELECTED
                        },
                        modifier = Modifier.weight(1f),
                        onClick = { onGenderClick(WeltaNexGender.FEMALE) }
                    )
                    PreferenceChip(
                        text = stringResource(R.string.match_setting_target_gender_like_double),
                        style = if (state.gender == WeltaNexGender.UNLIMITED) {
                            WeltaNexSelectionStyle.ACTIVE
                        } else {
                            WeltaNexSelectionStyle.UNSELECTED
                        },
                        modifier = Modifier.weight(1f),
                        onClick = { onGenderClick(WeltaNexGender.UNLIMITED) }
                    )
                }
            }

            // A null bound falls back to the matching end of 18..60, so an unset age reads as
            // unlimited. The range is passed through constrainWeltaNexRange with the same
            // 18..60 and minGap 3 given to the section below, so change them together.
            val ageRange = constrainWeltaNexRange(
                start = state.minAge ?: 18,
                end = state.maxAge ?: 60,
                valueRange = 18..60,
                minGap = 3
            )
            // The label shows the unlimited text when the clamped range covers all of 18..60;
            // otherwise it shows both bounds, so 24..40 formats the age-range string with 24 and
            // 40. onRangeChangeFinished keeps its empty default, so age changes are reported only
            // through onAgeRangeChange.
            RangePreferenceSection(
                titleRes = R.string.match_preference_age_title,
                value = if (ageRange.isFullRange(18..60)) {
                    stringResource(R.string.match_preference_age_unlimited)
                } else {
                    stringResource(R.string.match_preference_age_range, ageRange.start, ageRange.end)
                },
                range = ageRange,
                valueRange = 18..60,
                minGap = 3,
                highlighted = true,
                onClick = onAgeClick,
                onRangeChange = onAgeRangeChange
            )

            Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
                PreferenceTitle(
                    titleRes = R.string.match_preference_location_title,
                    modifier = Modifier.padding(horizontal = 15.dp),
                    descriptionRes = R.string.match_preference_location_hint
                )
                // An empty location string falls back to the unknown-location text. Any non-empty
                // value is shown as given and ellipsized on one line by PreferenceValueRow.
                PreferenceValueRow(
                    text = state.location.ifEmpty {
                        stringResource(R.string.match_setting_location_unknow)
                    },
                    textColor = colorResource(id = appR.color.text_subtitle),
                    leadingIconRes = R.drawable.ic_match_preference_location,
                    arrowRes = R.drawable.ic_match_setting_arrow,
                    onClick = onLocationClick
                )
            }
        }
    }
}

@Composable
private fun WeltaNexDirectionalSearchEntry(
    onClick: () -> Unit,
) {
    // Brush.verticalGradient places colours top to bottom in list order, so the first colour
    // listed here is drawn at the top of the banner.
    val searchBrush = Brush.verticalGradient(
        colors = listOf(
            colorResource(CoreR.color.match_setting_search_gradient_end),
            colorResource(CoreR.color.match_setting_search_gradient_start),
        ),
    )
    val searchButtonBrush = Brush.verticalGradient(
        colors = listOf(
            colorResource(CoreR.color.match_setting_search_button_gradient_end),
            colorResource(CoreR.color.match_setting_search_button_gradient_start),
        ),
    )

    // The whole banner is a single tap target sending onClick. The rounded pill inside has no
    // click handler of its own and only draws the action label.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(searchBrush)
            .onClick(onClick)
            .padding(
                horizontal = 20.dp,
                vertical = 12.dp,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(top = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.match_preference_search_title),
                color = colorResource(CoreR.color.mainWhiteAlways),
                style = titleStyle17Bold(),
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = stringResource(R.string.match_preference_search_description),
                color = colorResource(CoreR.color.match_setting_search_description),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = titleStyle12(),
            )
            Spacer(modifier = Modifier.height(12.dp))
            Box(
                modifier = Modifier
                    .background(
                        brush = searchButtonBrush,
                        shape = RoundedCornerShape(360.dp),
                    )
                    .padding(
                        horizontal = 34.dp,
                        vertical = 4.dp,
                    ),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = stringResource(R.string.match_preference_search_action),
                    color = colorResource(CoreR.color.mainWhiteAlways),
                    style = titleStyle11Bold(),
                )
            }
        }
        // The illustration has a fixed 110dp size on the right, and the text column takes the
        // remaining width through weight(1f).
        Image(
            painter = painterResource(R.drawable.ic_match_setting_search_tip),
            contentDescription = null,
            modifier = Modifier.size(110.dp),
        )
    }
}

/**
 * Lays the highlight tiles out in two rows of equal-width slots. Each tile is styled through
 * resolveWeltaNexSelectionStyle, from the membership and whether the tile is in selected.
 */
@Composable
private fun WeltaNexHighlightGrid(
    membership: WeltaNexMembership,
    selected: Set<WeltaNexHighlight>,
    enabled: Boolean,
    onHighlightClick: (WeltaNexHighlight) -> Unit,
) {
    // Placement follows enum declaration order, so reordering WeltaNexHighlight moves tiles
    // between rows.
    val highlights = WeltaNexHighlight.entries
    // First three highlights on the top row, the rest below; a trailing spacer keeps the column widths equal.
    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top,
        ) {
            highlights.take(3).forEach { highlight ->
                HighlightPreferenceItem(
                    highlight = highlight,
                    style = resolveWeltaNexSelectionStyle(
                        membership = membership,
                        included = highlight in selected,
                    ),
                    modifier = Modifier.weight(1f),
                    enabled = enabled,
                    onHighlightClick = onHighlightClick,
                )
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top,
        ) {
            highlights.drop(3).forEach { highlight ->
                HighlightPreferenceItem(
                    highlight = highlight,
                    style = resolveWeltaNexSelectionStyle(
                        membership = membership,
                        included = highlight in selected,
                    ),
                    modifier = Modifier.weight(1f),
                    enabled = enabled,
                    onHighlightClick = onHighlightClick,
                )
            }
            // With the five WeltaNexHighlight entries, the bottom row holds two tiles and this
            // spacer fills the third slot. With six entries, drop(3) would leave three tiles plus
            // the spacer, so the bottom row would use four narrower slots.
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}

// Recommendation tip shown on the match preference screen: a rounded, tinted
// box holding a centred subtitle-style text line.

@Composable
private fun WeltaNexRecommendationTip(modifier: Modifier = Modifier) {
    // heightIn sets only a 40dp minimum and the Text has no line limit. With a large font scale,
    // the text wraps and the box grows instead of clipping.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 40.dp)
            .background(colorResource(CoreUiR.color.dialog_bg_2), RoundedCornerShape(10.dp))
            .padding(horizontal = 29.dp, vertical = 10.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The text comes from the ComposeR alias, while the colours come from core ui CoreUiR.
        Text(
            text = stringResource(ComposeR.string.match_preference_recommendation_tip),
            color = colorResource(CoreUiR.color.text_second_subtitle),
            style = titleStyle11(),
        )
    }
}

// region Composables
@Composable
fun WeltaNexScreen(
    state: WeltaNexUiState,
    modifier: Modifier = Modifier,
    onIntent: (WeltaNexIntent) -> Unit = {},
) {
    // The screen renders whatever state it is given and turns each callback into exactly one
    // WeltaNexIntent. The title bar stays fixed while the column below takes the remaining height
    // through weight(1f) and scrolls on its own.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colorResource(CoreUiR.color.activityBgLight)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The left and right title-bar actions send BackClick and CompleteClick, which carry no
        // payload.
        TitleBar(
            title = stringResource(ComposeUiR.string.setting_match_setting),
            rightText = stringResource(ComposeUiR.string.complete_text),
            onLeftClick = { onIntent(WeltaNexIntent.BackClick) },
            onRightClick = { onIntent(WeltaNexIntent.CompleteClick) },
        )
        // 偏好表单区域自身滚动。
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .navigationBarsPadding()
                .padding(
                    top = 15.dp,
                    bottom = if (state.showDirectionalSearch) 0.dp else 17.dp,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Visibility comes only from the show flags on the state. Membership changes styling
            // inside a group but never hides one.
            if (state.showBasePreferences) {
                WeltaNexBaseCard(
                    state = state,
                    modifier = Modifier.padding(horizontal = 15.dp),
                    onGenderClick = { onIntent(WeltaNexIntent.GenderClick(it)) },
                    onAgeClick = { onIntent(WeltaNexIntent.AgeClick) },
                    onAgeRangeChange = { from, to ->
                        onIntent(WeltaNexIntent.AgeRangeChange(from, to))
                    },
                    onLocationClick = { onIntent(WeltaNexIntent.LocationClick) },
                )
            }
            // The recommendation tip is always rendered, even when every group flag is false.
            Spacer(modifier = Modifier.height(24.dp))
            WeltaNexRecommendationTip(modifier = Modifier.padding(horizontal = 15.dp))
            if (state.showVipPreferences) {
                Spacer(modifier = Modifier.height(24.dp))
                // Height changes send HeightRangeChange, and the finish callback sends
                // HeightRangeChangeFinished. The age section has no matching finished intent.
                VipPreferenceGroup(
                    state = state,
                    modifier = Modifier.padding(horizontal = 15.dp),
                    onHeightClick = { onIntent(WeltaNexIntent.HeightClick) },
                    onHeightRangeChange = { from, to ->
                        onIntent(WeltaNexIntent.HeightRangeChange(from, to))
                    },
                    onHeightRangeChangeFinished = {
                        onIntent(WeltaNexIntent.HeightRangeChangeFinished)
                    },
                    onConstellationClick = { onIntent(WeltaNexIntent.ConstellationClick) },
                    onHometownClick = { onIntent(WeltaNexIntent.HometownClick) },
                    onPrivacyClick = { onIntent(WeltaNexIntent.PrivacyClick(it)) },
                )
            }
            if (state.showBlackGoldPreferences) {
                Spacer(modifier = Modifier.height(24.dp))
                BlackGoldPreferenceGroup(
                    state = state,
                    modifier = Modifier.padding(horizontal = 15.dp),
                    onPurposeClick = { onIntent(WeltaNexIntent.PurposeClick(it)) },
                    onSchoolClick = { onIntent(WeltaNexIntent.SchoolClick(it)) },
                    onHighlightClick = { onIntent(WeltaNexIntent.HighlightClick(it)) },
                )
            }
            // When the search entry is shown, the scroll column's bottom padding becomes 0, so the
            // banner runs to the very end of the scrolled content.
            if (state.showDirectionalSearch) {
                // 存在任一偏好分组时，给定向搜索入口一小段间距。
                if (state.showBasePreferences || state.showVipPreferences || state.showBlackGoldPreferences) {
                    Spacer(modifier = Modifier.height(12.dp))
                }
                WeltaNexDirectionalSearchEntry(
                    onClick = { onIntent(WeltaNexIntent.DirectionalSearchClick) },
                )
            }
        }
    }
}
// endregion

@Composable
private fun MultiChoiceSectionTitle(
    @StringRes titleRes: Int,
) {
    // Section title with the multiple-choice hint appended in the weak colour by PreferenceTitle.
    PreferenceTitle(
        titleRes = titleRes,
        modifier = Modifier.padding(horizontal = 15.dp),
        descriptionRes = R.string.match_preference_multiple_choice,
    )
}

/**
 * Draws one picker row. The values are formatted by formatWeltaNexValues, or the empty text is
 * shown when the formatted result is empty. When showPrevious is set and values exist, the text is
 * wrapped in the previous-value string, drawn in the weak colour and shown without the leading
 * icon. The trailing image is always the plus drawable.
 */
@Composable
private fun PickerPreferenceSection(
    @StringRes titleRes: Int,
    values: List<String>,
    @StringRes emptyTextRes: Int,
    @DrawableRes iconRes: Int,
    maxLength: Int,
    removeSeparatorBeforeOverflow: Boolean,
    isEditable: Boolean,
    showPrevious: Boolean,
    onClick: () -> Unit,
) {
    val formattedValue = formatWeltaNexValues(
        values = values,
        maxLength = maxLength,
        removeSeparatorBeforeOverflow = removeSeparatorBeforeOverflow,
        overflowSuffix = stringResource(R.string.match_preference_overflow_suffix),
    )
    // The empty text appears whenever the formatted text is empty, which also happens for a list
    // made only of empty strings. hasValue below looks at the list itself, so such a list still
    // counts as having a value.
    val displayedValue = when {
        formattedValue.isEmpty() -> stringResource(emptyTextRes)
        else -> formattedValue
    }
    val hasValue = values.isNotEmpty()
    // The value icon is only shown for an editable, current (not previous) selection.
    val shouldShowValueIcon = hasValue && isEditable && !showPrevious
    val displayedText = previousValueIfNeeded(
        text = displayedValue,
        showPrevious = showPrevious && hasValue,
    )
    Column(
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        PreferenceTitle(
            titleRes = titleRes,
            modifier = Modifier.padding(horizontal = 15.dp),
        )
        PreferenceValueRow(
            text = displayedText,
            textColor = colorResource(
                if (hasValue && isEditable && !showPrevious) {
                    CoreR.color.text_subtitle
                } else {
                    CoreR.color.text_weak
                },
            ),
            leadingIconRes = if (shouldShowValueIcon) iconRes else null,
            arrowRes = R.drawable.ic_match_setting_plus,
            enabled = true,
            onClick = onClick,
        )
    }
}

/**
 * White rounded container shared by all groups. Content is placed top-start inside 20dp horizontal
 * and 24dp vertical padding.
 */
@Composable
private fun PreferenceCard(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = colorResource(CoreR.color.mainWhite),
                shape = RoundedCornerShape(22.dp),
            )
            .padding(horizontal = 20.dp, vertical = 24.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        content()
    }
}

/**
 * Draws a single-line chip 41dp tall. ACTIVE gets the light purple fill, a 2dp purple border and
 * purple text. PREVIOUS uses the page background colour with a 2dp grey border. UNSELECTED uses
 * its own light fill with a 0.5dp grey border.
 */
@Composable
private fun PreferenceChip(
    text: String,
    style: WeltaNexSelectionStyle,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    val shape = RoundedCornerShape(22.dp)
    val containerColorRes = when (style) {
        WeltaNexSelectionStyle.ACTIVE -> CoreR.color.c_F1F0FF
        WeltaNexSelectionStyle.PREVIOUS -> CoreR.color.activityBgLight
        WeltaNexSelectionStyle.UNSELECTED -> CoreR.color.c_fcfcfe
    }
    val borderColorRes = if (style == WeltaNexSelectionStyle.ACTIVE) {
        CoreR.color.main_new_purple
    } else {
        CoreR.color.color_eaeaf0
    }
    val textColorRes = if (style == WeltaNexSelectionStyle.ACTIVE) {
        CoreR.color.main_new_purple
    } else {
        CoreR.color.text_subtitle
    }
    val borderWidth = if (style == WeltaNexSelectionStyle.UNSELECTED) 0.5.dp else 2.dp
    Box(
        modifier = modifier
            .height(41.dp)
            .onClick(enabled = enabled, onClick = onClick)
            .background(
                color = colorResource(containerColorRes),
                shape = shape,
            )
            .border(
                width = borderWidth,
                color = colorResource(borderColorRes),
                shape = shape,
            ),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = colorResource(textColorRes),
            maxLines = 1,
            style = titleStyle12Bold(),
        )
    }
}

/**
 * Draws the slider only and handles no input: a grey track, an active segment between the thumbs,
 * and two thumb dots. The enabled flag only chooses purple or the weak colour for the segment and
 * thumbs.
 */
@Composable
private fun PreferenceRangeBar(
    range: WeltaNexRange,
    valueRange: IntRange,
    enabled: Boolean,
    modifier: Modifier = Modifier,
) {
    val startFraction = rangeFraction(range.start, valueRange)
    val endFraction = rangeFraction(range.end, valueRange)
    val activeColor = colorResource(
        id = if (enabled) CoreUiR.color.main_new_purple else CoreUiR.color.text_weak,
    )
    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .height(RANGE_THUMB_SIZE),
        contentAlignment = Alignment.CenterStart,
    ) {
        // Thumbs are positioned by their left edge, so the travel width is the bar width minus one
        // thumb. The track starts half a thumb in, so it spans the two extreme thumb centres. For
        // example, a 300dp bar gives 288dp of travel and a track from 6dp to 294dp.
        val movementWidth = maxWidth - RANGE_THUMB_SIZE
        val baseCenter = RANGE_THUMB_SIZE / 2
        Box(
            modifier = Modifier
                .offset(x = baseCenter)
                .width(movementWidth)
                .height(3.dp)
                .background(colorResource(CoreUiR.color.color_eaeaf0), CircleShape),
        )
        // The active segment runs from the start thumb's centre to the end thumb's centre. For
        // 24..40 in 18..60, the fractions are 6/42 ≈ 0.143 and 22/42 ≈ 0.524. With 288dp of
        // travel, the segment starts near 6 + 41 = 47dp and is about 110dp wide.
        Box(
            modifier = Modifier
                .offset(x = baseCenter + movementWidth * startFraction)
                .width(movementWidth * (endFraction - startFraction))
                .height(3.dp)
                .background(activeColor, CircleShape),
        )
        // A thumb's left edge sits at fraction times travel, so its centre lands at baseCenter
        // plus the same product. That is exactly where the active segment ends.
        Box(
            modifier = Modifier
                .offset(x = movementWidth * startFraction)
                .size(RANGE_THUMB_SIZE)
                .background(activeColor, CircleShape),
        )
        Box(
            modifier = Modifier
                .offset(x = movementWidth * endFraction)
                .size(RANGE_THUMB_SIZE)
                .background(activeColor, CircleShape),
        )
    }
}

/**
 * Input layer laid over a range section: two invisible accessibility nodes, one per thumb, plus a
 * drag layer when enabled. It repeats PreferenceRangeBar's geometry in pixels. The padding is
 * subtracted here because the overlay spans the whole unpadded section, while the bar is drawn
 * inside the padding.
 */
@Composable
private fun PreferenceRangeGestureOverlay(
    range: WeltaNexRange,
    valueRange: IntRange,
    minGap: Int,
    enabled: Boolean,
    onRangeChange: (Int, Int) -> Unit,
    onRangeChangeFinished: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val density = LocalDensity.current
    // rememberUpdatedState lets the lambdas and the pointerInput block read the latest range and
    // callbacks without being recreated on every recomposition. The State holders themselves, not
    // their current values, are passed to the gesture handler so it can read the latest values
    // later.
    val currentRangeState = rememberUpdatedState(range)
    val currentOnRangeChangeState = rememberUpdatedState(onRangeChange)
    val currentOnRangeChangeFinishedState = rememberUpdatedState(onRangeChangeFinished)
    val currentRange by currentRangeState
    val currentOnRangeChange by currentOnRangeChangeState
    val currentOnRangeChangeFinished by currentOnRangeChangeFinishedState
    val startDescription = stringResource(id = ComposeUiR.string.match_preference_range_start)
    val endDescription = stringResource(id = ComposeUiR.string.match_preference_range_end)
    BoxWithConstraints(modifier = modifier) {
        val widthPx = constraints.maxWidth.toFloat()
        val heightPx = constraints.maxHeight.toFloat()
        val horizontalPaddingPx = with(density) { RANGE_HORIZONTAL_PADDING.toPx() }
        val thumbSizePx = with(density) { RANGE_THUMB_SIZE.toPx() }
        val thumbCenterOffsetPx = thumbSizePx / 2f
        val touchSizePx = with(density) { RANGE_TOUCH_SIZE.toPx() }
        // Travel width in pixels is the full width minus both paddings and one thumb. It is
        // floored at 1, so a division by it, as in rangeValueForThumbCenter, never divides by zero
        // on a very narrow layout.
        val movementWidthPx = (widthPx - horizontalPaddingPx * 2f - thumbSizePx)
            .coerceAtLeast(1f)
        // Pixel centre of a thumb resting at valueRange.first: the padding plus half a thumb. At
        // density 2 this is 30px + 12px = 42px.
        val baseCenterPx = horizontalPaddingPx + thumbCenterOffsetPx
        val startCenterPx = rangeThumbCenterPx(
            value = range.start,
            valueRange = valueRange,
            movementWidthPx = movementWidthPx,
            baseCenterPx = baseCenterPx,
        )
        val endCenterPx = rangeThumbCenterPx(
            value = range.end,
            valueRange = valueRange,
            movementWidthPx = movementWidthPx,
            baseCenterPx = baseCenterPx,
        )
        // The accessibility nodes use spread-out centres, so two RANGE_TOUCH_SIZE targets stay
        // separate even when the drawn thumbs are close together or touching.
        val (startSemanticsCenterPx, endSemanticsCenterPx) = rangeSemanticsCenters(
            startCenterPx = startCenterPx,
            endCenterPx = endCenterPx,
            touchSizePx = touchSizePx,
        )
        val centerY = heightPx / 2f
        // An accessibility adjustment on the start node goes through updateWeltaNexRange against
        // the latest range, so the start stays at least minGap below the end. It then reports both
        // the change and the finish together, because no drag follows that could end later.
        val startOnRangeChangeFinished = { newValue: Int ->
            val updated = updateWeltaNexRange(
                current = currentRange,
                target = newValue,
                valueRange = valueRange,
                minGap = minGap,
                thumb = WeltaNexRangeThumb.START,
            )
            currentOnRangeChange(updated.start, updated.end)
            currentOnRangeChangeFinished()
        }
        RangeSemanticsThumb(
            centerX = startSemanticsCenterPx,
            centerY = centerY,
            thumbSize = touchSizePx,
            description = startDescription,
            current = range.start,
            range = valueRange,
            enabled = enabled,
            onValueChange = startOnRangeChangeFinished,
        )
        // Same as the start handler, but for the end thumb, which is held at least minGap above
        // the current start.
        val endOnRangeChangeFinished = { newValue: Int ->
            val updated = updateWeltaNexRange(
                current = currentRange,
                target = newValue,
                valueRange = valueRange,
                minGap = minGap,
                thumb = WeltaNexRangeThumb.END,
            )
            currentOnRangeChange(updated.start, updated.end)
            currentOnRangeChangeFinished()
        }
        RangeSemanticsThumb(
            centerX = endSemanticsCenterPx,
            centerY = centerY,
            thumbSize = touchSizePx,
            description = endDescription,
            current = range.end,
            range = valueRange,
            enabled = enabled,
            onValueChange = endOnRangeChangeFinished,
        )
        // Drag layer over the whole bar, present only while editing is enabled.
        if (enabled) {
            // pointerInput restarts its block only when valueRange, minGap, the measured width or
            // the padding changes. The range and callbacks reach the block through the State
            // holders instead of restarting it.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .pointerInput(
                        valueRange,
                        minGap,
                        widthPx,
                        horizontalPaddingPx,
                        block = preferenceRangeGestureHandler(
                            valueRange = valueRange,
                            movementWidthPx = movementWidthPx,
                            horizontalPaddingPx = horizontalPaddingPx,
                            thumbRadiusPx = thumbCenterOffsetPx,
                            currentRange = currentRangeState,
                            minGap = minGap,
                            currentOnRangeChange = currentOnRangeChangeState,
                            currentOnRangeChangeFinished = currentOnRangeChangeFinishedState,
                        ),
                    ),
            )
        }
    }
}

/**
 * A display-only switch of 40×24dp; the parent row handles clicks. The 2dp padding leaves a
 * 36×20dp area, so the 20dp knob sits at the left when off and moves 16dp to the right when on.
 */
@Composable
private fun PreferenceSwitch(selected: Boolean) {
    Box(
        modifier = Modifier
            .size(width = 40.dp, height = 24.dp)
            .background(colorResource(if (selected) CoreUiR.color.main_new_purple else CoreUiR.color.dialog_bg_3), CircleShape)
            .border(0.5.dp, colorResource(CoreUiR.color.color_eaeaf0), CircleShape)
            .padding(2.dp),
        contentAlignment = if (selected) Alignment.CenterEnd else Alignment.CenterStart
    ) {
        Box(
            modifier = Modifier
                .size(20.dp)
                .background(colorResource(CoreUiR.color.mainWhiteAlways), CircleShape)
        )
    }
}

/**
 * Draws a single-line title. An optional description is appended directly after the title in the
 * weak colour, with no separator added, and the combined line ellipsizes as one piece.
 */
@Composable
private fun PreferenceTitle(
    @StringRes titleRes: Int,
    modifier: Modifier = Modifier,
    @StringRes descriptionRes: Int? = null
) {
    val weakColor = colorResource(CoreUiR.color.text_weak)
    val title = buildAnnotatedString {
        append(stringResource(titleRes))
        if (descriptionRes != null) {
            withStyle(SpanStyle(color = weakColor)) {
                append(stringResource(descriptionRes))
            }
        }
    }
    Text(
        text = title,
        modifier = modifier,
        style = titleStyle14Bold(),
        color = colorResource(CoreUiR.color.text_title),
        maxLines = 1,
        softWrap = false,
        overflow = TextOverflow.Ellipsis
    )
}

/**
 * Draws a 41dp rounded row: an optional 18dp leading icon with a 6dp gap, one line of text taking
 * the remaining width, and a trailing image.
 */
@Composable
private fun PreferenceValueRow(
    text: String,
    textColor: Color,
    @DrawableRes leadingIconRes: Int? = null,
    @DrawableRes arrowRes: Int,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(41.dp)
            .onClick(enabled, onClick)
            .background(colorResource(CoreUiR.color.c_fcfcfe), RoundedCornerShape(22.dp))
            .border(0.5.dp, colorResource(CoreUiR.color.color_eaeaf0), RoundedCornerShape(22.dp))
            .padding(start = 14.dp, end = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        if (leadingIconRes != null) {
            Image(
                painter = painterResource(leadingIconRes),
                contentDescription = null,
                modifier = Modifier.size(18.dp)
            )
            Spacer(modifier = Modifier.width(6.dp))
        }
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = textColor,
            style = titleStyle12Bold(),
            maxLines = 1,
            softWrap = false,
            overflow = TextOverflow.Ellipsis
        )
        // Only the arrow drawable gets the narrow 6×10dp size. Any other arrowRes, such as the
        // plus icon used by the pickers, is drawn at 14dp.
        Image(
            painter = painterResource(arrowRes),
            contentDescription = null,
            modifier = if (arrowRes == ComposeUiR.drawable.ic_match_setting_arrow) Modifier.size(width = 6.dp, height = 10.dp) else Modifier.size(14.dp)
        )
    }
}

/**
 * Preview of the black-gold membership using the shared preview state, where age and height ranges
 * respond to changes.
 */
@Preview(widthDp = 375, heightDp = 1834, showBackground = true, name = "推荐偏好-黑金VIP")
@Composable
private fun PreviewWeltaNexBlackGoldVip() {
    InteractiveWeltaNexPreview(activePreviewState(WeltaNexMembership.BLACK_GOLD_VIP))
}

/**
 * Expired membership with a partial selection. Included purpose, school and highlight items render
 * in the PREVIOUS style, and the rest render as UNSELECTED.
 */
@Preview(widthDp = 375, heightDp = 1834, showBackground = true, name = "推荐偏好-会员过期")
@Composable
private fun PreviewWeltaNexExpired() {
    InteractiveWeltaNexPreview(
        activePreviewState(WeltaNexMembership.EXPIRED).copy(
            purposes = setOf(WeltaNexPurpose.LOVE),
            schools = setOf(WeltaNexSchool.PROJECT_985_211, WeltaNexSchool.OVERSEAS),
            highlights = setOf(WeltaNexHighlight.FACE_VERIFIED, WeltaNexHighlight.POPULAR)
        )
    )
}

/**
 * Draws a title and value text above a range bar, with the gesture overlay stacked over the whole
 * section. Three flags act independently: highlighted colours the bar, enabled gates the section's
 * click, and dragEnabled gates the overlay's accessibility actions and drag layer.
 */
@Composable
private fun RangePreferenceSection(
    @StringRes titleRes: Int,
    value: String,
    range: WeltaNexRange,
    valueRange: IntRange,
    minGap: Int,
    highlighted: Boolean,
    onClick: () -> Unit,
    onRangeChange: (Int, Int) -> Unit,
    onRangeChangeFinished: () -> Unit = {},
    valueColor: Color = colorResource(id = CoreUiR.color.text_subtitle),
    enabled: Boolean = true,
    dragEnabled: Boolean = true
) {
    BoxWithConstraints(
        modifier = Modifier.fillMaxWidth().onClick(enabled, onClick)
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                PreferenceTitle(titleRes)
                Text(
                    text = value,
                    color = valueColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = titleStyle12Bold()
                )
            }
            PreferenceRangeBar(
                range,
                valueRange,
                highlighted,
                Modifier.padding(horizontal = RANGE_HORIZONTAL_PADDING)
            )
        }
        // Drag handling sits on top of the whole section.
        PreferenceRangeGestureOverlay(
            range,
            valueRange,
            minGap,
            dragEnabled,
            onRangeChange,
            onRangeChangeFinished,
            Modifier.matchParentSize()
        )
    }
}

/**
 * Invisible node of RANGE_TOUCH_SIZE that exposes one thumb to accessibility services as a
 * progress bar over range.
 */
@Composable
private fun RangeSemanticsThumb(
    centerX: Float,
    centerY: Float,
    thumbSize: Float,
    description: String,
    current: Int,
    range: IntRange,
    enabled: Boolean,
    onValueChange: (Int) -> Unit
) {
    Box(
        modifier = Modifier
            .offset {
                // centerX and centerY are pixel centres, so half of thumbSize is subtracted to get
                // the top-left offset. This centres the node only while thumbSize equals
                // RANGE_TOUCH_SIZE in pixels, which is what the overlay passes.
                IntOffset(
                    x = (centerX - thumbSize / 2f).roundToInt(),
                    y = (centerY - thumbSize / 2f).roundToInt()
                )
            }
            .size(RANGE_TOUCH_SIZE)
            .semantics {
                contentDescription = description
                progressBarRangeInfo = ProgressBarRangeInfo(
                    current = current.toFloat(),
                    range = range.first.toFloat()..range.last.toFloat(),
                    steps = (range.last - range.first - 1).coerceAtLeast(0)
                )
                if (enabled) {
                    // setProgress is registered only when enabled. The requested float is rounded
                    // and clamped into range before it reaches onValueChange, and returning true
                    // reports the action as handled.
                    setProgress { value ->
                        onValueChange(value.roundToInt().coerceIn(range.first, range.last))
                        true
                    }
                }
            }
    )
}

/**
 * Wraps PreferenceChip for one school. The selected parameter is forwarded as the chip's enabled
 * flag, while the look comes only from style.
 */
@Composable
private fun SchoolPreferenceChip(
    school: WeltaNexSchool,
    style: WeltaNexSelectionStyle,
    modifier: Modifier,
    selected: Boolean,
    onSchoolClick: (WeltaNexSchool) -> Unit,
) {
    PreferenceChip(
        text = stringResource(school.labelRes()),
        style = style,
        modifier = modifier,
        enabled = selected,
        onClick = {
            onSchoolClick(school)
        },
    )
}

/**
 * VIP group with the height range, the constellation and hometown pickers, and the privacy toggle.
 * VIP and BLACK_GOLD_VIP get editable pickers. EXPIRED shows stored values wrapped as previous
 * values. NON_VIP sees picker values in the weak colour and without icons.
 */
@Composable
private fun VipPreferenceGroup(
    state: WeltaNexUiState,
    modifier: Modifier = Modifier,
    onHeightClick: () -> Unit,
    onHeightRangeChange: (Int, Int) -> Unit,
    onHeightRangeChangeFinished: () -> Unit,
    onConstellationClick: () -> Unit,
    onHometownClick: () -> Unit,
    onPrivacyClick: (Boolean) -> Unit,
) {
    val vipContentEnabled =
        state.membership == WeltaNexMembership.VIP ||
            state.membership == WeltaNexMembership.BLACK_GOLD_VIP
    val expired =
        state.membership == WeltaNexMembership.EXPIRED
    // trackHighlighted colours the bar and valueMuted selects the weak value colour. Dragging
    // stays enabled for every membership, because dragEnabled is passed as true.
    val heightVisualState = resolveWeltaNexHeightVisualState(
        membership = state.membership,
    )

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        BenefitHeader(
            titleRes = R.string.match_setting_vip,
            membership = state.membership,
            blackGoldBenefit = false,
        )
        PreferenceCard {
            Column(
                verticalArrangement = Arrangement.spacedBy(36.dp),
            ) {
                // Null bounds fall back to 140 and 220, so an unset height reads as no condition.
                // The bounds and minGap 5 are repeated below and must stay equal to these.
                val heightRange = constrainWeltaNexRange(
                    start = state.minHeight ?: 140,
                    end = state.maxHeight ?: 220,
                    valueRange = 140..220,
                    minGap = 5,
                )
                RangePreferenceSection(
                    titleRes = R.string.match_preference_height_title,
                    value = if (heightRange.isFullRange(140..220)) {
                        stringResource(R.string.match_setting_height_not_condition)
                    } else {
                        stringResource(
                            R.string.match_preference_height_range,
                            heightRange.start,
                            heightRange.end,
                        )
                    },
                    range = heightRange,
                    valueRange = 140..220,
                    minGap = 5,
                    highlighted = heightVisualState.trackHighlighted,
                    onClick = onHeightClick,
                    onRangeChange = onHeightRangeChange,
                    onRangeChangeFinished = onHeightRangeChangeFinished,
                    valueColor = if (heightVisualState.valueMuted) {
                        colorResource(CoreUiR.color.text_weak)
                    } else {
                        colorResource(CoreUiR.color.text_subtitle)
                    },
                    dragEnabled = true,
                )
                // Constellations allow 15 characters before overflow and drop the last separator
                // before the suffix. Hometowns allow 14 characters and keep it; see
                // formatWeltaNexValues.
                PickerPreferenceSection(
                    titleRes = R.string.match_preference_constellation_title,
                    state.constellations,
                    emptyTextRes = R.string.match_setting_constellation_unset,
                    iconRes = R.drawable.ic_match_preference_constellation,
                    maxLength = 15,
                    removeSeparatorBeforeOverflow = true,
                    isEditable = vipContentEnabled,
                    showPrevious = expired,
                    onClick = onConstellationClick,
                )
                PickerPreferenceSection(
                    titleRes = R.string.match_preference_hometown_title,
                    state.hometowns,
                    emptyTextRes = R.string.match_setting_home_unset,
                    iconRes = R.drawable.ic_match_preference_hometown,
                    maxLength = 14,
                    removeSeparatorBeforeOverflow = false,
                    isEditable = vipContentEnabled,
                    showPrevious = expired,
                    onClick = onHometownClick,
                )
                // The switch shows on only if privacy is stored as on and the membership is VIP or
                // BLACK_GOLD_VIP. A tap sends the opposite of what is displayed, so for NON_VIP a
                // tap sends true even when privacyEnabled is already true.
                PrivacyPreferenceSection(
                    checked = state.privacyEnabled &&
                        vipContentEnabled && !expired,
                    enabled = true,
                    onCheckedChange = onPrivacyClick,
                )
            }
        }
    }
}

/**
 * Fully populated state for the previews: partial age and height ranges, four constellations,
 * three hometowns, two purposes, two schools and every highlight selected.
 */
private fun activePreviewState(
    membership: WeltaNexMembership,
): WeltaNexUiState =
    WeltaNexUiState(
        membership = membership,
        gender = WeltaNexGender.MALE,
        minAge = 24,
        maxAge = 40,
        location = "北京市·东城区",
        minHeight = 172,
        maxHeight = 195,
        constellations = listOf("双子座", "双鱼座", "处女座", "狮子座"),
        hometowns = listOf("北京", "厦门", "上海"),
        privacyEnabled = true,
        purposes = setOf(WeltaNexPurpose.LOVE, WeltaNexPurpose.MARRIAGE),
        schools = setOf(
            WeltaNexSchool.PROJECT_985_211,
            WeltaNexSchool.ART_SPORTS,
        ),
        highlights = WeltaNexHighlight.entries.toSet(),
    )

// Clamps the range into valueRange while keeping at least minGap between start and end.
fun constrainWeltaNexRange(
    start: Int,
    end: Int,
    valueRange: IntRange,
    minGap: Int,
): WeltaNexRange {
    // Throws IllegalArgumentException unless minGap is positive and at most the span. With 18..60,
    // the gap may be at most 42.
    require(minGap > 0 && minGap <= valueRange.last - valueRange.first)
    // The start is clamped first and capped at last minus minGap so an end can still fit; the end
    // is then pushed up if needed. In 18..60 with gap 3, (59, 60) becomes (57, 60), (30, 31)
    // becomes (30, 33), and (40, 20) becomes (40, 43).
    val safeStart = start.coerceIn(valueRange.first, valueRange.last - minGap)
    val safeEnd = end.coerceIn(safeStart + minGap, valueRange.last)
    return WeltaNexRange(start = safeStart, end = safeEnd)
}

/**
 * Picks the selected or unselected drawable for each highlight through an exhaustive when. Each
 * case pairs two drawables, chosen by the selected flag.
 */
@DrawableRes
private fun WeltaNexHighlight.iconRes(
    selected: Boolean,
): Int =
    when (this) {
        WeltaNexHighlight.FACE_VERIFIED -> {
            if (selected) {
                R.drawable.ic_merits_option_3_1
            } else {
                R.drawable.ic_merits_option_3_0
            }
        }
        WeltaNexHighlight.EDUCATION_VERIFIED -> {
            if (selected) {
                R.drawable.ic_merits_option_4_1
            } else {
                R.drawable.ic_merits_option_4_0
            }
        }
        WeltaNexHighlight.PROFILE_RICH -> {
            if (selected) {
                R.drawable.ic_merits_option_1_1
            } else {
                R.drawable.ic_merits_option_1_0
            }
        }
        WeltaNexHighlight.POPULAR -> {
            if (selected) {
                R.drawable.ic_merits_option_0_1
            } else {
                R.drawable.ic_merits_option_0_0
            }
        }
        WeltaNexHighlight.FITNESS -> {
            if (selected) {
                R.drawable.ic_merits_option_5_1
            } else {
                R.drawable.ic_merits_option_5_0
            }
        }
    }

// Joins values with '/', skipping the rest once the text is longer than maxLength
// and marking the cut with overflowSuffix.
fun formatWeltaNexValues(
    values: List<String>,
    maxLength: Int = 15,
    removeSeparatorBeforeOverflow: Boolean = false,
    overflowSuffix: String = "等",
): String {
    val textBuilder = StringBuilder()
    var overflow = false
    // The length check runs before each append, so values are added whole and the text can end
    // past maxLength; a single value is never cut. With maxLength 4 and values A, BB, CCC, D, the
    // text goes 'A/' (2), then 'A/BB/' (5), and since 5 > 4, CCC and D are skipped.
    values.forEach { value ->
        if (textBuilder.length > maxLength) {
            overflow = true
            return@forEach
        }
        textBuilder.append(value)
        textBuilder.append('/')
    }
    // An empty list returns an empty string here. A list of only empty strings returns empty too,
    // once the separator is removed below.
    if (textBuilder.isEmpty()) return ""
    // Without overflow, the trailing '/' is always dropped. With overflow it stays unless
    // removeSeparatorBeforeOverflow is set, so the example gives 'A/BB/' or 'A/BB' before
    // overflowSuffix is appended.
    if (!overflow || removeSeparatorBeforeOverflow) {
        textBuilder.deleteCharAt(textBuilder.lastIndex)
    }
    if (overflow) textBuilder.append(overflowSuffix)
    return textBuilder.toString()
}

/**
 * True only when start and end equal the two bounds exactly. The range sections call it on clamped
 * ranges to choose their unlimited label.
 */
fun WeltaNexRange.isFullRange(valueRange: IntRange): Boolean =
    start == valueRange.first && end == valueRange.last

/**
 * Position of value within valueRange as a fraction clamped to 0..1. A single-value or reversed
 * range returns 0 instead of dividing by zero. For example, 24 in 18..60 gives 6/42 ≈ 0.143.
 */
private fun rangeFraction(value: Int, valueRange: IntRange): Float {
    if (valueRange.first >= valueRange.last) return 0f
    return ((value - valueRange.first).toFloat() / (valueRange.last - valueRange.first).toFloat())
        .coerceIn(0f, 1f)
}

/**
 * Pixel centre of a thumb for value: the base centre plus the fraction of travel. With a 42px base
 * and 560px of travel, 39 in 18..60 sits at 42 + 0.5 × 560 = 322px.
 */
internal fun rangeThumbCenterPx(
    value: Int,
    valueRange: IntRange,
    movementWidthPx: Float,
    baseCenterPx: Float,
): Float = baseCenterPx + rangeFraction(value, valueRange) * movementWidthPx

/**
 * Inverse of rangeThumbCenterPx: it clamps the pixel offset to the travel and rounds to the
 * nearest integer. With a 42px base and 560px of travel, 322px gives 39, and 330px gives 18 +
 * (288/560) × 42 ≈ 39.6, which rounds to 40.
 */
internal fun rangeValueForThumbCenter(
    centerPx: Float,
    valueRange: IntRange,
    movementWidthPx: Float,
    baseCenterPx: Float,
): Int {
    val fraction = ((centerPx - baseCenterPx) / movementWidthPx).coerceIn(0f, 1f)
    return (valueRange.first + fraction * (valueRange.last - valueRange.first)).roundToInt()
}

// Keeps the two semantics centers at least touchSizePx apart, spread around their midpoint.
private fun rangeSemanticsCenters(
    startCenterPx: Float,
    endCenterPx: Float,
    touchSizePx: Float,
): Pair<Float, Float> =
    if (endCenterPx - startCenterPx >= touchSizePx) {
        startCenterPx to endCenterPx
    } else {
        // With a 132px touch size, centres at 100 and 120 become 44 and 176, so the two nodes just
        // touch. Centres already 132px or more apart are returned unchanged.
        val center = (startCenterPx + endCenterPx) / 2f
        center - touchSizePx / 2f to center + touchSizePx / 2f
    }

/**
 * The first constructor argument is true only for NON_VIP and EXPIRED. The second is true for
 * every membership.
 */
fun resolveWeltaNexHeightVisualState(
    membership: WeltaNexMembership,
): WeltaNexHeightVisualState = WeltaNexHeightVisualState(
    membership == WeltaNexMembership.NON_VIP ||
        membership == WeltaNexMembership.EXPIRED,
    true,
)

/**
 * When blackGoldBenefit is set, only BLACK_GOLD_VIP gets the black VIP badge, and every other tier
 * gets the other black badge. Otherwise, VIP and BLACK_GOLD_VIP each get their own badge, and
 * NON_VIP and EXPIRED share the non-member badge.
 */
@DrawableRes
private fun membershipBadge(
    membership: WeltaNexMembership,
    blackGoldBenefit: Boolean,
): Int = when {
    blackGoldBenefit -> if (membership == WeltaNexMembership.BLACK_GOLD_VIP) {
        R.drawable.mine_home_vip_black
    } else {
        R.drawable.mine_home_un_vip_black
    }

    else -> when (membership) {
        WeltaNexMembership.VIP -> R.drawable.match_setting_vip
        WeltaNexMembership.BLACK_GOLD_VIP -> R.drawable.mine_home_vip_black
        WeltaNexMembership.NON_VIP,
        WeltaNexMembership.EXPIRED,
        -> R.drawable.mine_home_un_vip
    }
}

/**
 * Items that are not included are always UNSELECTED. Included items are ACTIVE for BLACK_GOLD_VIP
 * and PREVIOUS for EXPIRED, and fall to UNSELECTED for any other membership, so VIP and NON_VIP
 * users see included chips and tiles drawn like unselected ones.
 */
fun resolveWeltaNexSelectionStyle(
    membership: WeltaNexMembership,
    included: Boolean,
): WeltaNexSelectionStyle = when {
    !included -> WeltaNexSelectionStyle.UNSELECTED
    membership == WeltaNexMembership.BLACK_GOLD_VIP -> WeltaNexSelectionStyle.ACTIVE
    membership == WeltaNexMembership.EXPIRED -> WeltaNexSelectionStyle.PREVIOUS
    else -> WeltaNexSelectionStyle.UNSELECTED
}

/**
 * Marked composable only because it reads a string resource. When showPrevious is set, it returns
 * text wrapped in the previous-value format; otherwise it returns text unchanged.
 */
@Composable
private fun previousValueIfNeeded(text: String, showPrevious: Boolean): String =
    if (showPrevious) {
        stringResource(R.string.match_preference_previous_value, text)
    } else {
        text
    }

/**
 * Moves one thumb to target after normalising current with constrainWeltaNexRange, so an
 * out-of-bounds current range is repaired first. The moved end is clamped to stay minGap from the
 * other end, which keeps its normalised value. For 24..40 in 18..60 with gap 3, START to 39 gives
 * 37..40, and END to 10 gives 24..27.
 */
fun updateWeltaNexRange(
    current: WeltaNexRange,
    target: Int,
    valueRange: IntRange,
    minGap: Int,
    thumb: WeltaNexRangeThumb,
): WeltaNexRange {
    val range = constrainWeltaNexRange(
        start = current.start,
        end = current.end,
        valueRange = valueRange,
        minGap = minGap,
    )
    return when (thumb) {
        WeltaNexRangeThumb.START -> range.copy(
            start = target.coerceIn(valueRange.first, range.end - minGap),
        )
        WeltaNexRangeThumb.END -> range.copy(
            end = target.coerceIn(range.start + minGap, valueRange.last),
        )
    }
}

/**
 * Non-VIP preview built from a minimal state, leaving every field not passed here at its
 * WeltaNexUiState default.
 */
@Preview(name = "\u63a8\u8350\u504f\u597d-\u975eVIP", showBackground = true, widthDp = 375, heightDp = 1834)
@Composable
private fun PreviewWeltaNexNonVip() {
    InteractiveWeltaNexPreview(
        WeltaNexUiState(
            membership = WeltaNexMembership.NON_VIP,
            gender = WeltaNexGender.MALE,
            location = "\u5317\u4eac\u5e02\u00b7\u4e1c\u57ce\u533a",
        ),
    )
}

/**
 * Renders only the tip at 320dp width and 1.5 font scale, showing how its text wraps inside the
 * box.
 */
@Preview(name = "\u63a8\u8350\u8bf4\u660e-\u7a84\u5c4f\u5927\u5b57\u4f53", showBackground = true, widthDp = 320, fontScale = 1.5f)
@Composable
private fun PreviewWeltaNexRecommendationTip() {
    WeltaNexRecommendationTip(Modifier.padding(horizontal = 15.dp))
}

/**
 * VIP preview in night mode, using the shared populated preview state.
 */
@Preview(
    name = "\u63a8\u8350\u504f\u597d-VIP-\u6df1\u8272",
    showBackground = true,
    widthDp = 375,
    heightDp = 1834,
    uiMode = Configuration.UI_MODE_NIGHT_YES or Configuration.UI_MODE_TYPE_NORMAL,
)
@Composable
private fun PreviewWeltaNexVip() {
    InteractiveWeltaNexPreview(activePreviewState(WeltaNexMembership.VIP))
}

/**
 * Draws the privacy title plus a row whose whole area reports the negation of checked. Nothing is
 * stored here, so the switch moves only once the caller passes a new checked value back in.
 */
@Composable
private fun PrivacyPreferenceSection(
    checked: Boolean,
    enabled: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
        PreferenceTitle(ComposeUiR.string.match_preference_privacy_title, Modifier.padding(horizontal = 15.dp))
        // Tapping anywhere on the row toggles the switch when enabled
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(41.dp)
                .onClick(enabled) { onCheckedChange(!checked) }
                .background(colorResource(CoreUiR.color.c_fcfcfe), RoundedCornerShape(22.dp))
                .border(0.5.dp, colorResource(CoreUiR.color.color_eaeaf0), RoundedCornerShape(22.dp))
                .padding(start = 15.dp, end = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(ComposeUiR.string.match_preference_privacy_description),
                modifier = Modifier.weight(1f),
                color = colorResource(CoreUiR.color.text_subtitle),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = titleStyle12Bold(),
            )
            Spacer(Modifier.width(8.dp))
            PreferenceSwitch(checked)
        }
    }
}
