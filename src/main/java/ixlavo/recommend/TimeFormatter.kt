/*
 * Formats time text for the recommend screen: a countdown to a target time and a local wall-clock
 * time.
 */
package ixlavo.recommend

import com.zendator.framework.utils.DateUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal object TimeFormatter {
    fun formatCountdown(targetTimeMs: Long, nowMs: Long): String {
        // A target already passed clamps to zero and shows 00:00:00 without calling DateUtils.
        val remaining = maxOf(0L, targetTimeMs - nowMs)
        return if (remaining == 0L) {
            "00:00:00"
        } else {
            DateUtils.getHHMMSSForDifference(remaining)
        }
    }

    fun formatClock(
        timeMs: Long,
        timeZone: TimeZone = TimeZone.getDefault()
    ): String {
        // Zero or negative times give "00:00" instead of a formatted epoch.
        if (timeMs <= 0L) return "00:00"
        // A new formatter is made on each call, so no instance is shared between callers.
        val dateFormat = SimpleDateFormat("HH:mm", Locale.getDefault()).apply {
            this.timeZone = timeZone
        }
        return dateFormat.format(Date(timeMs))
    }
}
