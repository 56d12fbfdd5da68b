/*
 * Stores, per uid, how many minutes ago a user was last active, together with the elapsed-realtime
 * moment it was stored. When read, the figure is aged by the whole minutes passed since then.
 * getActionString turns it into a status text, and isActionToday into a flag. checkAvailable only
 * says whether the record is younger than two minutes.
 */
package com.zendator.galnoto.user.beans

import android.os.SystemClock

import androidx.collection.ArrayMap

import java.util.Calendar
import java.util.Date

class UserActionMinuteCache {

    private val userActionMinuteMap: MutableMap<String, ActionMinuteCache> = ArrayMap()

    fun addUserAction(uid: String, actionMinute: Int) {
        // Negative minutes are ignored, which leaves any earlier record for the uid in place.
        if (actionMinute >= 0) {
            userActionMinuteMap[uid] = ActionMinuteCache(actionMinute)
        }
    }

    /**
     * 是否可用
     */
    fun checkAvailable(uid: String): Boolean {
        // A record is available for 2 * 60 * 1000 ms of elapsed realtime after it was stored; a
        // missing uid gives false.
        val temp = userActionMinuteMap[uid]

        //查询到数据
        if (temp != null && (SystemClock.elapsedRealtime() - temp.actionTimestamp) < 2 * 60 * 1000L) {
            return true
        }

        return false
    }

    fun getActionString(uid: String): String {
        var result = ""

        val temp = userActionMinuteMap[uid]
        if (temp != null) {
            val moreTime = (SystemClock.elapsedRealtime() - temp.actionTimestamp) / (60 * 1000L)

            // Aging applies only to a positive stored figure, so a record stored as 0 keeps
            // reading 0. Example: stored as 30, read 5 minutes later, it gives 35.
            val oldTime = if (temp.actionMinute > 0 && moreTime > 0) temp.actionMinute + moreTime else temp.actionMinute.toLong()

            // Under 1 minute means online, 1 to 60 minutes means recently active, and anything
            // longer goes to the day difference.
            if (oldTime < 1) {
                result = "现在在线"
            } else if (1 <= oldTime && oldTime < 60 + 1) {
                result = "刚刚活跃"
            } else {
                val oldCal = Calendar.getInstance()
                // The activity moment is rebuilt on the wall clock by subtracting the aged minutes
                // from now.
                oldCal.time = Date(System.currentTimeMillis() - oldTime * 60 * 1000L)

                //当前时间
                val currentCal: Calendar = Calendar.getInstance()
                currentCal.time = Date(System.currentTimeMillis())

                //相差天数，跨年时累加中间各年的天数
                var dayNum = currentCal[Calendar.DAY_OF_YEAR] - oldCal[Calendar.DAY_OF_YEAR]
                // Across years, the length of each year from the older one up to, but not
                // including, the current one is added. Example: Dec 31 of a common year to Jan 2
                // gives 2 - 365 + 365 = 2.
                if (oldCal[Calendar.YEAR] != currentCal[Calendar.YEAR]) {
                    for (year in oldCal[Calendar.YEAR] until currentCal[Calendar.YEAR]) {
                        dayNum += if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) { // 闰年
                            366
                        } else { // 不是闰年
                            365
                        }
                    }
                }

                // Seven or more days all give the same fixed text.
                result = when {
                    dayNum == 0 -> "今天活跃"
                    dayNum == 1 -> "昨天活跃"
                    dayNum < 7 -> String.format("%d天前活跃", dayNum)
                    else -> "7天前活跃"
                }
            }

        }

        return result
    }

    /**
     * 是否 今日活动
     */
    fun isActionToday(uid: String): Boolean {
        val temp = userActionMinuteMap[uid]

        //查询到数据
        if (temp != null) {
            val moreTime = (SystemClock.elapsedRealtime() - temp.actionTimestamp) / (60 * 1000L)

            val oldTime = if (temp.actionMinute > 0 && moreTime > 0) temp.actionMinute + moreTime else temp.actionMinute.toLong()

            val hourNum = oldTime / 60

            // Any value under 60 has hourNum 0, so the result is true exactly when the aged
            // minutes are under 1440, whatever the calendar day. Example: 1439 gives true and 1440
            // gives false.
            return when {
                (oldTime == 0L) -> true
                (1 <= oldTime && oldTime < 60) -> true
                (hourNum < 24) -> true
                else -> false
            }
        }

        return false
    }

    fun clear() {
        userActionMinuteMap.clear()
    }

    class ActionMinuteCache(val actionMinute: Int) {
        /**
         * This is taken once, from elapsed realtime, so wall-clock changes do not affect the
         * aging.
         */
        val actionTimestamp: Long = SystemClock.elapsedRealtime()
    }
}
