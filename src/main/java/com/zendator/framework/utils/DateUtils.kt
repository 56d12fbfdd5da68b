/*
 * Turns epoch-millisecond timestamps and Calendar fields into day boundaries, countdowns and
 * Chinese display strings, and most methods measure against System.currentTimeMillis() read at
 * call time. Many methods start from one of two anchors. getTodayStart gives local midnight.
 * getTodayStartGMT8 gives midnight in GMT+8, and adding UPDATE_TIME_OFFSET to it gives a daily
 * update moment at 12:00:30 GMT+8, which the noon, morning and logical-day helpers build on. Each
 * formatting method creates a new SimpleDateFormat per call, and thresholds come from the shared
 * ONE_MINUTE, ONE_HOUR and ONE_DAY constants; nothing is cached between calls.
 */
package com.zendator.framework.utils

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.max
import kotlin.math.min

object DateUtils{
    /**
     * Durations in milliseconds. Adding ONE_DAY to a timestamp always moves it by exactly
     * 86,400,000 ms, so the day arithmetic below treats every day as 24 hours long.
     */
    const val ONE_HOUR = 3600 * 1000L
    const val ONE_MINUTE = 60 * 1000L
    const val ONE_DAY = 3600 * 24 * 1000L
    /**
     * Because ONE_DAY is a Long, the product stays a Long: 2,592,000,000 ms, which is larger than
     * the Int range.
     */
    const val THIRTY_DAY = ONE_DAY * 30


    // 指定日期是否闰年
    fun isLeapYear(year: Int): Boolean {
        // The && binds tighter than ||, giving the Gregorian rule: 1900 is divisible by 100 but
        // not by 400, so it is not a leap year, while 2000 is.
        return year %4==0 && year%100 != 0 || year%400 ==0
    }

    //获取当月天数
    fun getDayOfMonth(year: Int, month: Int): Int {
        // Expects a 1-based month, unlike Calendar.MONTH, which is 0-based.
        val big = arrayOf<Int>(1, 3, 5, 7, 8, 10, 12)
        val small = arrayOf<Int>(4, 6, 9, 11)
        return when (month) {
            big[0], big[1], big[2], big[3], big[4], big[5], big[6] -> 31 //大月
            // Any other value falls to the February rule. That includes 2 and also out-of-range
            // months such as 0 or 13, which get 28 or 29.
            small[0], small[1], small[2], small[3] -> 30
            else -> if (isLeapYear(year)) 29 else 28
        }
    }

    //获取指定日期的星期
    fun getDayOfWeek(calendar: Calendar): String {
        // Sunday and any unexpected value both land in the else branch.
        return when (calendar.get(Calendar.DAY_OF_WEEK)) {
            Calendar.MONDAY -> "周一"
            Calendar.TUESDAY -> "周二"
            Calendar.WEDNESDAY -> "周三"
            Calendar.THURSDAY -> "周四"
            Calendar.FRIDAY -> "周五"
            Calendar.SATURDAY -> "周六"
            else -> "周日"
        }
    }

    // 格式化时区
    fun formatHourZoneOffset(timezone: Float): String {
        // Rounds to two decimals, then strips zeros and prints without exponent. For example, 5.5
        // gives "5.5", 8.0 gives "8", and 10.0 becomes 1E+1 after stripping, which toPlainString
        // prints as "10".
        val bigDecimal = BigDecimal.valueOf(timezone.toDouble())
        val bigDecimal2 = bigDecimal.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros()
        // A zero offset is returned as the literal "0" rather than going through
        // stripTrailingZeros.
        return if (bigDecimal2.compareTo(BigDecimal.ZERO) == 0) {
            "0"
        } else {
            bigDecimal2.toPlainString()
        }
    }

    //获取东八区今天零点的时间戳
    fun getTodayStartGMT8(): Long {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        // Local offset including daylight saving. Shifting local midnight by (local offset − GMT+8
        // offset) gives midnight in GMT+8 of the same calendar date. On a UTC device, local
        // midnight is moved back 8 hours to 16:00 UTC of the day before; on a GMT+8 device it is
        // unchanged.
        val timeZoneActually = calendar[Calendar.ZONE_OFFSET] + calendar[Calendar.DST_OFFSET]
        val timeZoneGMT8 = TimeZone.getTimeZone("GMT+8").rawOffset
        calendar.add(Calendar.MILLISECOND, timeZoneActually - timeZoneGMT8)
        return calendar.timeInMillis
    }

    //获取今天零点的时间戳
    fun getTodayStart(): Long {
        // Midnight in the device's default time zone, for the current local date.
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    //获取今年的时间戳
    fun getYearStart(): Long {
        val calendar = Calendar.getInstance()
        // DAY_OF_YEAR = 1 plus a zeroed clock gives local midnight of the first day of the current
        // year.
        calendar.set(Calendar.DAY_OF_YEAR, 1)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    //获取今天是一年中的第几天
    fun getDayOfYear(): Int {
        val cal = Calendar.getInstance()
        return cal.get(Calendar.DAY_OF_YEAR)
    }

    //获取一年中的第几天（以中午为界）
    fun getDayOfYearAfterNoon(): Int {
        val cal = Calendar.getInstance()
        val dayOfYear = cal.get(Calendar.DAY_OF_YEAR)
        val hourOfDay = cal.get(Calendar.HOUR_OF_DAY)
        val min = cal.get(Calendar.MINUTE)
        val sec = cal.get(Calendar.SECOND)
        // Before 12:00:45 local time, the previous day's number is returned. At 12:00:30 it is
        // dayOfYear − 1, and at 12:01:00 it is dayOfYear. On the first day of the year, before
        // that moment, the result is 0.
        return if (hourOfDay < 12 || (hourOfDay == 12 && min == 0 && sec < 45)) dayOfYear - 1 else dayOfYear
    }


    //获取一年中的第几天（以凌晨6点为界）
    fun getDayOfYearAfterSix(time: Long): Int {
        val cal = Calendar.getInstance()
        cal.time = Date(time)
        val dayOfYear = cal.get(Calendar.DAY_OF_YEAR)
        val hourOfDay = cal.get(Calendar.HOUR_OF_DAY)
        // Uses the given timestamp rather than now. Hours 0–5 count toward the previous day, so
        // 05:59 on day 40 gives 39. On day 1 it gives 0.
        return if (hourOfDay < 6) dayOfYear - 1 else dayOfYear
    }

    //获取当前星期
     fun getWeekNow(): Int {
        val cal = Calendar.getInstance()
        return cal.get(Calendar.DAY_OF_WEEK)
    }

    //获取当前小时
    fun getHourNow(): Int {
        val cal = Calendar.getInstance()
        return cal.get(Calendar.HOUR_OF_DAY)
    }


    //是否是周末
    fun isWeekend(): Boolean {
        val weekend = listOf(Calendar.SATURDAY, Calendar.SUNDAY)
        // getWeekNow returns Calendar's DAY_OF_WEEK, so it can be compared directly with the
        // Calendar constants.
        return weekend.contains(getWeekNow())
    }

    //    获取视频时间
    fun videoDuration(duration: Long): String {
        // Example: 3,725,000 ms gives 3725 s, 62 min and 1 h, which formats as "01:02:05". Under
        // an hour, 65,000 ms gives "01:05". Hours of 100 or more print in full.
        var seconds = duration / 1000
        var minutes = seconds / 60
        val hours = minutes / 60
        val sb = StringBuilder()
        if (hours > 0) {
            sb.append(if (hours < 10) "0$hours" else "$hours").append(":")
        }
        // Each field is taken modulo 60 and zero-padded to two digits.
        sb.append(if (minutes % 60 < 10) "0${minutes % 60}" else "${minutes % 60}").append(":")
        sb.append(if (seconds % 60 < 10) "0${seconds % 60}" else "${seconds % 60}")
        return sb.toString()

    }

    //相隔几小时
    fun timeAfterNowHour(time: Long): Int {
        val now = System.currentTimeMillis()
        return if (time >= now) {
            // The milliseconds are first cut to whole seconds, then divided by 3600, then
            // truncated. For 90 minutes this gives 1.5, which becomes 1. Past times give 0.
            val def = (time - now)
            (def / 1000 / 3600f).toInt()
        } else {
            0
        }
    }

    //精确的相隔几小时
    fun timeAfterNowHourAdd(time: Long): Int {
        val now = System.currentTimeMillis()
        if (time >= now) {
            val def = (time - now)
            val times = def / 1000 / 3600f
            // Rounds any fractional hour up. 90 minutes gives 2, and exactly 2 hours gives 2. Past
            // times give 0.
            return times.toInt() + if (times - times.toInt() > 0) 1 else 0
        }
        return 0
    }

    //获取时间在剩余某一段时间的百分比
    fun timeAfterNowPercentage(time: Long, different: Long): Float {
        val now = System.currentTimeMillis()
        // Elapsed whole seconds divided by the span in whole seconds. 30 s elapsed with different
        // = 120,000 gives 0.25. The result is not capped, so it goes above 1 once the span has
        // passed. Future times give 0.
        return if (now >= time) {
            ((now - time) / 1000).toFloat() / (different / 1000)
        } else {
            0f
        }
    }

    //两个时间之差是否不超过 different
    fun timeDifferentInDelay(time1: Long, time2: Long, different: Long): Boolean {
        // Order-independent, and the bound is inclusive: a gap exactly equal to different returns
        // true.
        return different >= (max(time1, time2) - min(time1, time2))
    }

    //返回时间 差
    fun getTimeDifference(targetTime: Long): Long {
        val now = System.currentTimeMillis()
        // Returns −1 for past times, and 0 when targetTime equals now.
        return if (now > targetTime) -1L else targetTime - now
    }

    //时间在现在之后，或距现在不超过 different
    fun timeInsideNow(time: Long, different: Long): Boolean {
        val now = System.currentTimeMillis()
        // Future times always pass. Past times pass only while strictly less than different has
        // elapsed.
        return now < time || different > (now - time)
    }

    //年月日
    fun getYYYYMMDD(timeMillis: Long) = SimpleDateFormat("yyyy-MM-dd").format(Date(timeMillis))

    //时分秒
    fun getMMSSForDifference(timeMillis: Long): String {
        // Same layout as videoDuration. 59,000 ms gives "00:59", and 3,661,000 ms gives
        // "01:01:01".
        val ms = timeMillis / 1000
        val ss = (ms % 60).toInt()
        val mi = ((ms / 60) % 60).toInt()
        val hh = (ms / 60 / 60).toInt()
        val sb = StringBuilder()
        if (hh > 0) {
            // apply returns hh unchanged, so the also block appends the hour after the optional
            // leading zero.
            hh.apply {
                if (this < 10) sb.append("0")
            }.also { sb.append(hh).append(":") }
        }
        mi.apply { if (this < 10) sb.append("0") }
        sb.append(mi).append(":")
        ss.apply {
            if (this < 10) sb.append("0")
        }
        sb.append(ss)
        return sb.toString()
    }

    /**
     * Unlike getMMSSForDifference, the hour field is always present. 59,000 ms gives "00:00:59".
     */
    fun getHHMMSSForDifference(timeMillis: Long): String {
        val ms = timeMillis / 1000
        val ss = (ms % 60).toInt()
        val mi = ((ms / 60) % 60).toInt()
        val hh = (ms / 60 / 60).toInt()
        val sb = StringBuilder()
        hh.apply {
            if (this < 10) sb.append("0")
        }
        sb.append(hh).append(":")
        mi.apply { if (this < 10) sb.append("0") }
        sb.append(mi).append(":")
        ss.apply { if (this < 10) sb.append("0") }
        sb.append(ss)
        return sb.toString()
    }


    //计算年龄
    fun calculateAge(yyyymmdd: String): Int {
        val yearOfBirth = getYear(yyyymmdd)
        val monthOfBirth = getMonth(yyyymmdd)
        val dayOfBirth = getDay(yyyymmdd)
        // Any input that fails the format checks in getYear, getMonth or getDay yields age 0.
        if (yearOfBirth.isNullOrEmpty() || monthOfBirth.isNullOrEmpty() || dayOfBirth.isNullOrEmpty()) {
            return 0
        }
        return try {
            var age = 0
            val currentCal = Calendar.getInstance()
            // Calendar months are 0-based, hence the − 1. Only year, month and day are set; the
            // time of day stays that of now, which does not affect the comparison below.
            val birthCal = Calendar.getInstance().apply {
                set(yearOfBirth.toInt(), monthOfBirth.toInt() - 1, dayOfBirth.toInt())
            }
            // Difference in calendar years. It is reduced by one below if this year's birthday has
            // not yet been reached.
            age = currentCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR)
            // Compares month and day of month, so the birthday must have passed in the current
            // year to count.
            if (currentCal.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH) ||
                (currentCal.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH) &&
                    currentCal.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) { //今年生日还没到 -1
                age -= 1
            }
            age
        } catch (e: NumberFormatException) {
            0
        }
    }



    //年
    fun getYYYYMMDD(calendar: Calendar): String {
        // MONTH is 0-based, hence + 1. No zero padding is applied, so month 3 prints as "3", not
        // "03".
        return "${calendar[Calendar.YEAR]}-${calendar[Calendar.MONTH] + 1}-${calendar[Calendar.DAY_OF_MONTH]}"
    }

    //年
    fun getYear(yyyymmdd: String): String? {
        // getYear, getMonth and getDay share this guard: at least ten characters and the first '-'
        // at index 4. After that they slice fixed positions 0–4, 5–7 and 8–10.
        return if (yyyymmdd.length >= "yyyy-mm-dd".length && yyyymmdd.indexOf("-") == 4) {
            yyyymmdd.substring(0, 4)
        } else {
            null
        }
    }

    //年
    fun getYear(timeStamp: Long): Int {
        val cal = Calendar.getInstance()
        cal.timeInMillis = timeStamp
        return cal[Calendar.YEAR]
    }

    //月
    fun getMonth(yyyymmdd: String): String? {
        return if (yyyymmdd.length >= "yyyy-mm-dd".length && yyyymmdd.indexOf("-") == 4) {
            // Takes characters 5–6. The second separator is not checked, so any two characters
            // there are returned as the month.
            yyyymmdd.substring(5, 7)
        } else {
            null
        }
    }

    //日
    fun getDay(yyyymmdd: String): String? {
        return if (yyyymmdd.length >= "yyyy-mm-dd".length && yyyymmdd.indexOf("-") == 4) {
            //yyyy-mm-dd
            yyyymmdd.substring(8, 10)
        } else {
            null
        }
    }

    //获取时间差 天数
    fun durationDayTimeToNow(time: Long): Int {
        var duration = 0
        var dur = time
        val now = System.currentTimeMillis()
        if (now >= time) {
            return duration
        }
        dur -= now
        // Ceiling of whole days until time. 25 hours ahead gives 1 + 1 = 2, and exactly 24 hours
        // gives 1. Past times and now give 0.
        duration = (dur / ONE_DAY).toInt() + if (dur % ONE_DAY > 0) 1 else 0
        return duration
    }

    //    是否已跨过今天中午的更新时间
    fun isBeyondNoonTime(time: Long): Boolean {
        val now = System.currentTimeMillis()
        if (time >= now) {
            return false
        }
        val noonOfToday = getTodayStartGMT8() + UPDATE_TIME_OFFSET
        // time + 1 <= noon is the same as time < noon. True only when time lies before today's
        // GMT+8 update moment and that moment has already passed.
        return (time + 1 <= noonOfToday && noonOfToday < now)
    }

    fun getHH(timestamp: Long): String {
        // format receives the Long as a Number, which SimpleDateFormat accepts as epoch
        // milliseconds.
        return SimpleDateFormat("HH", Locale.getDefault()).format(timestamp)
    }

    fun getHHMM(timestamp: Long): String {
        return SimpleDateFormat("HH:mm", Locale.getDefault()).format(timestamp)
    }

    fun getMMDDhhmm(timeStamp: Long): String {
        return SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(timeStamp)
    }

    //上午
    fun isAm(): Boolean {
        // "Morning" here means before 12:00:30 GMT+8 of the day anchored by getTodayStartGMT8, not
        // before local noon.
        val todayNoon = getTodayStartGMT8() + UPDATE_TIME_OFFSET
        val now = System.currentTimeMillis()
        return now < todayNoon
    }

    fun inTodayGMT8(time: Long): Boolean {
        val todayStart = getTodayStartGMT8()
        // Both ends are inclusive, so a time exactly at the next GMT+8 midnight also counts.
        return time >= todayStart && time <= (todayStart + ONE_DAY)
    }

    fun inToday(time: Long): Boolean {
        val todayStart = getTodayStart()
        // Only the lower bound is checked, so any future time also returns true.
        return time >= todayStart
    }

    fun isBeforeToday(time: Long): Boolean {
        return (getTodayStart() > time)
    }

    fun isYesterday(time: Long): Boolean {
        // True for times in the 24 hours before local midnight: strictly earlier than midnight and
        // less than ONE_DAY before it.
        val todayStart = getTodayStart()
        //昨天是在今天线之前
        return todayStart > time && (todayStart - time) < ONE_DAY
    }

    fun isYesterdayAndMoreThan6Hours(timestamp: Long): Boolean {
        val calendar = Calendar.getInstance()
        val currentTime = calendar.timeInMillis
        calendar.add(Calendar.DAY_OF_MONTH, -1)
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        val yesterdayStartTime = calendar.timeInMillis
        calendar[Calendar.HOUR_OF_DAY] = 23
        calendar[Calendar.MINUTE] = 59
        calendar[Calendar.SECOND] = 59
        calendar[Calendar.MILLISECOND] = 999
        val yesterdayEndTime = calendar.timeInMillis
        // The timestamp must fall within the previous local calendar day, from 00:00:00.000 to
        // 23:59:59.999 inclusive, and be more than 6 hours older than now.
        return timestamp in yesterdayStartTime..yesterdayEndTime && currentTime - timestamp > (ONE_HOUR * 6)
    }

    fun getTomorrowNoonTime(): Long {
        // Today's update moment plus one fixed day. The yesterday and today variants below use the
        // same anchor.
        return getTodayStartGMT8() + ONE_DAY + UPDATE_TIME_OFFSET
    }

    fun getYesterdayNoonTime(): Long {
        return getTodayStartGMT8() + UPDATE_TIME_OFFSET - ONE_DAY
    }

    fun getTodayNoonTime(): Long {
        return getTodayStartGMT8() + UPDATE_TIME_OFFSET
    }

    fun getNextNoonUpDate(): Long {
        // Uses NOON_UPDATE_TIME_OFFSET, which holds the same value as UPDATE_TIME_OFFSET.
        val noon = getTodayStartGMT8() + NOON_UPDATE_TIME_OFFSET
        val now = System.currentTimeMillis()
        var nextNoonTime: Long = noon
        // Steps forward whole days until the moment is not before now. If now equals the update
        // moment, that moment is returned; otherwise the result is the first one later than now.
        while (now > nextNoonTime) {
            nextNoonTime += ONE_DAY
        }
        return nextNoonTime
    }

    fun inGalnoToLogicToday(time: Long): Boolean {
        return if (isAm()) {
            // Before today's update moment, the window runs from yesterday's update to today's;
            // after it, from today's to tomorrow's. Both bounds are exclusive.
            time > getYesterdayNoonTime() && time < getTodayNoonTime()
        } else {
            time > getTodayNoonTime() && time < getTomorrowNoonTime()
        }
    }

    @Throws(ParseException::class)
    fun string2Timestamp(time: String): Long {
        // The quotes make 'Z' a literal and the zone is set to UTC, so the text is read as UTC.
        // Text that does not match throws ParseException.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        return sdf.parse(time).time
    }

    fun getPostFeedTime(time: Long): String {
        val now = System.currentTimeMillis()
        val diff = now - time
        // Future times give a negative diff, so they also show "刚刚". A diff of 150,000 ms gives
        // "2分钟前".
        return if (diff < ONE_MINUTE) {
            "刚刚"
        } else if (diff < ONE_HOUR) {
            "${diff / ONE_MINUTE}分钟前"
        } else {
            val nowCalendar: Calendar = Calendar.getInstance().apply { timeInMillis = now }
            val nowYear = nowCalendar[Calendar.YEAR]
            val nowMonth = nowCalendar[Calendar.MONTH]
            val nowDay = nowCalendar[Calendar.DAY_OF_MONTH]
            val timeCalendar: Calendar = Calendar.getInstance().apply { timeInMillis = time }
            val timeYear = timeCalendar[Calendar.YEAR]
            val timeMonth = timeCalendar[Calendar.MONTH]
            val timeDay = timeCalendar[Calendar.DAY_OF_MONTH]
            // One hour or more: times on the same local calendar day show HH:mm, and all other
            // times show yyyy/MM/dd.
            if (nowYear == timeYear && nowMonth == timeMonth && nowDay == timeDay) {
                SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(time))
            } else {
                SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(Date(time))
            }
        }
    }

    fun getPostTime(time: Long): String {
        val now = System.currentTimeMillis()
        val diff = now - time
        return if (diff < ONE_MINUTE) {
            "刚刚"
        } else if (diff < ONE_HOUR) {
            "${diff / ONE_MINUTE}分钟前"
        } else if (diff < ONE_HOUR * 24) {
            "${diff / ONE_HOUR}小时前"
        } else {
            val nowCalendar: Calendar = Calendar.getInstance().apply { timeInMillis = now }
            val nowYear = nowCalendar[Calendar.YEAR]
            val nowMonth = nowCalendar[Calendar.MONTH]
            val nowDay = nowCalendar[Calendar.DAY_OF_MONTH]
            val timeCalendar: Calendar = Calendar.getInstance().apply { timeInMillis = time }
            val timeYear = timeCalendar[Calendar.YEAR]
            val timeMonth = timeCalendar[Calendar.MONTH]
            val timeDay = timeCalendar[Calendar.DAY_OF_MONTH]
            // Counts as yesterday only when year and month match and the day number is exactly one
            // less.
            if (nowYear == timeYear && nowMonth == timeMonth && nowDay == timeDay + 1) {
                SimpleDateFormat("昨天 HH:mm", Locale.getDefault()).format(Date(time))
            } else if (nowYear == timeYear) {
                SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault()).format(Date(time))
            } else {
                SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault()).format(Date(time))
            }
        }
    }

    fun getPostTime1(time: Long): String {
        val now = System.currentTimeMillis()
        val diff = now - time
        return if (diff < ONE_MINUTE) {
            "刚刚"
        } else if (diff < ONE_HOUR) {
            "${diff / ONE_MINUTE}分钟前"
        } else if (diff < ONE_HOUR * 24) {
            "${diff / ONE_HOUR}小时前"
        } else {
            val nowCalendar: Calendar = Calendar.getInstance().apply { timeInMillis = now }
            val nowYear = nowCalendar[Calendar.YEAR]
            val nowMonth = nowCalendar[Calendar.MONTH]
            val nowDay = nowCalendar[Calendar.DAY_OF_MONTH]
            val timeCalendar: Calendar = Calendar.getInstance().apply { timeInMillis = time }
            val timeYear = timeCalendar[Calendar.YEAR]
            val timeMonth = timeCalendar[Calendar.MONTH]
            val timeDay = timeCalendar[Calendar.DAY_OF_MONTH]
            // After 24 hours, times in the current year drop the year.
            if (nowYear == timeYear) {
                SimpleDateFormat("MM/dd", Locale.getDefault()).format(Date(time))
            } else {
                SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(Date(time))
            }
        }
    }

    fun getGroupTime(time: Long): String {
        val now = System.currentTimeMillis()
        val nowCalendar: Calendar = Calendar.getInstance().apply { timeInMillis = now }
        val nowYear = nowCalendar[Calendar.YEAR]
        val nowMonth = nowCalendar[Calendar.MONTH]
        val nowDay = nowCalendar[Calendar.DAY_OF_MONTH]
        val timeCalendar: Calendar = Calendar.getInstance().apply { timeInMillis = time }
        val timeYear = timeCalendar[Calendar.YEAR]
        val timeMonth = timeCalendar[Calendar.MONTH]
        val timeDay = timeCalendar[Calendar.DAY_OF_MONTH]
        // No relative wording here: the same local day shows HH:mm, and any other day shows
        // yyyy/MM/dd.
        return if (nowYear == timeYear && nowMonth == timeMonth && nowDay == timeDay) {
            SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(time))
        } else {
            SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(Date(time))
        }
    }

    fun getPostTime169(time: Long): String {
        val now = System.currentTimeMillis()
        val nowCalendar: Calendar = Calendar.getInstance().apply { timeInMillis = now }
        val nowYear = nowCalendar[Calendar.YEAR]
        val nowMonth = nowCalendar[Calendar.MONTH]
        val nowDay = nowCalendar[Calendar.DAY_OF_MONTH]

        val timeCalendar: Calendar = Calendar.getInstance().apply { timeInMillis = time }
        val timeYear = timeCalendar[Calendar.YEAR]
        val timeMonth = timeCalendar[Calendar.MONTH]
        val timeDay = timeCalendar[Calendar.DAY_OF_MONTH]

        // Compares local year, month and day of month with now.
        return if (nowYear == timeYear && nowMonth == timeMonth && nowDay == timeDay) {
            "今天"
        } else {
            SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(Date(time))
        }
    }

    fun getHourZoneOffset(): Float {
        //获取当前时区
        val cal = Calendar.getInstance()
        //天文时区偏移 + 夏令时区偏移
        val offset = cal[Calendar.ZONE_OFFSET] + cal[Calendar.DST_OFFSET]
        // Milliseconds converted to hours. An offset of 19,800,000 ms gives 5.5.
        val hourOffset = offset.toFloat() / ONE_HOUR
        return hourOffset
    }

    fun getNoonUpdateDifference(offsetTime: Long): Long {
        val now = System.currentTimeMillis()
        // Drops the millisecond part of now, so the result is a whole number of seconds plus any
        // sub-second part of offsetTime.
        val deltaTime = now - now % 1000 //去掉毫秒的误差
        val noon = getTodayStartGMT8() + offsetTime + UPDATE_TIME_OFFSET - deltaTime
        // Wraps the raw gap back into one day. A raw value of −3 h becomes 21 h, and 25 h becomes
        // 1 h. Any value above −2 days and below 2 days ends up in [0, ONE_DAY).
        return when {
            noon >= ONE_DAY -> {
                noon - ONE_DAY
            }
            noon < -ONE_DAY -> {
                noon + 2 * ONE_DAY
            }
            noon >= 0 -> {
                noon
            }
            else -> {
                noon + ONE_DAY
            }
        }
    }

    fun getNoonUpdateTimeHHMM(): String {
        // 12:00 in GMT+8 is 04:00 UTC, so the local hour is offset + 4. Adding 24 and taking % 24
        // keeps it in [0, 24): an offset of 8 gives 12, and −5 gives 23. The 30 seconds in
        // UPDATE_TIME_OFFSET are not shown.
        val timeOffset = getHourZoneOffset()
        //东八区中午12点换算为本地时间
        val noonTime = (timeOffset + 4 + 24f) % 24f
        val sb = StringBuilder()
        val hh = noonTime.toInt()
        if (hh == 0) {
            sb.append("00")
        } else if (hh < 10) {
            sb.append("0").append(hh)
        } else {
            sb.append(hh)
        }
        sb.append(":")
        //分钟
        val mm = (noonTime - hh) * 60
        // The fraction is turned into minutes. An offset of 5.5 gives 9.5, so hh is 9 and mm is
        // 30, giving "09:30".
        if (mm == 0f) {
            sb.append("00")
        } else if (mm < 10) {
            sb.append("0").append(mm.toInt())
        } else {
            sb.append(mm.toInt())
        }
        return sb.toString()
    }

    @Throws(ParseException::class)
    fun getSessionSearchTime(time: Long): String {
        // This default is kept only when none of the relative branches below applies.
        var strDate: String = SimpleDateFormat("yyyy/MM/dd").format(time)

        val todayStart = getTodayStart()
        // Each bound is measured back from local midnight and is inclusive. A time exactly ONE_DAY
        // before midnight is still "昨天", and one exactly 6 days before is shown by weekday.
        if (todayStart <= time) {
            //今天
            strDate = "今天"
        } else if (todayStart - time <= ONE_DAY) {
            //昨天
            strDate = "昨天"
        } else if (todayStart - time <= 6 * ONE_DAY) {
            //一周内
            val cl: Calendar = Calendar.getInstance()
            cl.timeInMillis = time
            val weekArray = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")
            // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so − 1 indexes the array, which
            // starts at Sunday.
            strDate = weekArray[cl.get(Calendar.DAY_OF_WEEK) - 1]
        }
        return strDate
    }

    @Throws(ParseException::class)
    fun getMessageTime(timestamp: Long): String {
        val yyyyMMDD = SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault())
        val HHmm = SimpleDateFormat("HH:mm", Locale.getDefault())

        val todayStart = getTodayStart()
        // Same thresholds as getSessionSearchTime, but each label also carries HH:mm.
        if (todayStart <= timestamp) {
            //今天
            return HHmm.format(timestamp)
        }
        val diff = todayStart - timestamp
        // diff is positive here, since times at or after midnight already returned above.
        return if (diff <= ONE_DAY) {
            //昨天
            "昨天 ${HHmm.format(timestamp)}"
        } else if (diff <= ONE_DAY * 6) {
            //一周内
            val cl: Calendar = Calendar.getInstance()
            cl.timeInMillis = timestamp
            val weekArray = arrayOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")
            val date = weekArray[cl.get(Calendar.DAY_OF_WEEK) - 1]
            return "$date ${HHmm.format(timestamp)}"
        } else {
            "${yyyyMMDD.format(timestamp)} ${HHmm.format(timestamp)}"
        }
    }

    @Throws(ParseException::class)
    fun getSessionTime(time: Long): String {
        var strDate: String = SimpleDateFormat("yyyy/MM/dd").format(time)

        val todayStart = getTodayStart()
        if (todayStart <= time) {
            //今天
            strDate = SimpleDateFormat("HH:mm").format(time)
        } else if (todayStart - time <= ONE_DAY) {
            //昨天
            strDate = "昨天"
        } else if (todayStart - time <= 6 * ONE_DAY) {
            //一周内
            val cl: Calendar = Calendar.getInstance()
            cl.timeInMillis = time
            val weekArray = arrayOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")
            strDate = weekArray[cl.get(Calendar.DAY_OF_WEEK) - 1]
        }
        return strDate
    }

    @Throws(ParseException::class)
    fun getGroupSessionTime(time: Long): String {
        // The full date is kept only for past years.
        var strDate: String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(time)

        val todayStart = getTodayStart()
        if (todayStart <= time) {
            //今天
            strDate = SimpleDateFormat("HH:mm", Locale.getDefault()).format(time)
        } else {
            val nowCalendar: Calendar = Calendar.getInstance().apply { timeInMillis = System.currentTimeMillis() }
            val nowYear = nowCalendar[Calendar.YEAR]

            val timeCalendar: Calendar = Calendar.getInstance().apply { timeInMillis = time }
            val timeYear = timeCalendar[Calendar.YEAR]

            // This method has no "昨天" branch. Anything up to 6 days before midnight, including
            // yesterday, shows a weekday; older times in the current year show MM-dd.
            if (todayStart - time <= 6 * ONE_DAY) {
                //一周内
                val cl: Calendar = Calendar.getInstance()
                cl.timeInMillis = time
                val weekArray = arrayOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")
                strDate = weekArray[cl.get(Calendar.DAY_OF_WEEK) - 1]
            } else if (nowYear == timeYear) {
                strDate = SimpleDateFormat("MM-dd", Locale.getDefault()).format(Date(time))
            }

        }
        return strDate
    }

    //yyyy-MM-dd HH:mm
    fun getYYYYMMDDHHMM(timestamp: Long) = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(timestamp)

    //后几小时
    fun howInMatchTime(time: Long): String {
        val now = System.currentTimeMillis()
        return if (time >= now) {
            // Whole seconds converted to fractional hours. Past times give "0小时".
            val distance = (time - now) / 1000 / 3600f
            // Up to 1.5 hours, minutes are rounded up: 0.75 h gives "45分钟", and 44.5 minutes gives
            // "45分钟".
            if (distance <= 1.5) {
                //不超过1.5小时按分钟显示
                String.format("%d分钟", (distance * 60).toInt() + if ((distance * 60) - (distance * 60).toInt() > 0) 1 else 0)
            } else {
                // Hours round half-up: 100 minutes is 1.67 h, which gives "2小时", and 2.4 h gives
                // "2小时".
                String.format("%d小时", distance.toInt() + if (distance - distance.toInt() < 0.5f) 0 else 1)
            }
        } else {
            String.format("%d小时", 0)
        }
    }

    fun howOutMatchTime(time: Long): String {
        val now = System.currentTimeMillis()
        return if (time >= now) {
            val distance = (time - now) / 1000 / 3600f
            if (distance <= 1.5) {
                //不超过1.5小时按分钟显示
                String.format("%d分钟", (distance * 60).toInt() + if ((distance * 60) - (distance * 60).toInt() > 0) 1 else 0)
            } else if (distance <= 60f) {
                //不超过60小时按小时显示
                String.format("%d小时", distance.toInt() + if (distance - distance.toInt() < 0.5f) 0 else 1)
            } else {
                // Over 60 hours, the count is in days rounded up: 61 h is 2.54 days, which gives
                // "3天".
                String.format("%d天", (distance / 24).toInt() + if (distance % 24 > 0) 1 else 0)
            }
        } else {
            String.format("%d小时", 0)
        }
    }

    //距解锁的剩余时间
    fun howInLikedMeUnlockTime(time: Long): String {
        val now = System.currentTimeMillis()
        return if (time >= now) {
            val distance = (time - now) / 1000 / 3600f
            // Under 48 hours, the remaining time is shown as a clock. getTimeDifference reads the
            // clock again and returns −1 if time has passed by then, and that case shows
            // "00:00:00".
            if (distance < 48) {
                //不足48小时按时分秒显示
                val diff = getTimeDifference(time)
                if (diff >= 0) {
                    getHHMMSSForDifference(diff)
                } else {
                    "00:00:00"
                }
            } else {
                // Whole days plus one, even at an exact multiple: 48 h gives "3天".
                String.format("%d天", (distance / 24).toInt() + 1)
            }
        } else {
            "00:00:00"
        }
    }

    //星座序号，每月在边界日之前属于上一个星座
    fun getConstellation(month: Int, day: Int): Int {
        // month % 12 selects the table entry, and a day before that entry steps back one index,
        // wrapping. Month 3, day 10: entry 3 is 21, so the result is index 2. Month 12, day 25:
        // index 0, entry 22, so the result stays 0.
        var index = month % 12
        if (day < CONSTELLATION_EDGE_DAY[index]) {
            index = (index + 11) % 12
        }
        return index
    }


    /**
     * 12 × 3,600,000 + 30,000 = 43,230,000 ms after midnight.
     */
    const val UPDATE_TIME_OFFSET = 43230000L //中午12点 + 30秒
    const val NOON_UPDATE_TIME_OFFSET = 43230000L //中午12点 + 30秒
    /**
     * Indexed by getConstellation with month % 12, so it must hold exactly 12 entries.
     */
    val CONSTELLATION_EDGE_DAY = intArrayOf(22, 20, 19, 21, 20, 21, 22, 23, 23, 24, 23, 22)
}
