package app.purchase

import android.content.Context
import app.player.PlayerView
import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.statistics.PointEvent

/**
 * Opens the pay window for a paid extra of a chat or comment screen. PayWindowHandler is the
 * app's one; the screens hand their calls on to it.
 */
interface ChatAction {

    /** Loads the pay list, then shows it through showPayWindow. */
    fun showPurchaseDialog(
        context: Context,
        tag: Int,
        baseView: PlayerView?,
        iView: MvpView?,
        pointEvent: PointEvent,
        listener: ActionCallback?
    )

    /** Shows the given pay items in iView's important window. */
    fun showPayWindow(
        context: Context,
        tag: Int,
        baseView: PlayerView?,
        iView: MvpView?,
        pointEvent: PointEvent,
        info: List<PayInfoBean>,
        listener: ActionCallback?
    )
}
