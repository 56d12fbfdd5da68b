/*
 * Renders an Int as ¥ text: negatives become 0, then integer-divide by 100, e.g. 1999 gives ¥19.
 */
package com.zendator.galnoto.lorroro.detail.model

import kotlin.ranges.coerceAtLeast

internal fun Int.detailPriceText(): String {
    return "¥${coerceAtLeast(0) / 100}"
}
