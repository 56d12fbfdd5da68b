/*
 * Formats a refresh timestamp as a remaining countdown and as a clock time, with fixed zero texts
 * for elapsed or unset times.
 */
package com.zendator.galnoto.ixlavo.recommend.model

import com.zendator.framework.utils.DateUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object IxlaVoRecommendTimeFormatter {

    fun countdownText(refreshAt: Long, now: Long = System.currentTimeMillis()): String {
        // A past refresh time clamps to zero, so the countdown never goes negative.
        val remainingDuration = (refreshAt - now).coerceAtLeast(0L)
        return if (remainingDuration <= 0L) {
            "00:00:00"
        } else {
            DateUtils.getHHMMSSForDifference(remainingDuration)
        }
    }

    fun refreshTimeText(
        refreshAt: Long,
        timeZone: TimeZone = TimeZone.getDefault(),
    ): String {
        // A zero or negative timestamp counts as unset and is not formatted as a clock time.
        if (refreshAt <= 0L) return "00:00"
        // A new formatter is built on each call, and the zone is set explicitly so tests can pass
        // a fixed one.
        val formatter = SimpleDateFormat("HH:mm", Locale.getDefault()).apply {
            this.timeZone = timeZone
        }
        return formatter.format(Date(refreshAt))
    }
}
