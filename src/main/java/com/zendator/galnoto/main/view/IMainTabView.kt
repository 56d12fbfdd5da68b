/*
 * Declares the contract for the main page, which inherits red dot callbacks from
 * RedDotChangeListener. It switches among session, discover, recommend, mine and frozen tabs,
 * where an optional forcePage selects a sub-page. It drives update, certify, like-me, regard and
 * flash guide windows, and exposes its MainTabWindowController. Tab bar fades, masks, show and
 * hide animations and unread badges are also set through it.
 */
package com.zendator.galnoto.main.view

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.zendator.galnoto.base.mvp.IView
import com.zendator.galnoto.main.controller.FlashGuideHostState
import com.zendator.galnoto.main.listener.RedDotChangeListener
import com.zendator.galnoto.main.window.MainTabWindowController
import com.zendator.galnoto.regard.bean.NewRegardReceivedBean
import com.zendator.galnoto.screen.liked.bean.NewLikedMeBean
import com.zendator.galnoto.user.beans.CheckUpdateBean
import com.zendator.galnoto.user.theone.bean.TheOneStateBean

/**
 * 主页面
 */
interface IMainTabView : RedDotChangeListener {

    /**
     * 显示升级弹窗
     *
     * @param checkUpdateBean 升级信息
     */
    fun showUpdateDialog(checkUpdateBean: CheckUpdateBean)

    /**
     * 显示会话主页
     */
    fun showMainTabSession(forcePage: String? = null)

    /**
     * 显示被冻结页面
     */
    fun showMainTabFrozen(position: Int)

    /**
     * 显示发现页
     */
    fun showMainTabDiscover(forcePage: String? = null)

    /**
     * 显示推荐页
     */
    fun showMainTabRecommend(forcePage: String? = null)

    /**
     * 显示我的主页
     */
    fun showMainTabMine()

    /**
     * 获取当前显示的fragmentName
     */
    fun getCurrentFragmentName(): String?

    fun showEndTheOneDay()

    /**
     * 显示新的喜欢我的弹窗
     */
    fun applyNewLikeMeWindow(newLikedMeBean: NewLikedMeBean)

    fun dismissFlashGuideBanner()

    /**
     * Takes a non-null message, so a nullable text such as the MainTabUtils forbidden helpers
     * return must be resolved before calling.
     */
    fun showForbiddenPage(errorMsg: String)

    /**
     * Nullable, so callers must handle a host with no flash guide state.
     */
    fun getFlashGuideHostState(): FlashGuideHostState?

    fun windowController(): MainTabWindowController

    fun enterFlightAndAutoStart()

    /**
     * 切换到盲盒tab
     */
    fun showPelnoVelTab(pelnovelInviteId: String?)

    /**
     * 显示认证结果小卡片
     */
    fun showCertifyResultWindow(
        faceState: Int,
        source: String,
        listener: IView.OnWindowCancelListener? = null
    )

    /**
     * 需要时显示认证结果小卡片
     */
    fun showCertifyResultWindowIfNeed()

    /**
     * 移除认证结果小卡片
     */
    fun removeCertifyResultWindow()

    fun removeCurrentPosition()

    fun onAppForeground()

    fun qaTabTipShowed(): Boolean

    fun applyVerifyResultWindow()

    fun refreshBottomNavigationRedDot()

    /** The unread count of the sessions, for the message tab's badge. */
    fun setUnreadCount(count: Int)

    fun fullShow(): Boolean

    /**
     * Pairs with animHideTab to show or hide the tab bar with animation.
     */
    fun animShowTab()
    fun animHideTab()

    fun showIntoTheOne(theOneStateBean: TheOneStateBean)

    fun onTheOneUiChanged()

    fun getMatchActivityResultLauncher(): ActivityResultLauncher<Intent>

    /**
     * Takes the same alpha and duration pair as fadeDiscoverTitleBar, so both bars can fade
     * together.
     */
    fun fadeTabBar(alpha: Float, duration: Long)

    fun setTabBarOverlayMaskVisible(visible: Boolean)

    /**
     * 显示SessionTab上的气泡提示
     */
    fun showSessionBubbleTip(type: Int, show: Boolean, value: Any? = null)

    fun showPelnoVelUnread(show: Boolean)

    fun showReceivedRegard(list: List<NewRegardReceivedBean>)

    /**
     * Takes the waiting user count and reports back a boolean result to the caller.
     */
    fun showFlashGuideBanner(waitingUserCount: Int): Boolean

    fun updateDiscoverTab()
}
