/*
 * Declares the callbacks an explore screen must implement for its presenter. It adds to the
 * page-loading, main-tab system bar and super-like activity-result contracts. The added methods
 * cover countdown and explore counts, match-setting results, user previews, super-like outcomes by
 * list position, and the VIP and today unlock windows.
 */
package com.zendator.galnoto.recommend.views

import com.zendator.library.views.loading.IPageLoadingView
import com.zendator.shared.data.ProfileAvatar
import com.zendator.galnoto.main.fragment.IMainTabSystemBarView
import com.zendator.galnoto.recommend.beans.ExploreInfoBean
import com.zendator.galnoto.recommend.beans.RecommendMatchBean
import com.zendator.galnoto.screen.pay.ExploreTodayPurchaseTrigger
import com.zendator.galnoto.superlike.ISuperLikeActivityResultListener

interface IExploreView : IPageLoadingView, IMainTabSystemBarView, ISuperLikeActivityResultListener {

    fun countdownCallback()

    fun exploreCount(count: Int)

    fun matchSettingSuccess()

    fun onLikedMeEntryClick()

    fun previewUser(exploreInfoBean: ExploreInfoBean)

    /**
     * The signature matches the methods of the same name in ILikeTodayView and IPassTodayView, and
     * the implementer decides what the Boolean result means.
     */
    fun showSuperLikedNoticeDialog(peerGender: Int, silent: Boolean, commend: String?): Boolean

    fun showSuperAnim(position: Int)

    fun superLikeFail(position: Int)

    /**
     * On success the view receives the list position, the explored profile, the match result and
     * the hide and commend values from the request.
     */
    fun superLikeSuccess(position: Int, exploreInfoBean: ExploreInfoBean, recommendMatchBean: RecommendMatchBean, hide: Boolean, commend: String?)

    fun showUnlockVipWindow(from: String)

    /**
     * Callers may pass only from, in which case targetProfile is null and trigger is
     * ExploreTodayPurchaseTrigger.General.
     */
    fun showUnlockTodayWindow(from: String, targetProfile: ProfileAvatar? = null, trigger: ExploreTodayPurchaseTrigger = ExploreTodayPurchaseTrigger.General)

    fun updateUnlockVip()

    fun onRecommendEmptyLikeAvatarChanged(avatar: String)

    fun tryShowWhoCanSeeMeHideRemind(): Boolean

}
