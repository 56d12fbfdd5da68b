/*
 * Declares the callbacks for a liked-today list screen: the result of the list load, previews,
 * matches, the VIP unlock and notification windows, and the super-liked notice and visibility
 * reminder.
 */
package com.zendator.galnoto.recommend.views

import com.zendator.framework.data.recommend.LikeTodayBean
import com.zendator.framework.data.recommend.LikeTodayResponseBean
import com.zendator.galnoto.recommend.beans.RecommendMatchBean
import com.zendator.galnoto.superlike.ISuperLikeActivityResultListener

interface ILikeTodayView: ISuperLikeActivityResultListener {

    fun onLoadSuccess(likeTodayResponseBean: LikeTodayResponseBean)

    fun onLoadFail()

    /**
     * The bean is nullable, so the implementer must handle a preview request that has no item.
     */
    fun showUserPreview(likeTodayBean: LikeTodayBean?)

    fun showUnlockVipWindow(clickUnlockBtn: Boolean)

    /**
     * Unlike the preview, the match callback always receives a non-null item together with its
     * match result.
     */
    fun showMatch(likeTodayBean: LikeTodayBean, recommendMatchBean: RecommendMatchBean)

    fun showNoNotificationWindow(gender: String)

    fun hideEmpty()

    fun showSuperLikedNoticeDialog(peerGender: Int, silent: Boolean, commend: String?): Boolean

    fun tryShowWhoCanSeeMeHideRemind(): Boolean
}
