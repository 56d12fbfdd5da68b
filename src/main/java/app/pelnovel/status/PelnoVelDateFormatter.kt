/*
 * Turns millisecond timestamps into Chinese date, weekday-date-time and remaining-time strings,
 * and decides whether a moment has reached the day after another one. Every function treats a
 * non-positive timestamp as invalid and returns an empty string, null or false instead of
 * formatting. Dates use a new SimpleDateFormat on each call with the default locale and time zone,
 * while weekday text comes from a fixed array rather than the locale.
 */
package app.pelnovel.status

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 日期格式化工具类
 * 集中管理日期的展示逻辑
 */
object PelnoVelDateFormatter {

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, because Calendar numbers Sunday as 1 through
     * Saturday as 7, so Sunday maps to index 0.
     */
    private val WEEKDAY_NAMES = arrayOf(
        "星期日", "星期一", "星期二", "星期三",
        "星期四", "星期五", "星期六"
    )

    /**
     * 格式化为仅日期
     * @param millis 毫秒时间戳
     * @return 格式化后的日期字符串（如：9月24日），无效时间返回空字符串
     */
    fun formatDate(millis: Long): String {
        if (millis <= 0) return ""
        return SimpleDateFormat("M月d日", Locale.getDefault()).format(Date(millis))
    }

    /**
     * 格式化为美化后的日期时间
     * @param millis 毫秒时间戳
     * @return 格式化后的日期时间字符串（如：9月24日 星期三 07:30）
     */
    fun formatDateTime(millis: Long): String {
        if (millis <= 0) return ""

        val calendar = Calendar.getInstance()
        calendar.timeInMillis = millis

        val weekdayStr = WEEKDAY_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1]
        val dateStr = formatDate(millis)
        val timeStr = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(millis))

        return "$dateStr $weekdayStr $timeStr"
    }

    /**
     * 格式化剩余时间
     * @param now 当前时间
     * @param end 结束时间
     * @return 格式化后的剩余时间（如：11天3小时、3小时或15分钟），时间无效返回null
     */
    fun formatRemaining(now: Long, end: Long): String? {
        val delta = end - now
        if (end <= 0 || delta <= 0) return null

        val hour = 60 * 60 * 1000L

        // Days and hours are shown only from one full day up, and leftover minutes are dropped: a
        // delta of 11 days 3 hours 20 minutes gives "11天3小时", and exactly 2 days gives "2天".
        return if (delta >= 24 * hour) {
            val days = delta / (24 * hour)
            val hours = (delta % (24 * hour)) / hour
            if (hours > 0) "${days}天${hours}小时" else "${days}天"
        } else if (delta >= hour) {
            val hours = delta / hour
            "${hours}小时"
        } else {
            // Deltas under one minute round up to 1, so a positive remaining time never shows
            // "0分钟".
            val minutes = (delta / (60 * 1000L)).coerceAtLeast(1L)
            "${minutes}分钟"
        }
    }

    /**
     * now 是否已到 reviewAt 次日零点及以后
     * reviewAt 无效时返回 false
     */
    fun isOnOrAfterNextDay(now: Long, reviewAt: Long): Boolean {
        if (reviewAt <= 0) return false

        val reviewCal = Calendar.getInstance().apply {
            timeInMillis = reviewAt
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            // Zeroing the time and then adding a day rolls over month and year ends, so reviewAt
            // on Jan 31 at 15:00 gives Feb 1 at 00:00 local time.
            add(Calendar.DAY_OF_MONTH, 1)
        }

        return now >= reviewCal.timeInMillis
    }
}
