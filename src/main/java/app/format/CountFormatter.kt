/*
 * Formats a count as plain digits below 10000; otherwise it shows the count in ten-thousands,
 * rounded to one decimal place, followed by a fixed suffix.
 */
package app.format

import java.util.Locale
import kotlin.math.roundToInt

object CountFormatter {
    fun format3(count: Int): String {
        return if (count < 10000) {
            count.toString()
        } else {
            // For example, 12345 gives 123.45, which rounds to 123 and then becomes 12.3, while
            // 20000 gives 20.0, which prints without a decimal.
            val valueInWan = (count / 10000.0) * 10
            val rounded = (valueInWan.roundToInt() / 10.0)
            if (rounded % 1 == 0.0) {
                "${rounded.toInt()}${"\u4E07"}"
            } else {
                String.format(Locale.getDefault(), "%.1f${"\u4E07"}", rounded)
            }
        }
    }
}
