/*
 * Assigns each bar tab and icon a distinct integer code, 0 through 6, so events are told apart by
 * value.
 */
package com.zendator.galnoto.main.screen

/**
 * 当前类 MainRecommendBarEvent 定义了
 * RecommendTabBar事件类
 */

object MainRecommendBarEvent {
    const val RECOMMEND_TAB_EVENT = 0
    const val DUO_SQUAD_TAB_EVENT = 1
    const val EXPLORE_TAB_EVENT = 2
    const val RECOVER_ICON_EVENT = 3
    const val EXPOSURE_ICON_EVENT = 4
    const val MATCH_SETTING_ICON_EVENT = 5
    const val DUO_SQUAD_MANAGE_ICON_EVENT = 6
}
