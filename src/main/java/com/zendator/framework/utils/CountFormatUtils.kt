/*
 * Formats a count as plain digits below 10000 and as ten-thousands with at most one decimal from
 * 10000 upward.
 */
package com.zendator.framework.utils

import java.util.Locale
import kotlin.math.roundToInt

object CountFormatUtils {

    fun formatInteractionCount(size: Int): String {
        val wan = 10000
        return when {
            size < wan -> size.toString()
            else -> (((size / wan.toDouble()) * 10).roundToInt() / 10.0).let {
                if (it % 1 == 0.0) {
                    it.toInt().toString() + "万"
                } else {
                    String.format(Locale.getDefault(), "%.1f万", it)
                }
            }
        }
    }
}
