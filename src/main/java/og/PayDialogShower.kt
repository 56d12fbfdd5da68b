package og

import android.content.Context
import app.player.PlayerView
import com.zendator.galnoto.pay.view.PayWindowProvider

/** A page that opens the black VIP purchase; [PayDialogDelegate] does it for the page. */
interface PayDialogShower {
    fun showPayWindow(
        context: Context,
        baseView: PlayerView,
        host: Any,
        from: String,
        page: PayWindowProvider.BlackVipPayPage,
        showOwnTab: Boolean,
        callback: PayWindowCallback? = null
    )
}
