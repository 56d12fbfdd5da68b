/*
 * Normalizes the age range, and the height range when asked, so that max is at least one step
 * above min. It also builds an update that carries only the fields changed since the values were
 * loaded.
 */
package app.solvirio.util

import com.zendator.galnoto.weltanex.model.WeltaNexRangeUpdate
import com.zendator.galnoto.weltanex.model.WeltaNexRangeValues

private const val MIN_AGE = 18
private const val MAX_AGE = 60
private const val AGE_STEP = 3

private const val MIN_HEIGHT = 140
private const val MAX_HEIGHT = 220
private const val HEIGHT_STEP = 5

/**
 * A pair whose gap is already at least step comes back unchanged, even if it lies outside range.
 * Otherwise min is clamped to first..last-step and max becomes min+step. For ages, 30..31 becomes
 * 30..33, 59..60 becomes 57..60, and 40..20 becomes 40..43.
 */
private fun clampRange(currentMin: Int, currentMax: Int, range: IntRange, step: Int): Pair<Int, Int> {
    if (currentMax - currentMin >= step) return currentMin to currentMax
    val adjustedMin = currentMin.coerceIn(range.first, range.last - step)
    val adjustedMax = adjustedMin + step
    return adjustedMin to adjustedMax
}

fun WeltaNexRangeValues.normalize(height: Boolean): WeltaNexRangeValues {
    // Age is always normalized. Height is normalized only when height is true and both bounds are
    // non-null.
    val (minAgeResult, maxAgeResult) = clampRange(minAge, maxAge, MIN_AGE..MAX_AGE, AGE_STEP)
    val (minHeightResult, maxHeightResult) =
        if (!height || minHeight == null || maxHeight == null) {
            minHeight to maxHeight
        } else {
            clampRange(minHeight, maxHeight, MIN_HEIGHT..MAX_HEIGHT, HEIGHT_STEP)
        }

    return copy(
        minAge = minAgeResult,
        maxAge = maxAgeResult,
        minHeight = minHeightResult,
        maxHeight = maxHeightResult
    )
}

fun createRangeUpdate(
    loaded: WeltaNexRangeValues,
    current: WeltaNexRangeValues,
    isHeight: Boolean
): WeltaNexRangeUpdate {
    // Unchanged fields become null. Height fields are also null whenever isHeight is false. A
    // height changed from a value to null is sent as 0, so loaded minHeight 160 with current null
    // gives minHeight = 0.
    return WeltaNexRangeUpdate(
        minAge = current.minAge.takeIf { it != loaded.minAge },
        maxAge = current.maxAge.takeIf { it != loaded.maxAge },
        minHeight = current.minHeight.orZero().takeIf { current.minHeight != loaded.minHeight && isHeight },
        maxHeight = current.maxHeight.orZero().takeIf { current.maxHeight != loaded.maxHeight && isHeight }
    )
}

private fun Int?.orZero(): Int = this ?: 0
