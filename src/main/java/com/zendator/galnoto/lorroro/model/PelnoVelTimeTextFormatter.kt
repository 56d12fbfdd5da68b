/*
 * Formats activity timestamps as Chinese date, weekday and time text. It also renders coarse
 * countdown text and tells whether a moment lies past the calendar day on which an activity
 * starts. All calendar work uses the device's default time zone and locale. Non-positive
 * timestamps count as absent: formatting returns an empty string, the countdown returns null, and
 * the day-end check returns false.
 */
package com.zendator.galnoto.lorroro.model

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object PelnoVelTimeTextFormatter {
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, because Calendar numbers Sunday as 1.
     */
    private val WEEKDAY_TEXT = arrayOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")

    private const val MINUTE_MILLIS = 60_000L
    private const val HOUR_MILLIS = 60 * MINUTE_MILLIS
    private const val DAY_MILLIS = 24 * HOUR_MILLIS

    fun formatActivityDate(time: Long): String {
        if (time <= 0) {
            return ""
        }
        return SimpleDateFormat("M月d日", Locale.getDefault()).format(Date(time))
    }

    fun formatActivityTime(time: Long): String {
        if (time <= 0) {
            return ""
        }
        val calendar = Calendar.getInstance().apply { timeInMillis = time }
        val weekday = WEEKDAY_TEXT[calendar.get(Calendar.DAY_OF_WEEK) - 1]
        val timeText = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(time))
        return "${formatActivityDate(time)} $weekday $timeText"
    }

    fun formatCountdown(now: Long, targetAt: Long): String? {
        val diff = targetAt - now
        if (targetAt <= 0 || diff <= 0) {
            return null
        }
        // Units truncate down: 1 day 3 h 40 min shows 1天3小时, exactly 2 days shows 2天, and 5 h 59
        // min shows 5小时. Anything under a minute shows 1分钟 rather than 0.
        return when {
            diff >= DAY_MILLIS -> {
                val days = diff / DAY_MILLIS
                val hours = (diff % DAY_MILLIS) / HOUR_MILLIS
                if (hours > 0) "${days}天${hours}小时" else "${days}天"
            }
            diff >= HOUR_MILLIS -> "${diff / HOUR_MILLIS}小时"
            else -> "${diff / MINUTE_MILLIS}分钟".let {
                if (diff / MINUTE_MILLIS <= 0L) "1分钟" else it
            }
        }
    }

    fun isPastActivityStartDayEnd(
        now: Long,
        activityStartTime: Long,
    ): Boolean {
        if (activityStartTime <= 0) {
            return false
        }
        // Truncates to midnight of the start day and adds one day, so the cutoff is the next local
        // midnight. For a start at 19:00, a now of 00:00 the following day returns true.
        val nextDayStart = Calendar.getInstance().apply {
            timeInMillis = activityStartTime
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            add(Calendar.DATE, 1)
        }.timeInMillis
        return now >= nextDayStart
    }
}
