/*
 * Declares the callbacks that a recommendation screen host adds to MviHost: account restriction
 * notices, the interest guide, team creation from an empty list, match success, and opening info
 * or guide pages.
 */
package com.zendator.galnoto.ixlavo.recommend

import com.zendator.galnoto.base.mvi.MviHost
import com.zendator.galnoto.ixlavo.common.model.IxlaVoInterestGuideUiModel
import com.zendator.galnoto.ixlavo.match.model.IxlaVoMatchLaunchData

/**
 * 搭子推荐页面交互能力 Host。
 */
interface IxlaVoRecommendHost : MviHost {
    fun showUserFrozen()
    fun showUserForbidden(errorCode: Int)

    // 兴趣指南
    fun onInterestGuide(model: IxlaVoInterestGuideUiModel)
    fun onEmptyCreateTeam()
    fun onMatchSuccess(match: IxlaVoMatchLaunchData)
    fun openFillInfo()
    fun openCompleteInfo()
    fun openPlayGuide()

}
