/*
 * Contract for the controls on a user preview, extending the super-like activity-result listener.
 * The presenter uses it to bind a PreviewUser, refresh certification, report how single or smooth
 * animated requests end, show super-like animations and notice dialogs, and open VIP unlock
 * windows.
 */
package com.zendator.galnoto.user.view

import com.zendator.shared.data.user.PreviewUser
import com.zendator.galnoto.recommend.beans.RecommendMatchBean
import com.zendator.galnoto.screen.pay.ExploreTodayPurchaseTrigger
import com.zendator.galnoto.superlike.ISuperLikeActivityResultListener

interface IPreviewCtrlView : ISuperLikeActivityResultListener {

    fun setView(previewUser: PreviewUser)

    fun refreshCertify()

    /**
     * 编辑信息
     */
    fun onEditInfo()

    fun soulCreate()

    fun showLoadingFirst()

    /**
     * action is an Int code. recommendBean and quiet may be null, and quiet is null when it is
     * left out, but comment must still be passed even when it is null.
     */
    fun singleAnimatorRequestSuccess(
        action: Int,
        recommendBean: RecommendMatchBean?,
        quiet: Boolean? = null,
        comment: String?
    )

    fun smoothAnimatorRequestSuccess()

    fun singleAnimatorRequestFailure()

    fun handleUserPostResult(action: String, userId: String)

    fun hideInputReportReason()

    fun showCtrlSuperAnim()

    /**
     * Returns a Boolean that the caller gets back from the dialog request.
     */
    fun showSuperLikedNoticeDialog(
        peerGender: Int?,
        silent: Boolean,
        commend: String
    ): Boolean

    /**
     * trigger defaults to General, so callers name a trigger only when it differs.
     */
    fun showUnlockVipWindow(
        blackVip: Boolean,
        from: String,
        trigger: ExploreTodayPurchaseTrigger = ExploreTodayPurchaseTrigger.General
    )

    fun likedMeRefreshUser()
}
