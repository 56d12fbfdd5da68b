/*
 * Extends IPageLoadingView, so an implementer provides that loading contract as well as these
 * calls, through which the presenter pushes load status, counts, privilege mode and match results
 * to the page and asks the page to open details or purchase dialogs.
 */
package rf

import com.zendator.galnoto.recommend.beans.RecommendMatchBean
import com.zendator.galnoto.screen.liked.bean.LikedMeUsersBean
import com.zendator.library.views.loading.IPageLoadingView

/**
 * The liked-me page (LikedMeSomeFragment) as its presenter, LikedMeSomePresenter, drives it.
 */
interface LikedMeView : IPageLoadingView {
    fun showLoadStatus(status: Int)

    fun showContent()

    fun onContentLoaded()

    fun refreshLikedCount()

    fun updateDradeVex()

    fun setBlackPrivilegeMode(isBlack: Boolean)

    fun updateScrollListener()

    fun onUserClicked(position: Int, uid: String)

    fun openSuperMessageDetail(comment: String, name: String)

    fun showPayDialog(from: String)

    fun onMatchReceived(uid: String, likedMeUsersBean: LikedMeUsersBean, bean: RecommendMatchBean?)
}
