package com.zendator.galnoto.screen.user

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendator.core.ui.R as CoreUiR
import com.zendator.galnoto.composeui.R

@Composable
private fun SchoolPreferenceChip(
    school: WeltaNexSchool,
    style: WeltaNexSelectionStyle,
    modifier: Modifier,
    selected: Boolean,
    onSchoolClick: (WeltaNexSchool) -> Unit,
) {
    PreferenceChip(
        label = stringResource(school.labelRes()),
        style = style,
        modifier = modifier,
        selected = selected,
        onClick = {
            onSchoolClick(school)
        },
    )
}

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
    // EXPIRED is tracked separately from the two active tiers. Both flags are passed to the picker
    // sections.
    val vipContentEnabled =
        state.membership == WeltaNexMembership.VIP ||
            state.membership == WeltaNexMembership.BLACK_GOLD_VIP
    val expired =
        state.membership == WeltaNexMembership.EXPIRED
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
            premiumStyle = false,
        )
        PreferenceCard {
            Column(
                verticalArrangement = Arrangement.spacedBy(36.dp),
            ) {
                // When either height is null, it falls back to the bound of 140..220. Nulls
                // therefore read as the full span.
                val heightRange = constrainWeltaNexRange(
                    start = state.minHeight ?: 140,
                    end = state.maxHeight ?: 220,
                    valueRange = 140..220,
                    minGap = 5,
                )
                RangePreferenceSection(
                    titleRes = R.string.match_preference_height_title,
                    valueText = if (heightRange.isFullRange(140..220)) {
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
                    trackHighlighted = heightVisualState.trackHighlighted,
                    onClick = onHeightClick,
                    onRangeChange = onHeightRangeChange,
                    onRangeChangeFinished = onHeightRangeChangeFinished,
                    color = if (heightVisualState.valueMuted) {
                        colorResource(CoreUiR.color.text_weak)
                    } else {
                        colorResource(CoreUiR.color.text_subtitle)
                    },
                    signatureTrack = true,
                )
                PickerPreferenceSection(
                    titleRes = R.string.match_preference_constellation_title,
                    state.constellations,
                    placeholderRes = R.string.match_setting_constellation_unset,
                    iconRes = R.drawable.ic_match_preference_constellation,
                    minLength = 15,
                    fadeEnabled = true,
                    vipEnabled = vipContentEnabled,
                    vipExpired = expired,
                    onClick = onConstellationClick,
                )
                PickerPreferenceSection(
                    titleRes = R.string.match_preference_hometown_title,
                    state.hometowns,
                    placeholderRes = R.string.match_setting_home_unset,
                    iconRes = R.drawable.ic_match_preference_hometown,
                    minLength = 14,
                    fadeEnabled = false,
                    vipEnabled = vipContentEnabled,
                    vipExpired = expired,
                    onClick = onHometownClick,
                )
                // The switch only shows as on when the member is an active VIP and has privacy
                // enabled. A stored true is hidden for any other membership.
                PrivacyPreferenceSection(
                    enabled = state.privacyEnabled &&
                        vipContentEnabled && !expired,
                    fadeEnabled = true,
                    onCheckedChange = onPrivacyClick,
                )
            }
        }
    }
}

/**
 * Every highlight is selected and loading is true, so previews show the fullest state.
 */
private fun activePreviewState(
    membership: WeltaNexMembership,
): WeltaNexUiState =
    WeltaNexUiState(
        membership = membership,
        gender = WeltaNexGender.MALE,
        ageStart = 24,
        ageEnd = 40,
        city = "北京市·东城区",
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
        loading = true,
    )

// Clamps the range into valueRange while keeping at least minGap between start and end.
fun constrainWeltaNexRange(
    start: Int,
    end: Int,
    valueRange: IntRange,
    minGap: Int,
): WeltaNexRange {
    // This throws IllegalArgumentException when minGap is zero, negative, or wider than
    // valueRange. In any of those cases no valid pair could be produced.
    require(minGap > 0 && minGap <= valueRange.last - valueRange.first)
    // The start is capped at last - minGap so that there is always room for the end. For example,
    // 218..219 in 140..220 with a gap of 5 becomes 215..220.
    val safeStart = start.coerceIn(valueRange.first, valueRange.last - minGap)
    // The start is clamped first and takes priority, so the end is pushed up to meet the gap. For
    // example, 180..182 becomes 180..185.
    val safeEnd = end.coerceIn(safeStart + minGap, valueRange.last)
    return WeltaNexRange(start = safeStart, end = safeEnd)
}

/**
 * The drawable ending in _1 is the selected variant and the one ending in _0 is the unselected
 * one.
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
    // The length check runs before each append, so the text can pass maxLength by one whole value
    // plus its '/'. Once it has passed, the length stops changing, so every later value is skipped
    // as well. With four three-character constellations and the default maxLength of 15, the
    // lengths go 4, 8, 12 and 16, and there is no overflow because no fifth value follows.
    values.forEach { value ->
        if (textBuilder.length > maxLength) {
            overflow = true
            return@forEach
        }
        textBuilder.append(value)
        textBuilder.append('/')
    }
    // An empty list returns "" and never gets the suffix, because overflow can only be set after
    // something was appended.
    if (textBuilder.isEmpty()) return ""
    // On overflow with the default flag, the trailing '/' stays before the suffix, giving "A/B/等".
    // Without overflow, the dangling separator is always dropped.
    if (!overflow || removeSeparatorBeforeOverflow) {
        textBuilder.deleteCharAt(textBuilder.lastIndex)
    }
    if (overflow) textBuilder.append(overflowSuffix)
    return textBuilder.toString()
}
