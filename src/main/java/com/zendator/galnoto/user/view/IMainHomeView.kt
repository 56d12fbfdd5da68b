/*
 * Main home page contract, extending IShallAction. The presenter uses it to refresh face state and
 * posts, to show failed, pending, successful or hidden verification, to show or hide a
 * friend-praise banner, and to open VIP or black-card purchase.
 */
package com.zendator.galnoto.user.view

import com.zendator.library.shall.IShallAction
import com.zendator.shared.data.user.CheckReason
import com.zendator.galnoto.user.beans.PraiseNotifyData
import com.zendator.galnoto.user.model.MainHomeServiceEntryState

interface IMainHomeView : IShallAction {

    fun refreshFaceState()

    fun loadPostsSuccess()

    fun refreshPosts()

    /**
     * The CheckReason carries the cause of the failure for the page to display.
     */
    fun showVerifyFail(checkReason: CheckReason)

    fun showVerifyPending()

    fun showVerifySuccess(success: Boolean)

    fun hideVerify()

    fun editInfo()

    fun showFriendPraise(praise: PraiseNotifyData)

    fun hideFriendPraiseBanner()

    fun hideOptNum()

    fun applyPrivaTraGuide()

    /**
     * 开通会员
     */
    fun payVip()

    /**
     * 开通黑卡会员
     */
    fun payBlackVip()

    /**
     * The entrance is drawn from a single state object rather than from separate flags.
     */
    fun renderServiceEntrance(state: MainHomeServiceEntryState)
}
