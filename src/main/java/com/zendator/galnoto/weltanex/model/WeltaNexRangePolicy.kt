/*
 * Keeps match-preference age and height ranges inside fixed bounds with a minimum width, and
 * builds a partial update from them. migrateLegacyRanges repairs ranges that are too narrow, and
 * it touches heights only for VIP users with both ends set. resolveWeltaNexRangeUpdate compares
 * the edited values against the loaded ones, so only changed fields are filled.
 */
package com.zendator.galnoto.weltanex.model

import kotlin.ranges.IntRange

internal const val MATCH_PREFERENCE_MIN_AGE = 18
internal const val MATCH_PREFERENCE_MAX_AGE = 60
internal const val MATCH_PREFERENCE_MIN_HEIGHT = 140
internal const val MATCH_PREFERENCE_MAX_HEIGHT = 220
internal const val MATCH_PREFERENCE_MIN_AGE_GAP = 3
internal const val MATCH_PREFERENCE_MIN_HEIGHT_GAP = 5

private fun migrateLegacyRange(
    start: Int,
    end: Int,
    valueRange: IntRange,
    minGap: Int,
): Pair<Int, Int> {
    // A range that is wide enough is returned as it is, even when it lies outside valueRange. An
    // inverted range has a negative gap, so it is always rebuilt.
    if (end - start >= minGap) return start to end
    // Clamping start to last - minGap keeps the widened end inside valueRange. For example, ages
    // 59..60 become 57..60 and ages 30..31 become 30..33.
    val fixedStart = start.coerceIn(valueRange.first, valueRange.last - minGap)
    return fixedStart to (fixedStart + minGap)
}

internal fun WeltaNexRangeValues.migrateLegacyRanges(hasVipBenefit: Boolean): WeltaNexRangeValues {
    val (safeMinAge, safeMaxAge) = migrateLegacyRange(
        start = minAge,
        end = maxAge,
        valueRange = MATCH_PREFERENCE_MIN_AGE..MATCH_PREFERENCE_MAX_AGE,
        minGap = MATCH_PREFERENCE_MIN_AGE_GAP,
    )
    // Without the VIP benefit, or when either end is null, the stored heights pass through
    // unchanged.
    val (safeMinHeight, safeMaxHeight) = if (hasVipBenefit && minHeight != null && maxHeight != null) {
        migrateLegacyRange(
            start = minHeight,
            end = maxHeight,
            valueRange = MATCH_PREFERENCE_MIN_HEIGHT..MATCH_PREFERENCE_MAX_HEIGHT,
            minGap = MATCH_PREFERENCE_MIN_HEIGHT_GAP,
        )
    } else {
        minHeight to maxHeight
    }
    return copy(
        minAge = safeMinAge,
        maxAge = safeMaxAge,
        minHeight = safeMinHeight,
        maxHeight = safeMaxHeight,
    )
}

internal fun resolveWeltaNexRangeUpdate(
    loaded: WeltaNexRangeValues,
    current: WeltaNexRangeValues,
    hasVipBenefit: Boolean,
): WeltaNexRangeUpdate {
    // A field stays null when its value is unchanged. Heights also stay null without the VIP
    // benefit, and a height cleared to null is sent as 0.
    return WeltaNexRangeUpdate(
        minAge = current.minAge.takeIf { it != loaded.minAge },
        maxAge = current.maxAge.takeIf { it != loaded.maxAge },
        minHeight = current.minHeight.toApiRangeValue()
            .takeIf { current.minHeight != loaded.minHeight && hasVipBenefit },
        maxHeight = current.maxHeight.toApiRangeValue()
            .takeIf { current.maxHeight != loaded.maxHeight && hasVipBenefit },
    )
}

private fun Int?.toApiRangeValue(): Int = this ?: 0
