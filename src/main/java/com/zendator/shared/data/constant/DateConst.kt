/*
 * Millisecond durations built up from one minute, a daily update offset defined twice, and a
 * twelve-entry day table.
 */
package com.zendator.shared.data.constant

object DateConst {

    const val ONE_MINUTE = 1000L * 60L

    const val ONE_HOUR = ONE_MINUTE * 60L

    const val ONE_DAY = ONE_HOUR * 24L

    /**
     * Thirty days is 2,592,000,000 ms, above Int's maximum, so the Long suffixes on every step are
     * required.
     */
    const val THIRTY_DAY = ONE_DAY * 30L


    // 每天12点(零30秒)更新时间
    const val UPDATE_TIME_OFFSET: Long = ONE_HOUR * 12L + 30L * 1000L

    // 每天12点(零30秒)更新时间
    const val NOON_UPDATE_TIME_OFFSET: Long = ONE_HOUR * 12L + 30L * 1000L

    val CONSTELLATION_EDGE_DAY = intArrayOf(
        22, 20, 19, 21, 20,
        21, 22, 23, 23, 24,
        23, 22
    )

}
