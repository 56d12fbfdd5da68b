/*
 * Declares the large callback contract for the main recommendation screen. It extends
 * page-loading, main-tab system bar and super-like activity-result contracts. The added methods
 * cover suggestion lifecycle, guides, like or pass control results, the windows for verification,
 * exposure and discounts, and the forbidden and frozen states. The companion holds the guide step
 * constants that callers can read without an instance.
 */
package com.zendator.galnoto.recommend.views

import com.zendator.library.views.loading.IPageLoadingView
import com.zendator.galnoto.main.fragment.IMainTabSystemBarView
import com.zendator.galnoto.recommend.beans.SuggestInfoBean
import com.zendator.galnoto.superlike.ISuperLikeActivityResultListener
import com.zendator.galnoto.user.beans.SimpleUserInfo
import databinding.SlideUpGuideBinding
import java.util.ArrayList

interface IRecommendView : IPageLoadingView, IMainTabSystemBarView, ISuperLikeActivityResultListener {

    fun changeSuggest(start: Boolean)

    fun hasRecommend()

    fun showVisitorBottomView(avatar: String?, gender: Int)

    fun onRecommendEmptyLikeAvatarChanged(avatar: String)

    fun newSuggestInfoList()

    fun clickMatch(uid: String?, sid: String?, otherSuper: Boolean)

    /**
     * The binding is nullable, and guideFlag is a plain Int, so its values are not limited by the
     * type.
     */
    fun showGuide(guideBinding: SlideUpGuideBinding?, guideFlag: Int)

    fun hideGuideCanPass()

    fun hideGuideCanLike()

    fun recommendFinish(recommendBrowsing: Boolean)

    fun onIxlaVoTeamUpdated()

    fun refreshLocationDistance()

    fun recommendSuccess(forNet: Boolean)

    fun showConsecutiveDislikeReminder()

    fun soulCreate()

    fun onWindowDataReady(windowName: String?)

    fun showActionGuide()

    fun showPreferenceGuide()

    fun ctrlFailure()

    /**
     * silent is a nullable Boolean, so implementers must handle null as well as true and false,
     * and comment may also be null.
     */
    fun ctrlSuccess(type: Int, silent: Boolean?, comment: String?)

    fun showCtrlSuperAnim()

    fun hideInputReasonView(hasSuggestInfo: Boolean)

    fun editInfo()

    fun showMaleSuperGuideWindow(suggestInfoBean: SuggestInfoBean)

    fun noonRefreshSuperAnimation()

    fun onWeltaNexRecommendRefreshed()

    fun onActionCountChange(count: Int)

    fun saveMission(mission: ArrayList<String>)

    fun showForbiddenPage(errorCode: Int)

    fun showNoPhotoImportant(isSuper: Boolean)

    fun showVerifyFailToastWhenSendLike()

    fun showVerifyFailDialogWhenSendLike(user: SimpleUserInfo)

    fun showNewUsersBeLikedImportantWindow()

    fun showAccelerateExposureWindow()

    fun onInDiscountTL(newTL: Boolean)

    /**
     * expose may be null, so implementers must decide what a missing value shows.
     */
    fun showExpose(expose: Int?)

    fun showRecover(show: Boolean)

    /**
     * homeWeekReportNew is nullable, while unread is always given.
     */
    fun updateMainFragmentChange(unread: Boolean, homeWeekReportNew: Int?)

    fun onFrozen()

    /**
     * The two guide step values are 1 and 2, held as compile-time constants.
     */
    companion object {
        const val GUIDE_STEP_SCROLL_GIF = 1
        const val GUIDE_STEP_SCROLL_LAYOUT = 2
    }
}
