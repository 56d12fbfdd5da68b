/*
 * Contract that fragments use to call into the main host. Through it they reach the tab window
 * controller, show or hide the tab bar, masks and bubble tips, report freeze and wakeup, and query
 * host state such as the current fragment name. One group of methods drives an after-match flow. A
 * completion id is passed in, and primary, later and left report the user's choice for a
 * presentation id. brileVioAfterMatchPresentation returns the current Presented state or null, and
 * restore rebuilds that state from a card model.
 */
package com.zendator.galnoto.main.listener

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.zendator.galnoto.main.controller.BrileVioAfterMatchState
import com.zendator.galnoto.main.window.MainTabWindowController
import com.zendator.galnoto.recommend.likedmeinduction.model.BrileVioAfterMatchCardModel

interface MainFragmentListener {
    fun windowController(): MainTabWindowController

    fun qaTabTipShowed(): Boolean

    fun checkTheOne()

    fun onTheOneStatusChanged()

    fun onInDiscountTL(newTL: Boolean)

    fun getRecommendControlListener(): RecommendControlListener?

    fun showBubbleTip(type: Int, show: Boolean, value: Any? = null)

    fun showForbiddenPage(error : String?)

    fun onShownCertifyResult()

    fun showOrHideMainTab(isHide : Boolean)

    // 显示认证结果窗口
    fun showCertifyResultWindow(faceState : Int, source : String?)

    fun setTabBarOverlayMaskVisible(visible: Boolean)

    fun fadeTabBar(alpha: Float, duration: Long)

    //是否被冻结
    fun onFrozen()

    fun onWakeup()

    fun forbiddenMsg():String

    fun removeOutMission(mission: String)

    fun onFlashGuideHostStateChanged()

    fun receivedRegard()
    fun fullShow(): Boolean
    fun getCurrentFragmentName(): String
    fun hideExplorePreview(): Boolean

    fun getMatchActivityResultLauncher(): ActivityResultLauncher<Intent>

    fun onRecommendMatchCompletionIdIssued(completionId: String?)

    fun onBrileVioAfterMatchPrimary(presentationId: String)

    fun onBrileVioAfterMatchLater(presentationId: String)

    fun onBrileVioAfterMatchFlowLeft()

    fun onBrileVioAfterMatchRecommendationRefreshed()

    fun brileVioAfterMatchPresentation(): BrileVioAfterMatchState.Presented?

    fun restoreBrileVioAfterMatchPresentation(model: BrileVioAfterMatchCardModel)
}
