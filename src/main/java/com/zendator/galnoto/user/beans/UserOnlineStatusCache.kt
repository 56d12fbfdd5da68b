/*
 * Records, per uid, how many minutes ago a user was last active, together with the local uptime
 * when that was recorded. Activity text adds the time passed since recording to that offset and
 * picks a label. It shows online, recently active, today, yesterday, a count of days ago, or seven
 * days ago.
 */
package com.zendator.galnoto.user.beans

import android.os.SystemClock
import androidx.collection.ArrayMap
import java.util.Calendar
import java.util.Date

class UserOnlineStatusCache {

    private val statuses = ArrayMap<String, ActivityRecord>()

    /**
     * Negative values are ignored, so the previous record for that uid stays in place.
     */
    fun recordActivity(uid : String, minutesSince: Int){
        if(minutesSince >= 0)
            statuses[uid] = ActivityRecord(minutesSince)
    }

    fun isRecentlyActive(uid : String) : Boolean {
        val status = statuses[uid]
        // True only within two minutes of recording, whatever offset was reported.
        return status != null && SystemClock.elapsedRealtime() - status.recordedAt < 120000L
    }

    fun clear(){
        statuses.clear()
    }

    fun getActivityText(uid : String) : String {
        val status = statuses[uid]
        if(status != null) {
            val decay = (SystemClock.elapsedRealtime() - status.recordedAt)/ 1000 / 60
            // Elapsed minutes are added only when the stored offset is positive, so a record with
            // offset 0 keeps reading as online. Example: offset 30 recorded 10 minutes ago gives
            // 40 and "刚刚活跃"; recorded 45 minutes ago it gives 75 and falls through to the day
            // check.
            val minutesSince = (if(status.offsetMinutes > 0 && decay > 0)
                                    decay
                                else
                                    0L) + status.offsetMinutes
            if (minutesSince < 1)
                return "现在在线"
            if (1 <= minutesSince && minutesSince < 61) {
                return "刚刚活跃"
            }
            // The activity moment is rebuilt from wall-clock time minus the total minutes, so
            // calendar days can be compared.
            val activityDate = Calendar.getInstance()
            activityDate.time = Date(System.currentTimeMillis() - minutesSince * 60 * 1000)
            val todayDate = Calendar.getInstance()
            todayDate.time = Date(System.currentTimeMillis())
            var dayOfYear = todayDate[Calendar.DAY_OF_YEAR] -
                    activityDate[Calendar.DAY_OF_YEAR]
            // Across a year boundary, the days of each earlier year are added. Example: activity
            // on day 365 of a 365-day year and today on day 1 gives 1 - 365 + 365 = 1, which means
            // yesterday.
            if (activityDate[Calendar.YEAR] !=
                todayDate[Calendar.YEAR]) {
                var year = activityDate[Calendar.YEAR]
                while (year < todayDate[Calendar.YEAR]) {
                    dayOfYear += if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) 366 else 365
                    year++
                }
            }
            // Differences of 2 to 6 days show the day count; 7 or more all share one label.
            return if (dayOfYear == 0)
                "今天活跃"
            else if (dayOfYear == 1)
                "昨天活跃"
            else if (dayOfYear < 7) {
                String.format("%d天前活跃", dayOfYear)
            } else
                "7天前活跃"
        }
        return ""
    }

    /**
     * recordedAt uses elapsedRealtime, so elapsed time is measured from construction and is not
     * affected by wall-clock changes.
     */
    class ActivityRecord(val offsetMinutes : Int) {
        val recordedAt = SystemClock.elapsedRealtime()
    }
}
