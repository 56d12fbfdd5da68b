/*
 * Lists the calls a match screen must accept from its presenter: list and count updates, dialogs
 * and tips, loading, error and empty states, paywall and menu display, and super-like state. It
 * also inherits the callbacks of CancelMatchCallbacks and SuperLikeResultHost, so an implementer
 * must provide those too.
 */
package purchase

import android.os.Bundle
import app.report.CancelMatchCallbacks
import com.zendator.galnoto.recommend.beans.RecommendMatchBean
import com.zendator.galnoto.superlike.SuperLikeResultHost
import com.zendator.galnoto.user.beans.SimpleUserInfo
import com.zendator.galnoto.user.preview.chat.ChatPreviewFriendMoreItems
import com.zendator.galnoto.user.preview.chat.ChatPreviewMoreMenu

interface MatchView : CancelMatchCallbacks, SuperLikeResultHost {

    fun notifyDataChanged()

    fun showUnreadCount(count: Int)

    fun setOnlineStatus(online: Boolean, status: Int)

    fun showUserInfo(showDialog: Boolean, simpleUserInfo: SimpleUserInfo?)

    fun dismissDialog()

    fun dismissMatchDialog()

    fun showMatchTip(deeplink: String, eventType: Int)

    fun showMatchCancelled()

    /**
     * Receives the recommended match with its match type, a flag for showing the top button, and a
     * deeplink string.
     */
    fun showRecommendMatch(
        simpleUserInfo: RecommendMatchBean,
        matchType: Int,
        showTopBtn: Boolean,
        deeplink: String
    )

    fun isMatchVisible(): Boolean

    fun refreshMatchList()

    fun showRewardTip(value: Int)

    fun showLoading()

    fun hideLoading6()

    fun showErrorMessage(msg: String?)

    fun showNoticeDialog(desc: String, msg: String)

    fun showPayWindow()

    fun showMoreMenu(menu: ChatPreviewMoreMenu, items: ChatPreviewFriendMoreItems?)

    fun closeMatchPage()

    fun hideProgress()

    fun showSuperLikeTip()

    fun setBlockedState(blocked: Boolean)

    fun setSuperLikeEnabled(enable: Boolean)

    fun showMatchCancelSuccess()

    fun clearMatchList()

    fun showNetworkError()

    fun scrollToTop()

    fun showEmptyState()

    fun showPreviewEmpty()

    /**
     * True starts the refreshing indicator and false stops it, so each true call needs a matching
     * false.
     */
    fun setRefreshing(refresh: Boolean)

    fun showLoading2()

    fun showRetryView()

    /**
     * Receives the total count of mutually recommended people.
     */
    fun updateMatchCount(mutualRecommendPeopleTotal: Int)

    /**
     * The Bundle parameter is non-null, so callers must check a nullable saved state before
     * calling.
     */
    fun restoreState3(savedInstanceState: Bundle)

}
