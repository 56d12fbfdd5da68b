/*
 * Declares the callbacks for a passed-today list screen: the result of the list load, the empty
 * state, previews, matches, notification and notice dialogs, and VIP payment.
 */
package com.zendator.galnoto.recommend.views

import com.zendator.framework.data.recommend.PassTodayBean
import com.zendator.framework.data.recommend.PassTodayResponseBean
import com.zendator.galnoto.recommend.beans.RecommendMatchBean

interface IPassTodayView {

    fun onLoadSuccess(passTodayResponseBean: PassTodayResponseBean)

    fun onLoadFail()

    fun showEmpty()

    /**
     * The bean is nullable, so the implementer must handle a preview that has no item.
     */
    fun showUserPreview(passTodayBean: PassTodayBean?)

    fun showMatch(passTodayBean: PassTodayBean, recommendMatchBean: RecommendMatchBean)

    fun showNoNotificationWindow(gender: String)

    fun showSuperLikedNoticeDialog(peerGender: Int, silent: Boolean, commend: String?): Boolean

    fun payVip()

    fun tryShowWhoCanSeeMeHideRemind(): Boolean
}
