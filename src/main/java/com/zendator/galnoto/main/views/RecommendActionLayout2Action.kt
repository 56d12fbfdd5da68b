/*
 * Defines a closed set of recommend-page action-area actions, each a singleton carrying a fixed
 * integer event code.
 */
package com.zendator.galnoto.main.views

/**
 * 推荐页动作区 Action
 */
sealed class RecommendActionLayout2Action(val event: Int) {
    /**
     * Event codes run 0 to 6 with no repeats, so each code names exactly one action.
     */
    data object ActionTab : RecommendActionLayout2Action(0)
    data object IxlaVoTab : RecommendActionLayout2Action(1)
    data object ExploreTab : RecommendActionLayout2Action(2)
    data object Recover : RecommendActionLayout2Action(3)
    data object ExposureWorking : RecommendActionLayout2Action(4)
    data object Preference : RecommendActionLayout2Action(5)
    data object IxlaVoManage : RecommendActionLayout2Action(6)
}
