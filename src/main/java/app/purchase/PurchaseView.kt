/*
 * Declares a single call that opens the window with the opener's context and views, the pay list
 * group to offer, and a PurchaseListener that hears how the window ends.
 */
package app.purchase

import android.content.Context
import app.player.PlayerView
import com.zendator.framework.data.pay.PayListGroupBean
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.screen.pay.ExploreTodayPurchaseTrigger
import com.zendator.shared.data.ProfileAvatar

/**
 * Shows the purchase window of today's picks. PurchaseExploreTodayViewProxy is the app's one.
 */
interface PurchaseView {
    /**
     * baseView, iView, locationUrl and avatar may be null; info, listener and trigger must always
     * be given.
     */
    fun showPurchase(
        context: Context,
        baseView: PlayerView?,
        iView: MvpView?,
        info: PayListGroupBean,
        locationUrl: String?,
        listener: PurchaseListener,
        avatar: ProfileAvatar?,
        trigger: ExploreTodayPurchaseTrigger
    )
}
