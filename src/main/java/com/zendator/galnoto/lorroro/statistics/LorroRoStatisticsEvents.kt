/*
 * Defines statistics event constants, each pairing a tracking key with a description, for the list
 * page and its detail page.
 */
package com.zendator.galnoto.lorroro.statistics

import com.zendator.core.runtime.StatisticsEvent

object LorroRoStatisticsEvents {
    val listShow = StatisticsEvent(
        key = "blindTable_List_show",
        desc = "访问发现-盲盒局列表页",
    )

    val landingPageAvailableShow = StatisticsEvent(
        key = "blindTable_landingPage_available_show",
        desc = "访问发现-盲盒局列表页-可报名状态的活动详情页",
    )
}
