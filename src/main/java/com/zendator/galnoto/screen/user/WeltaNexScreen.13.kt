package com.zendator.galnoto.screen.user

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zendator.galnoto.composeui.R
import kotlin.math.roundToInt

fun WeltaNexRange.isFullRange(valueRange: IntRange): Boolean =
    start == valueRange.first && end == valueRange.last

private fun rangeFraction(value: Int, valueRange: IntRange): Float {
    // A degenerate range would divide by zero, so it maps to the start position.
    if (valueRange.first >= valueRange.last) return 0f
    return ((value - valueRange.first).toFloat() / (valueRange.last - valueRange.first).toFloat())
        .coerceIn(0f, 1f)
}

internal fun rangeThumbCenterPx(
    value: Int,
    valueRange: IntRange,
    movementWidthPx: Float,
    baseCenterPx: Float,
): Float = baseCenterPx + rangeFraction(value, valueRange) * movementWidthPx

internal fun rangeValueForThumbCenter(
    centerPx: Float,
    valueRange: IntRange,
    movementWidthPx: Float,
    baseCenterPx: Float,
): Int {
    // This inverts rangeThumbCenterPx. For example, range 18..60, width 200 and base 10 put center
    // 110 at fraction 0.5, giving 18 + 21 = 39.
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
        // For example, centers 100 and 110 with a touch size of 48 become 81 and 129.
        val center = (startCenterPx + endCenterPx) / 2f
        center - touchSizePx / 2f to center + touchSizePx / 2f
    }

fun resolveWeltaNexHeightVisualState(
    membership: WeltaNexMembership,
): WeltaNexHeightVisualState = WeltaNexHeightVisualState(
    membership == WeltaNexMembership.NON_VIP ||
        membership == WeltaNexMembership.EXPIRED,
    true,
)

@DrawableRes
private fun membershipBadge(
    membership: WeltaNexMembership,
    blackGoldBenefit: Boolean,
): Int = when {
    // With the benefit shown, every membership except BLACK_GOLD_VIP gets the un-VIP black badge.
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

fun resolveWeltaNexSelectionStyle(
    membership: WeltaNexMembership,
    included: Boolean,
): WeltaNexSelectionStyle = when {
    // Only BLACK_GOLD_VIP and EXPIRED show a selection. VIP and NON_VIP stay unselected even when
    // included.
    !included -> WeltaNexSelectionStyle.UNSELECTED
    membership == WeltaNexMembership.BLACK_GOLD_VIP -> WeltaNexSelectionStyle.ACTIVE
    membership == WeltaNexMembership.EXPIRED -> WeltaNexSelectionStyle.PREVIOUS
    else -> WeltaNexSelectionStyle.UNSELECTED
}

@Composable
private fun previousValueIfNeeded(text: String, showPrevious: Boolean): String =
    if (showPrevious) {
        stringResource(R.string.match_preference_previous_value, text)
    } else {
        text
    }

fun updateWeltaNexRange(
    current: WeltaNexRange,
    target: Int,
    valueRange: IntRange,
    minGap: Int,
    thumb: WeltaNexRangeThumb,
): WeltaNexRange {
    // Normalises the current range first, so the bounds below are based on a range that already
    // respects minGap.
    val range = constrainWeltaNexRange(
        start = current.start,
        end = current.end,
        valueRange = valueRange,
        minGap = minGap,
    )
    // Only the dragged thumb moves, and it stays at least minGap from the other. For example, with
    // 20..30, minGap 2 and START dragged to 35, the start becomes 28.
    return when (thumb) {
        WeltaNexRangeThumb.START -> range.copy(
            start = target.coerceIn(valueRange.first, range.end - minGap),
        )
        WeltaNexRangeThumb.END -> range.copy(
            end = target.coerceIn(range.start + minGap, valueRange.last),
        )
    }
}
