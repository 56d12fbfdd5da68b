package og

import android.content.Context
import app.event.EventData
import app.event.EventListener
import app.event.bus.EventBus
import app.player.PlayerView
import com.zendator.framework.data.pay.VipPurchaseSource
import com.zendator.galnoto.pay.activity.VipPurchaseActivity
import com.zendator.galnoto.pay.view.PayWindowProvider

/**
 * Opens the black VIP purchase for [PayWindowProvider.BlackVipPayPage] with [from] as its source,
 * and tells [PayWindowCallback] of the first payment outcome that the pay pages post.
 */
class PayDialogDelegate : PayDialogShower {
    private var payListener: EventListener? = null

    override fun showPayWindow(
        context: Context,
        baseView: PlayerView,
        host: Any,
        from: String,
        page: PayWindowProvider.BlackVipPayPage,
        showOwnTab: Boolean,
        callback: PayWindowCallback?
    ) {
        release()
        if (callback != null) {
            payListener = object : EventListener {
                override fun eventReceive(action: String, data: EventData) {
                    release()
                    if (action == "pay_success") {
                        callback.onPaySucceeded()
                        callback.onPayFinished()
                    } else {
                        callback.onPayCancelled()
                    }
                }
            }.also { EventBus.register(arrayOf("pay_success", "pay_cancel"), it) }
        }
        VipPurchaseActivity.launchBlackVipPay(context, from, page, VipPurchaseSource(from, page.name))
    }

    /** Stops telling the last window's callback, as its page goes away. */
    fun release() {
        payListener?.let { EventBus.unregister(it) }
        payListener = null
    }
}
