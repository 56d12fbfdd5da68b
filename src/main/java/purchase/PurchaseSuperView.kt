/*
 * Opens the super-like or VIP purchase window and follows a payment through to its result event.
 * showPurchase creates a presenter on first use, starts loading the pay list and records the
 * source label. When loading succeeds, the presenter calls back into launchPay, which picks a
 * window type by whether user info was given. The callbacks of the chosen window start payment,
 * sometimes after a confirmation dialog. Each payment registers a listener for "pay_success" and
 * "pay_cancel" that removes itself on the first of those events. On success it closes the window
 * and reports the stored source.
 */
package purchase

import android.content.Context
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.event.EventData
import app.event.EventListener
import app.event.bus.EventBus
import app.player.PlayerView
import app.ui.popup.PopupViewFactory
import app.util2.ResourceUtils
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.framework.data.pay.PayListGroupBean
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.ImportantWindowContract
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.pay.view.PayWindowProvider
import com.zendator.galnoto.tools.AnnotationSpanBuilder
import com.zendator.galnoto.user.beans.SimpleUserInfo
import com.zendator.galnoto.views.BottomMessageDialog
import com.zendator.galnoto.views.ConfirmDialog2
import pay.PayLauncher

class PurchaseSuperView : PayDialogLauncher {

    /**
     * Created once and reused, so the hostView and playerView from the first showPurchase call
     * stay with the presenter even when later calls pass others.
     */
    private var presenter: PurchaseSuperPresenter? = null
    /**
     * Overwritten by every showPurchase call and read only when a payment succeeds, to tag the
     * success event. If it is null or empty, no success event is sent.
     */
    private var source: String? = null

    fun showPurchase(
        context: Context,
        from: String,
        simpleUserInfo: SimpleUserInfo?,
        playerView: PlayerView?,
        hostView: MvpView?,
        payCallback: (() -> Unit)?
    ) {
        if (presenter == null) {
            presenter = PurchaseSuperPresenter(this, hostView, playerView)
        }
        presenter?.startPurchase(context, simpleUserInfo, hostView, payCallback)
        this.source = from
        // An empty source skips the popup event here, and through source it also skips the success
        // event later.
        if (!TextUtils.isEmpty(from)) {
            StatisticsReporter.getInstance().trackEvent(
                AnalyticsEvents.instance.purchesPopupSuperlike,
                Pair("source", from),
                Pair("testGroup", "")
            )
        }
    }


    /**
     * Cancels the presenter's pending requests but keeps the presenter, so the next showPurchase
     * reuses it.
     */
    fun detachPresenter() {
        presenter?.cancelRequests()
    }

    override fun launchPay(
        context: Context,
        userInfo: SimpleUserInfo?,
        payBean: PayListGroupBean,
        hostView: MvpView?,
        payCallback: (() -> Unit)?
    ) {
        val windowProvider = PayWindowProvider()
        // Without user info, the generic pay list view is built, with 0 as its third argument.
        // With user info, the VIP view is built for that user. Either way, nothing shows if
        // hostView is null.
        if (userInfo == null) {
            val onSuperLikeListener = PayWindowCallback(hostView, payCallback, context, this)
            hostView?.showImportantWindow(windowProvider.createPayListView(context, payBean, 0, onSuperLikeListener))
        } else {
            val onPayVipListener = PayViewCallback(hostView, payCallback, context, this)
            hostView?.showImportantWindow(windowProvider.createVipView(context, userInfo, payBean, onPayVipListener))
        }
    }

    /**
     * The pay screen opens only for an AppCompatActivity context, but the listener is registered
     * for any context. The listener is single-use: whichever of the two events comes first
     * unregisters it. "pay_cancel" does nothing beyond that.
     */
    private fun payAndAwaitResult(context: Context, payInfoBean: PayInfoBean, hostView: MvpView?) {
        if (context is AppCompatActivity) {
            PayLauncher.startPaySelect(context, payInfoBean.content, 1, payInfoBean.totalFee)
        }
        EventBus.shared.register(arrayOf("pay_success", "pay_cancel"), object : EventListener {
            override fun eventReceive(action: String, data: EventData) {
                EventBus.shared.unregister(this)
                if ("pay_success" == action) {
                    hostView?.dismissImportantWindow()
                    if (!TextUtils.isEmpty(source)) {
                        StatisticsReporter.getInstance().trackEvent(
                            AnalyticsEvents.instance.paysuccessPurchesPopupSuperlike,
                            Pair("source", source),
                            Pair("testGroup", "")
                        )
                    }
                }
            }
        })
    }

    /**
     * Handles the pay list window. It can call payAndAwaitResult because it is nested in
     * PurchaseSuperView, which gives it access to that private method.
     */
    class PayWindowCallback(
        private val hostView: MvpView?,
        private val payCallback: (() -> Unit)?,
        private val context: Context,
        private val purchaseView: PurchaseSuperView
    ) : PayWindowProvider.OnSuperLikeListener {
        override fun onCancel() {
            hostView?.dismissImportantWindow()
        }

        override fun onConfirm() {
            (hostView as ImportantWindowContract?)?.hideAllImportantWindows()
            payCallback?.invoke()
        }

        /**
         * 没有超级特权时先弹窗确认再支付
         */
        override fun onPayItemSelected(payInfoBean: PayInfoBean) {
            // A user without super privilege must first accept a bottom dialog; its confirm button
            // leads to the same payAndAwaitResult call as the direct branch.
            if (!RuntimeRegistry.instance.getLazyAccountId().getAccountInfo().inSuperPrivilege()) {

                BottomMessageDialog(context)
                    .setTitleText(ResourceUtils.getStringRes(R.string.change_payment_to_continue))
                    .setMessage(AnnotationSpanBuilder.instance.getText(context, R.string.activate_privileges_required))
                    .setSubtitle(ResourceUtils.getStringRes(R.string.superlike_priority_note))
                    .setButtonText(ResourceUtils.getStringRes(R.string.activate_now))
                    .setButtonListener(PayConfirmCallback(purchaseView, context, payInfoBean, hostView))
                    .show()
            } else {
                purchaseView.payAndAwaitResult(context, payInfoBean, hostView)
            }
        }

        /**
         * Confirm starts the payment, and cancel leaves everything as it is, with the pay window
         * still showing.
         */
        class PayConfirmCallback(
            private val purchaseView: PurchaseSuperView,
            private val context: Context,
            private val payInfoBean: PayInfoBean,
            private val view: MvpView?
        ) : ConfirmDialog2.ButtonClickListener {

            override fun onConfirm() {
                purchaseView.payAndAwaitResult(context, payInfoBean, view)
            }

            override fun onCancel() {

            }
        }

    }

    /**
     * Handles the VIP window. Its payment code repeats payAndAwaitResult inline and reads the
     * outer source when a payment succeeds.
     */
    class PayViewCallback(
        private val view: MvpView?,
        private val payCallback: (() -> Unit)?,
        private val context: Context,
        private val purchaseView: PurchaseSuperView
    ) : PayWindowProvider.OnPayVipListener {

        override fun onPayItemSelected(payInfoBean: PayInfoBean) {
            if (context is AppCompatActivity) {
                PayLauncher.startPaySelect(context, payInfoBean.content, 1, payInfoBean.totalFee)
            }
            EventBus.shared.register(arrayOf("pay_success", "pay_cancel"), object : EventListener {
                override fun eventReceive(action: String, data: EventData) {
                    EventBus.shared.unregister(this)
                    if ("pay_success" == action) {
                        view?.dismissImportantWindow()
                        if (!TextUtils.isEmpty(purchaseView.source)) {
                            StatisticsReporter.getInstance().trackEvent(
                                AnalyticsEvents.instance.paysuccessPurchesPopupSuperlike,
                                Pair("source", purchaseView.source),
                                Pair("testGroup", "")
                            )
                        }
                    }
                }
            })
        }

        override fun onCancel() {
            view?.dismissImportantWindow()
        }

        override fun onLater() {
            // The intro popup's callback only dismisses the current important window. If the
            // factory returns null, nothing is shown.
            val popupSuperView = PopupViewFactory.getInstance().createPagerIntroView(context) {
                finishAfterCancel(view)
            }
            popupSuperView?.let { view?.showImportantWindow(popupSuperView) }
        }

        override fun onConfirm() {
            // The window closes before payCallback runs, so the callback sees no important window
            // from this flow.
            view?.dismissImportantWindow()
            payCallback?.invoke()
        }

        private fun finishAfterCancel(nullable: MvpView?) {
            nullable?.dismissImportantWindow()
        }
    }
}
