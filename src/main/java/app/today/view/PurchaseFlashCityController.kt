/*
 * Shows a search-card purchase window and reacts to the payment started from it.
 * preparePurchaseSearchUserWindow asks the presenter to load the pay list, which then calls back
 * into showPayListWindow to show the card view. Picking an item starts a payment and registers a
 * listener on the shared event bus. On pay_success that listener closes the window, reports
 * analytics with the stored from and source values, and runs the stored callback.
 */
package app.today.view

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.event.EventData
import app.event.EventListener
import app.event.bus.EventBus
import app.player.PlayerView
import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.framework.data.pay.PayListGroupBean
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.pay.view.PayWindowProvider
import pay.PayLauncher

class PurchaseFlashCityController : PurchaseSearchView {
    /**
     * Created once and then reused, so its constructor only ever gets the mvpView and baseView
     * from the first call; later calls pass a new mvpView only to showPayDialog.
     */
    private var presenter: PurchaseFlashCityPresenter? = null

    override fun preparePurchaseSearchUserWindow(context: Context, from: String, source: String, baseView: PlayerView, mvpView: MvpView?, enablePay: Boolean, callback: (() -> Unit)?) {
        if (presenter == null) {
            presenter = PurchaseFlashCityPresenter(this, mvpView, baseView)
        }
        // from and source are assigned after this call, and PaySuccessListener reads them only
        // later, once a payment event arrives.
        presenter!!.showPayDialog(context, mvpView, enablePay, callback)
        this.from = from
        this.source = source

        StatisticsReporter.instance.trackPoint(AnalyticsEvents.purchesPopupSearch, from)
        StatisticsReporter.instance.trackPoint(AnalyticsEvents.popupUnlockCard, source)
    }

    /**
     * Read only by PaySuccessListener after a payment succeeds. Reading either before
     * preparePurchaseSearchUserWindow has run throws UninitializedPropertyAccessException.
     */
    private lateinit var from: String
    private lateinit var source: String
    private var payCallback: (() -> Unit)? = null
    private var payListener: EventListener? = null

    override fun showPayListWindow(context: Context, info: PayListGroupBean, mvpView: MvpView?, enablePay: Boolean, callback: (() -> Unit)?) {
        val provider = PayWindowProvider()
        // Each call replaces the stored callback, so only the callback from the latest window runs
        // on pay_success.
        payCallback = callback
        val listener = PayWindowCallback(context, mvpView, this)
        mvpView?.showImportantWindow(provider.createSearchCardView(context, info, enablePay, listener))
    }

    /**
     * Only cancels pending requests. The presenter is kept, so a later preparePurchaseSearchUserWindow reuses it.
     */
    fun detachPresenter() {
        presenter?.cancelRequests()
    }

    private class PayWindowCallback(private val context: Context, private val mvpView: MvpView?,
                                    private val controller: PurchaseFlashCityController)
                                    : PayWindowProvider.OnPayWindowListener {
        override fun onClose() {
            mvpView?.dismissImportantWindow()
        }

        override fun onPayItemSelected(payInfoBean: PayInfoBean) {
            // Payment starts only from an AppCompatActivity context; with any other context,
            // selecting an item does nothing.
            if (context is AppCompatActivity) {
                PayLauncher.startPaySelect(context, payInfoBean.content, 7, payInfoBean.totalFee)
                // A listener is registered only when a payment starts, replacing any earlier one.
                // It stays registered until the next pay_success or pay_cancel event.
                controller.payListener?.let { EventBus.shared.unregister(it) }
                val successListener = PaySuccessListener(mvpView, controller)
                controller.payListener = successListener
                EventBus.shared.register(arrayOf("pay_success", "pay_cancel"), successListener)
            }
        }

        class PaySuccessListener(private val mvpView: MvpView?,
                                 private val controller: PurchaseFlashCityController)
                                 :EventListener {
            override fun eventReceive(action: String, galnoToEventData: EventData) {
                EventBus.shared.unregister(this)
                // The identity check keeps a listener that is no longer the controller's current
                // one from clearing a newer one.
                if (controller.payListener === this) {
                    controller.payListener = null
                }
                // pay_cancel only unregisters the listener: the window stays open, and neither the
                // analytics points nor the callback run.
                if ("pay_success" == action) {
                    mvpView?.dismissImportantWindow()
                    StatisticsReporter.instance.trackPoint(AnalyticsEvents.paysuccessPurchesPopupSearch, controller.from)
                    StatisticsReporter.instance.trackPoint(AnalyticsEvents.paysuccessUnlockCard, controller.source)
                    controller.payCallback?.invoke()
                }
            }
        }

    }
}
