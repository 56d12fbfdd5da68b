package jallenix

import android.view.MotionEvent
import android.view.View
import com.zendator.galnoto.views.PopupPostLikeLayout

/**
 * What a user's post pager asks of the screen that hosts it: the like popup, touches handed to the
 * host's scrolling layout, the pull-to-refresh lock and state, and the host's scroll offset.
 */
interface PostListCallback {
    fun showLikePopup(target: View, listener: PopupPostLikeLayout.OnLikeSelectedListener, authorId: Int?)

    fun dispatchTouch(event: MotionEvent)

    fun onRefreshLockChanged(isLocked: Boolean)

    fun onRefreshStateChanged(isRefreshing: Boolean)

    fun getOffset(): Int
}
