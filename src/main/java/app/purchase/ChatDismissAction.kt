package app.purchase

import android.content.Context
import app.player.PlayerView
import com.zendator.framework.data.pay.PayListGroupBean
import com.zendator.galnoto.base.mvp.MvpView

/**
 * Shows the window that sells a canceled match back (the renew window). PayListHandler is the
 * app's one.
 */
interface ChatDismissAction {
    fun showOtherPayWindow(
        context: Context,
        baseView: PlayerView?,
        iView: MvpView?,
        info: PayListGroupBean,
        listener: PurchaseListener
    )
}
