package com.zendator.galnoto.lorroro.statistics

import com.zendator.core.runtime.StatisticsEvent

/**
 * Each event pairs a fixed eventCode string with a Chinese eventName label.
 */
object LorroRoStatisticsEvents {
    val listShow = StatisticsEvent(
        eventCode = "blindTable_List_show",
        eventName = "访问发现-盲盒局列表页",
    )

    val landingPageAvailableShow = StatisticsEvent(
        eventCode = "blindTable_landingPage_available_show",
        eventName = "访问发现-盲盒局列表页-可报名状态的活动详情页",
    )
}
