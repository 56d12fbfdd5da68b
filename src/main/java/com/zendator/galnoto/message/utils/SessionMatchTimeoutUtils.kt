/*
 * Classifies a session's trial state from its progress, its last update time and whether a
 * reminder was shown. isProbationTime gates everything on progress 0..2. inTime then checks the
 * update time against a 48-hour window through DateUtils.timeInsideNow. getStatus combines these
 * results with the reminder flag into one of five codes, and outTime covers only the expired,
 * not-yet-reminded case.
 */
package com.zendator.galnoto.message.utils

import com.zendator.framework.utils.DateUtils

/**
 * 试用时间相关工具类
 */
object SessionMatchTimeoutUtils {

    /**
     * 不处于试用阶段
     */
    const val AVAILABLE_TIME = 0
    /**
     * 第一次进入试用时间
     */
    const val FIRST_IN_TIME = 1
    /**
     * 第一次离开试用时间
     */
    const val FIRST_OUT_TIME = 2
    /**
     * 再次进入试用时间
     */
    const val REMIND_IN_TIME = 3
    /**
     * 再次离开试用时间
     */
    const val REMIND_OUT_TIME = 4

    /**
     * 获取会话试用状态信息
     *
     * 1. 不处于试用阶段 -> AVAILABLE_TIME
     * 2. 未提醒过且在试用时间内 -> FIRST_IN_TIME
     * 3. 未提醒过且超出试用时间 -> FIRST_OUT_TIME
     * 4. 已提醒过且在试用时间内 -> REMIND_IN_TIME
     * 5. 已提醒过且超出试用时间 -> REMIND_OUT_TIME
     */
    fun getStatus(
        isMatchTimeoutHasRemind: Boolean,
        matchTimeoutProgress: Int,
        matchTimeoutUpdateAt: Long
    ): Int{
        // Progress 3, any higher value or any negative value returns AVAILABLE_TIME, whatever the
        // other arguments are.
        if (isProbationTime(matchTimeoutProgress)){
            return if (isMatchTimeoutHasRemind) {
                // Example: reminded, progress 1, updated 50 hours ago, so not in time and the
                // result is REMIND_OUT_TIME.
                if (!inTime(matchTimeoutProgress, matchTimeoutUpdateAt)) {
                    REMIND_OUT_TIME
                } else {
                    REMIND_IN_TIME
                }
            } else {
                if (inTime(matchTimeoutProgress, matchTimeoutUpdateAt)) {
                    FIRST_IN_TIME
                } else {
                    FIRST_OUT_TIME
                }
            }
        } else {
            return AVAILABLE_TIME
        }
    }

    /**
     * 是否是离开试用时间
     *
     * 当前处于试用阶段 && 当前尚未产生提醒 && 当前不在试用时间内 -> 离开试用时间
     *
     */
    fun outTime(isMatchTimeoutHasRemind: Boolean, matchTimeoutProgress: Int, matchTimeoutUpdateAt: Long): Boolean{
        // Gives the same result as checking getStatus(...) == FIRST_OUT_TIME.
        return if (isProbationTime(matchTimeoutProgress) &&
            !isMatchTimeoutHasRemind &&
            !inTime(matchTimeoutProgress, matchTimeoutUpdateAt)
        ) {
            true
        } else {
            false
        }
    }

    /**
     * 是否处于试用时间
     */
    fun inTime(sessionProgress: Int, sessionUpdateTime: Long): Boolean {
        //  试用时间为两天
        if (isProbationTime(sessionProgress)){
            // 60 * 60 * 1000 * 48L = 172,800,000 ms. The L suffix makes the product a Long.
            return  DateUtils.timeInsideNow(sessionUpdateTime, 60 * 60 * 1000 * 48L)
        } else {
            return false
        }
    }

    /**
     * 是否处于试用阶段
     */
    fun isProbationTime(progress: Int) : Boolean{
        // Only progress 0, 1 or 2 counts as the trial stage.
        return progress >= 0 && progress < 3
    }
}
