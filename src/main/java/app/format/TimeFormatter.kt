/*
 * Turns epoch-millisecond timestamps and durations into display strings, day and year boundaries,
 * and small calendar facts, using the default time zone and locale except where a GMT+8 day start
 * applies. Most relative formatters compare a timestamp with startOfToday (local midnight) or with
 * the current time, read once per call. They pick a branch by fixed millisecond thresholds of one
 * minute, one hour, one day and six days. A second group builds on startOfDayGmt8 plus a 12 h 0
 * min 30 s offset, shared by dayCutoffMillis, isYesterdayBeforeCutoff and timeOfDayMillis.
 * Calendars and formatters are created per call and no shared state is written, so calls need no
 * particular order.
 */
package app.format

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object TimeFormatter {
    /**
     * Java callers reach the same singleton through a static getInstance() method or through the
     * static instance field below.
     */
    @JvmStatic
    fun getInstance(): TimeFormatter = this


    @JvmField
    val instance: TimeFormatter = this

    /**
     * Finds local midnight today, then shifts it by the local offset (daylight saving included)
     * minus the GMT+8 raw offset. The result is the instant the current local calendar date began
     * in GMT+8. With a UTC+0 default zone the shift is −8 h, and with a zone already at GMT+8 it
     * is zero, so the result then equals startOfToday().
     */
    fun startOfDayGmt8(): Long {
        val calendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)

            val gmtOffset = TimeZone.getTimeZone("GMT+8")
            add(
                Calendar.MILLISECOND,
                (get(Calendar.DST_OFFSET) + get(Calendar.ZONE_OFFSET)) - gmtOffset.rawOffset
            )
        }
        return calendar.timeInMillis
    }

    /**
     * Uses the default zone and builds a new formatter on each call, because SimpleDateFormat
     * instances must not be shared between threads.
     */
    fun formatDate(timestamp: Long): String {
        return SimpleDateFormat("yyyy-MM-dd").format(Date(timestamp))
    }

    fun getYear(timestamp: Long): Int {
        return Calendar.getInstance().apply {
            timeInMillis = timestamp
        }.get(Calendar.YEAR)
    }

    /**
     * Only checks that the length is at least 10 and that the first hyphen sits at index 4, then
     * returns characters 0–3 without validating digits. extractMonth and extractDay apply the same
     * check and return indexes 5–6 and 8–9.
     */
    fun extractYear(yyyymmdd: String): String? {
        return if (yyyymmdd.length >= 10 &&
            yyyymmdd.indexOf("-") == 4
        ) {
            yyyymmdd.substring(0, 4)
        } else null
    }

    /**
     * Returns local midnight on day 1 of the current year in the default zone.
     */
    fun startOfYear(): Long {
        return Calendar.getInstance().apply {
            set(Calendar.DAY_OF_YEAR, 1)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
    }

    /**
     * The Long division by 1000 keeps whole seconds, which then become fractional hours. Up to 1.5
     * h the minutes round up, so 30.2 min shows 31 and exactly 1.5 h shows 90 minutes. Beyond that
     * the hours round half up, so 2.4 h shows 2 and 2.5 h shows 3. A target in the past yields the
     * zero-hours text.
     */
    fun formatTimeUntil(targetTimestamp: Long): String {
        val nowMs = System.currentTimeMillis()
        return if (targetTimestamp < nowMs) {
            String.format("%d小时", 0)
        } else {
            val remainingHours = (targetTimestamp - nowMs) / 1000 / 3600f

            if (remainingHours <= 1.5) {

                val remainingMinutes = remainingHours * 60f
                val floor = remainingMinutes.toInt()
                String.format("%d分钟", floor + (if (remainingMinutes - floor > 0f) 1 else 0))
            } else {
                val floorHours = remainingHours.toInt()
                String.format("%d小时", floorHours + (if (!(remainingHours - floorHours < 0.5f)) 1 else 0))
            }
        }
    }

    /**
     * Uses the same minute and hour rules as formatTimeUntil up to 60 hours. Beyond that it shows
     * whole days, rounded up whenever any part-day remains, so 61 h is 2 days plus 13 h and prints
     * 3 days.
     */
    fun formatTimeUntilDays(targetTimestamp: Long): String {
        val nowMs = System.currentTimeMillis()
        return if (targetTimestamp < nowMs) {
            String.format("%d小时", 0)
        } else {
            val remainingHours = (targetTimestamp - nowMs) / 1000 / 3600f
            when {
                remainingHours <= 1.5 -> {
                    val remainingMinutes = remainingHours * 60f
                    val floor = remainingMinutes.toInt()
                    String.format("%d分钟", floor + (if (remainingMinutes - floor > 0f) 1 else 0))
                }

                remainingHours <= 60f -> {
                    val floor = remainingHours.toInt()
                    String.format("%d小时", floor + (if (!(remainingHours - floor < 0.5f)) 1 else 0))
                }

                else -> {
                    val remainingDays = (remainingHours / 24f).toInt()
                    val remainder = remainingHours % 24f
                    String.format("%d天", remainingDays + (if (remainder > 0f) 1 else 0))
                }
            }
        }
    }

    /**
     * Compares with local midnight, so any future timestamp also returns true.
     */
    fun isTodayOrLater(timestamp: Long): Boolean {
        return timestamp >= startOfToday()
    }

    /**
     * Unlike the local-midnight checks, this uses the GMT+8 day start. The range is inclusive at
     * both ends, so the exact next-midnight instant also matches.
     */
    fun isWithinToday(timestamp: Long): Boolean {
        val todayStart = startOfDayGmt8()
        return timestamp in todayStart..todayStart + 86400000L
    }

    fun isBeforeToday(timestamp: Long): Boolean {
        return startOfToday() > timestamp
    }

    /**
     * The cutoff is the GMT+8 day start plus 43230000 ms, which is 12 h 0 min 30 s. Returns true
     * only when the timestamp is in the past, is strictly before that cutoff (timestamp + 1 <=
     * cutoff), and the cutoff itself has already passed.
     */
    fun isYesterdayBeforeCutoff(timestamp: Long): Boolean {
        val nowMs = System.currentTimeMillis()
        if (timestamp >= nowMs) return false
        val cutoffTime = startOfDayGmt8() + 43230000L
        return timestamp + 1L <= cutoffTime && cutoffTime < nowMs
    }

    /**
     * Applies the Gregorian rule, so 1900 is not a leap year and 2000 is.
     */
    fun isLeapYear(year: Int): Boolean {
        return ((year % 4 == 0
                && year % 100 != 0
                ) || year % 400 == 0)
    }

    /**
     * True for timestamps in the 24 hours before local midnight, excluding the point exactly 24 h
     * earlier.
     */
    fun isYesterday(timestamp: Long): Boolean {
        val todayStart = startOfToday()
        return todayStart > timestamp && todayStart - timestamp < 86400000L
    }

    /**
     * Truncates toward zero, so 1 h 59 min gives 1; targets in the past give 0.
     */
    fun hoursUntil(targetTimestamp: Long): Int {
        val nowMs = System.currentTimeMillis()
        return if (targetTimestamp >= nowMs) {
            ((targetTimestamp - nowMs) / 1000 / 3600f).toInt()
        } else {
            0
        }
    }

    /**
     * Divides whole elapsed seconds by whole seconds of totalDuration, with no clamping: 30 s into
     * a 120000 ms span gives 0.25, and the ratio exceeds 1 once the span ends. Before the start it
     * returns 0. A totalDuration under 1000 makes the Long divisor 0, and the float division then
     * yields Infinity or NaN instead of throwing.
     */
    fun elapsedRatio(
        startTimestamp: Long, totalDuration: Long
    ): Float {
        val nowMs = System.currentTimeMillis()
        return if (nowMs >= startTimestamp) {
            val elapsedSec =
                (nowMs - startTimestamp) / 1000
            ((elapsedSec.toFloat()
                    / (totalDuration / 1000)))
        } else {
            0f
        }
    }

    /**
     * Compares the absolute difference inclusively, so a gap exactly equal to rangeMs counts as
     * within range.
     */
    fun isWithinRange(
        timestamp1: Long, timestamp2: Long, rangeMs: Long
    ): Boolean {
        return rangeMs >= maxOf(timestamp1, timestamp2) - minOf(timestamp1, timestamp2)
    }

    /**
     * Returns true when now precedes startTimestamp or fewer than durationMs have elapsed since
     * it. It returns false once the elapsed time reaches durationMs.
     */
    fun isExpired(startTimestamp: Long, durationMs: Long): Boolean {
        val nowMs = System.currentTimeMillis()
        return nowMs < startTimestamp || durationMs > nowMs - startTimestamp
    }

    /**
     * Hours appear only when at least one whole hour exists and are not wrapped at 24; minutes and
     * seconds are padded to two digits. For example, 3725000 ms gives 01:02:05 and 65000 ms gives
     * 01:05.
     */
    fun formatOptionalHours(millis: Long): String {
        val totalSec = millis / 1000
        val totalMin = totalSec / 60
        val totalHour = totalMin / 60
        val sb = StringBuilder()
        if (totalHour > 0L) {
            sb.append(if (totalHour < 10L) "0$totalHour" else totalHour.toString())
            sb.append(":")
        }
        val remainMin = totalMin % 60
        sb.append(
            if (remainMin < 10L) "0$remainMin" else remainMin.toString()
        ).append(":")
        val remainSec = totalSec % 60
        sb.append(
            if (remainSec < 10L) "0$remainSec" else remainSec.toString()
        )
        return sb.toString()
    }

    /**
     * Rounds up to whole days: 25 h remaining is one full day plus a remainder, giving 2. A target
     * at or before now gives 0.
     */
    fun daysUntil(targetTimestamp: Long): Int {
        val nowMs = System.currentTimeMillis()
        return if (nowMs >= targetTimestamp) {
            0
        } else {
            val diff = targetTimestamp - nowMs
            (diff / 86400000L).toInt() + (if (diff % 86400000L > 0L) 1 else 0)
        }
    }

    /**
     * Rounds half up to two places through BigDecimal.valueOf, then strips trailing zeros, so 2.50
     * becomes 2.5 and 3.0 becomes 3. The explicit zero comparison makes any zero result, such as
     * -0.001 rounded to 0.00, print as 0.
     */
    fun formatDecimal(value: Float): String {
        val bigDecimal = BigDecimal.valueOf(value.toDouble())
            .setScale(2, RoundingMode.HALF_UP)
            .stripTrailingZeros()
        return if (bigDecimal.compareTo(BigDecimal.ZERO) == 0) "0" else bigDecimal.toPlainString()
    }

    /**
     * Counts whole years completed since the given date, with a 1-based month to match the +1
     * applied to Calendar.MONTH. If this year's anniversary has not been reached, it subtracts
     * one. A year not earlier than the current one gives 0.
     */
    fun yearsSince(
        year: Int, month: Int, day: Int
    ): Int {
        val now = Calendar.getInstance()
        val currentYear = now.get(Calendar.YEAR)
        val currentMonth = now.get(Calendar.MONTH) + 1
        val currentDay = now.get(Calendar.DAY_OF_MONTH)
        return if (currentYear > year) {
            if (currentMonth > month || currentMonth == month && currentDay >= day) currentYear - year
            else currentYear - year - 1
        } else 0
    }

    /**
     * Holds twelve per-index day thresholds read by zodiacIndex. Month i reaches index i, except
     * month 12, which maps to index 0.
     */
    private val zodiacThresholds =
        intArrayOf(0x16, 0x14, 0x13, 0x15, 0x14, 0x15, 0x16, 0x17, 0x17, 0x18, 0x17, 0x16)

    /**
     * Starts at month % 12 and steps back one index, wrapping 0 to 11, when the day is below that
     * index's threshold. So month 12 with an early day returns 11, and with a late day returns 0.
     */
    fun zodiacIndex(month: Int, day: Int): Int {
        var idx = month % 12
        if (day < zodiacThresholds[idx]) {
            idx = (idx + 11) % 12
        }
        return idx
    }

    fun extractDay(yyyymmdd: String): String? {
        return if (yyyymmdd.length >= 10 && yyyymmdd.indexOf("-") == 4
        ) yyyymmdd.substring(8, 10) else null
    }

    /**
     * Months are 1-based. Month 2 and any value outside 1–12 fall to the else branch and get 28 or
     * 29 via isLeapYear.
     */
    fun daysInMonth(year: Int, month: Int): Int {
        val longMonths = arrayOf(1, 3, 5, 7, 8, 10, 12)
        val shortMonths = arrayOf(4, 6, 9, 11)
        return when (month) {
            longMonths[0], longMonths[1], longMonths[2], longMonths[3], longMonths[4], longMonths[5],
            longMonths[6] -> 31

            shortMonths[0], shortMonths[1], shortMonths[2], shortMonths[3] -> 30

            else -> if (isLeapYear(year)) 29 else 28
        }
    }

    /**
     * Returns the 1-based day number in the default zone.
     */
    fun dayOfYear(): Int {
        return Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
    }

    /**
     * Until 12:00:44 local time (hour below 12, or 12:00 with seconds below 45) this reports the
     * previous day's number, so on day 1 of the year it returns 0.
     */
    fun dayOfYearAdjusted(): Int {
        val now = Calendar.getInstance()
        val dayOfYear = now.get(Calendar.DAY_OF_YEAR)
        return if (now.get(Calendar.HOUR_OF_DAY) < 12
            || now.get(Calendar.HOUR_OF_DAY) == 12 && now.get(Calendar.MINUTE) == 0 && now.get(
                Calendar.SECOND
            ) < 45
        ) dayOfYear - 1 else dayOfYear
    }

    /**
     * Chooses by age relative to local midnight. Today or later shows HH:mm, and up to 518400000
     * ms (six days) before midnight shows the long weekday name. Older timestamps show MM-dd in
     * the current year, or otherwise keep the initial yyyy-MM-dd value.
     */
    fun formatSmartDate(timestamp: Long): String {
        val dateFormat = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
        val todayStart = startOfToday()
        var result = dateFormat.format(timestamp)

        if (todayStart <= timestamp) {
            result = java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                .format(timestamp)
        } else {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = System.currentTimeMillis()
            val currentYear = calendar.get(Calendar.YEAR)
            calendar.timeInMillis = timestamp
            val messageYear = calendar.get(Calendar.YEAR)

            if (todayStart - timestamp <= 518400000L) {
                val msgCalendar = Calendar.getInstance()
                msgCalendar.timeInMillis = timestamp
                // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting one indexes
                // this Sunday-first array; the later weekday arrays use the same mapping.
                val weekdayName = arrayOf(
                    "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"
                )[msgCalendar.get(Calendar.DAY_OF_WEEK) - 1]
                result = weekdayName
            } else if (currentYear == messageYear) {
                result = java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                    .format(Date(timestamp))
            }
        }
        return result
    }

    /**
     * Compares calendar year, month and day in the default zone rather than a 24-hour window, so a
     * timestamp from late yesterday still gets the full date.
     */
    fun formatTimeOrDate(timestamp: Long): String {
        val nowMs = System.currentTimeMillis()
        val currentCal = Calendar.getInstance().apply { timeInMillis = nowMs }
        val currentYear = currentCal.get(Calendar.YEAR)
        val currentMonth = currentCal.get(Calendar.MONTH)
        val currentDay = currentCal.get(Calendar.DAY_OF_MONTH)

        val targetCal = Calendar.getInstance().apply { timeInMillis = timestamp }
        val targetYear = targetCal.get(Calendar.YEAR)
        val targetMonth = targetCal.get(Calendar.MONTH)
        val targetDay = targetCal.get(Calendar.DAY_OF_MONTH)

        return if (currentYear == targetYear && currentMonth == targetMonth && currentDay == targetDay) {
            SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(timestamp))
        } else {
            SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(Date(timestamp))
        }
    }

    /**
     * Always shows hours, padded to at least two digits and not wrapped at 24, so 45296000 ms
     * gives 12:34:56.
     */
    fun formatClock(millis: Long): String {
        val totalSec = millis / 1000
        val seconds = (totalSec % 60).toInt()
        val totalMin = totalSec / 60
        val minutes = (totalMin % 60).toInt()
        val hours = (totalMin / 60).toInt()

        val sb = StringBuilder()
        if (hours < 10) {
            sb.append("0")
        }
        sb.append(hours).append(":")
        if (minutes < 10) {
            sb.append("0")
        }
        sb.append(minutes).append(":")
        if (seconds < 10) {
            sb.append("0")
        }
        sb.append(seconds)
        return sb.toString()
    }

    /**
     * Includes daylight saving, and fractional zones keep their fraction, so UTC+5:30 gives 5.5.
     */
    fun timezoneOffsetHours(): Float {
        val calendar = Calendar.getInstance()
        val offsetMs = calendar.get(Calendar.DST_OFFSET) + calendar.get(Calendar.ZONE_OFFSET)
        return offsetMs.toFloat() / 3600000L
    }

    fun formatMonthDayTime(timestamp: Long): String {
        return SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(timestamp)
    }

    /**
     * Omits hours when zero and otherwise pads them to two digits, so 65000 ms gives 01:05 and
     * 3725000 ms gives 01:02:05.
     */
    fun formatElapsedClock(millis: Long): String {
        val totalSec = millis / 1000
        val seconds = (totalSec % 60).toInt()
        val totalMin = totalSec / 60
        val minutes = (totalMin % 60).toInt()
        val hours = (totalMin / 60).toInt()

        val sb = StringBuilder()
        if (hours > 0) {
            if (hours < 10) {
                sb.append("0")
            }
            sb.append(hours).append(":")
        }
        if (minutes < 10) {
            sb.append("0")
        }
        sb.append(minutes).append(":")
        if (seconds < 10) {
            sb.append("0")
        }
        sb.append(seconds)
        return sb.toString()
    }

    /**
     * Today or later shows only the time. Up to one day before local midnight adds a fixed prefix
     * before the time, and up to six days shows the long weekday plus the time. Older timestamps
     * show the full year-month-day date with the time.
     */
    fun formatRelativeDate(timestamp: Long): String {
        val fullDateFormat =
            SimpleDateFormat("yyyy${"年"}MM${"月"}dd${"日"}", Locale.getDefault())
        val timeOnlyFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        val todayStart = startOfToday()

        return if (todayStart <= timestamp) {
            // Today - show time only
            timeOnlyFormat.format(timestamp)
        } else {
            val diffDays = todayStart - timestamp
            when {
                diffDays <= 86400000L -> {
                    "昨天 ${timeOnlyFormat.format(timestamp)}"
                }

                diffDays <= 518400000L -> {
                    val calendar = Calendar.getInstance().apply { timeInMillis = timestamp }
                    val weekday = arrayOf(
                        "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"
                    )[calendar.get(Calendar.DAY_OF_WEEK) - 1]
                    "$weekday ${timeOnlyFormat.format(timestamp)}"
                }

                else -> {
                    fullDateFormat.format(timestamp) + " ${timeOnlyFormat.format(timestamp)}"
                }
            }
        }
    }

    /**
     * Returns characters 5–6 under the same checks as extractYear.
     */
    fun extractMonth(yyyymmdd: String): String? {
        return if (yyyymmdd.length >= 10 && yyyymmdd.indexOf("-") == 4
        ) {
            yyyymmdd.substring(5, 7)
        } else null
    }

    /**
     * Computes startOfDayGmt8 plus 12 h 0 min 30 s plus timestamp, minus the current time
     * truncated to whole seconds, then folds the result by whole days. Values at or above one day
     * lose one day, values below minus one day gain two days, and other negatives gain one day.
     * For example, a raw −3600000 becomes 82800000.
     */
    fun timeOfDayMillis(timestamp: Long): Long {
        val nowMs = System.currentTimeMillis()
        val nowTruncated = nowMs - nowMs % 1000

        var result = startOfDayGmt8() + (timestamp + 43230000L) - nowTruncated

        if (result >= 86400000L) {
            result -= 86400000L
        } else if (result < -86400000L) {
            result += 172800000L
        } else if (result < 0) {
            result += 86400000L
        }
        return result
    }

    /**
     * Adds 4 to the zone offset in hours and takes it modulo 24 after adding 24, so offsets down
     * to −28 h stay non-negative. UTC+5:30 gives 9.5, printed 09:30, and UTC−10 gives 18, printed
     * 18:00. Fractional minutes are truncated by toInt.
     */
    fun currentTimeOfDay(): String {
        // Local clock time at 04:00 UTC
        val tzOffset = timezoneOffsetHours() + 4
        val currentHour = (tzOffset + 24) % 24
        val intHour = currentHour.toInt()

        val sb = StringBuilder()
        if (intHour == 0) {
            sb.append("00")
        } else if (intHour < 10) {
            sb.append("0").append(intHour)
        } else {
            sb.append(intHour)
        }
        sb.append(":")

        val fraction = currentHour - intHour
        val minutes = fraction * 60
        if (minutes == 0f) {
            sb.append("00")
        } else if (minutes < 10f) {
            sb.append("0").append(minutes.toInt())
        } else {
            sb.append(minutes.toInt())
        }

        return sb.toString()
    }

    /**
     * Future timestamps give a negative elapsed value and fall into the first branch. Under one
     * hour it shows whole minutes, truncated. From one hour on it compares calendar dates and
     * shows HH:mm for today or yyyy/MM/dd otherwise.
     */
    fun formatRelativeTime(timestamp: Long): String {
        val nowMs = System.currentTimeMillis()
        val elapsed = nowMs - timestamp
        return when {
            elapsed < 60000L -> "${"刚刚"}"

            elapsed < 3600000L -> "${elapsed / 60000L}${"分钟前"}"

            else -> {
                val nowCal = Calendar.getInstance().apply { timeInMillis = nowMs }
                val nowYear = nowCal.get(Calendar.YEAR)
                val nowMonth = nowCal.get(Calendar.MONTH)
                val nowDay = nowCal.get(Calendar.DAY_OF_MONTH)

                val msgCal = Calendar.getInstance().apply { timeInMillis = timestamp }
                val msgYear = msgCal.get(Calendar.YEAR)
                val msgMonth = msgCal.get(Calendar.MONTH)
                val msgDay = msgCal.get(Calendar.DAY_OF_MONTH)

                if (nowYear == msgYear && nowMonth == msgMonth && nowDay == msgDay) {
                    SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(timestamp))
                } else {
                    SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(Date(timestamp))
                }
            }
        }
    }

    /**
     * Adds an hours tier below 24 h. Past that, the previous-day format needs the same year and
     * month with the day exactly one less, so a timestamp from the last day of the previous month
     * gets the month-day format. Other years get the full date.
     */
    fun formatRelativeTimeFull(timestamp: Long): String {
        val nowMs = System.currentTimeMillis()
        val elapsed = nowMs - timestamp
        return when {
            elapsed < 60000L -> "${"刚刚"}"

            elapsed < 3600000L -> "${elapsed / 60000L}${"分钟前"}"

            elapsed < 86400000L -> "${elapsed / 3600000L}${"小时前"}"

            else -> {
                val nowCal = Calendar.getInstance().apply { timeInMillis = nowMs }
                val nowYear = nowCal.get(Calendar.YEAR)
                val nowMonth = nowCal.get(Calendar.MONTH)
                val nowDay = nowCal.get(Calendar.DAY_OF_MONTH)

                val msgCal = Calendar.getInstance().apply { timeInMillis = timestamp }
                val msgYear = msgCal.get(Calendar.YEAR)
                val msgMonth = msgCal.get(Calendar.MONTH)
                val msgDay = msgCal.get(Calendar.DAY_OF_MONTH)

                when {
                    nowYear == msgYear && nowMonth == msgMonth && nowDay == msgDay + 1
                    -> SimpleDateFormat("${"昨天"} HH:mm", Locale.getDefault()).format(Date(timestamp))

                    nowYear == msgYear -> SimpleDateFormat(
                        "MM${"月"}dd${"日"} HH:mm",
                        Locale.getDefault()
                    ).format(Date(timestamp))

                    else -> SimpleDateFormat(
                        "yyyy${"年"}MM${"月"}dd${"日"} HH:mm", Locale.getDefault()
                    ).format(Date(timestamp))
                }
            }
        }
    }

    /**
     * Uses the same minute and hour tiers; from 24 h on only the year is compared, giving MM/dd
     * within the current year and yyyy/MM/dd otherwise.
     */
    fun formatRelativeDateShort(timestamp: Long): String {
        val nowMs = System.currentTimeMillis()
        val elapsed = nowMs - timestamp
        return when {
            elapsed < 60000L -> {
                "${"刚刚"}"
            }

            elapsed < 3600000L -> {
                "${elapsed / 60000L}${"分钟前"}"
            }

            elapsed < 86400000L -> {
                "${elapsed / 3600000L}${"小时前"}"
            }

            else -> {
                val nowCal = Calendar.getInstance().apply { timeInMillis = nowMs }
                val nowYear = nowCal.get(Calendar.YEAR)
                val nowMonth = nowCal.get(Calendar.MONTH)
                val nowDay = nowCal.get(Calendar.DAY_OF_MONTH)

                val msgCal =
                    Calendar.getInstance().apply { timeInMillis = timestamp }
                val msgYear = msgCal.get(Calendar.YEAR)
                val msgMonth = msgCal.get(Calendar.MONTH)
                val msgDay = msgCal.get(Calendar.DAY_OF_MONTH)

                if (nowYear == msgYear) {
                    SimpleDateFormat("MM/dd", Locale.getDefault()).format(Date(timestamp))
                } else {
                    SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(Date(timestamp))
                }
            }
        }
    }

    /**
     * Returns a fixed label when the calendar day matches in the default zone; any other day, past
     * or future, gets yyyy/MM/dd.
     */
    fun formatDayOrDate(timestamp: Long): String {
        val nowMs = System.currentTimeMillis()
        val nowCal = Calendar.getInstance().apply { timeInMillis = nowMs }
        val nowYear = nowCal.get(Calendar.YEAR)
        val nowMonth = nowCal.get(Calendar.MONTH)
        val nowDay = nowCal.get(Calendar.DAY_OF_MONTH)

        val msgCal = Calendar.getInstance().apply { timeInMillis = timestamp }
        val msgYear = msgCal.get(Calendar.YEAR)
        val msgMonth = msgCal.get(Calendar.MONTH)
        val msgDay = msgCal.get(Calendar.DAY_OF_MONTH)

        return if (nowYear == msgYear && nowMonth == msgMonth && nowDay == msgDay) {
            "今天"
        } else {
            SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(Date(timestamp))
        }
    }

    /**
     * Today or later gives one fixed label, and up to one day before local midnight gives another.
     * Up to six days gives the short weekday, and older timestamps keep the yyyy/MM/dd default. No
     * locale is passed, so these formatters use the default one.
     */
    fun formatWeekdayRelative(timestamp: Long): String {
        val defaultFormat = SimpleDateFormat("yyyy/MM/dd")
        val todayStart = startOfToday()
        var result = defaultFormat.format(timestamp)

        if (todayStart <= timestamp) {
            result = "${"今天"}"
        } else {
            val diff = todayStart - timestamp
            when {
                diff <= 86400000L -> {
                    result = "昨天"
                }

                diff <= 518400000L -> {
                    val cal = Calendar.getInstance()
                    cal.timeInMillis = timestamp
                    val weekday = arrayOf(
                        "周日", "周一", "周二", "周三", "周四", "周五", "周六"
                    )[cal.get(Calendar.DAY_OF_WEEK) - 1]
                    result = weekday
                }
            }
        }
        return result
    }

    /**
     * Follows the same tiers as formatWeekdayRelative, except that today shows HH:mm and the
     * weekday names are the long form.
     */
    fun formatDateRelative(timestamp: Long): String {
        val defaultFormat = SimpleDateFormat("yyyy/MM/dd")
        val todayStart = startOfToday()
        var result = defaultFormat.format(timestamp)

        if (todayStart <= timestamp) {
            result = SimpleDateFormat("HH:mm").format(timestamp)
        } else {
            val diff = todayStart - timestamp
            when {
                diff <= 86400000L -> {
                    result = "昨天"
                }

                diff <= 518400000L -> {
                    val cal = Calendar.getInstance()
                    cal.timeInMillis = timestamp
                    val weekday = arrayOf(
                        "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"
                    )[cal.get(Calendar.DAY_OF_WEEK) - 1]
                    result = weekday
                }
            }
        }
        return result
    }

    /**
     * Returns the same cutoff that isYesterdayBeforeCutoff compares against: the GMT+8 day start
     * plus 12 h 0 min 30 s.
     */
    fun dayCutoffMillis(): Long {
        return startOfDayGmt8() + 43230000L
    }

    /**
     * Returns local midnight today in the default zone. The relative formatters and day checks
     * measure age from it, while the GMT+8 methods use startOfDayGmt8 instead.
     */
    fun startOfToday(): Long {
        val calendar =
            Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
        return calendar.timeInMillis
    }
}
