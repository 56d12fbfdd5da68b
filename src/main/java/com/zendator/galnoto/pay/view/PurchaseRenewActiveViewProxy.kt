/*
 * Shows a renew purchase window. preparePurchaseRenewActiveWindow creates one presenter, with this
 * proxy as its view, and asks it to load the pay list. showPurchaseRenewActiveWindow builds the
 * window from the PayListGroupBean it receives. The listener hears of three outcomes: a VIP
 * choice, success from a one-shot "pay_success" listener, and cancel from the window's cancel or
 * dismiss callbacks. Statistics are posted when the window opens and again when payment succeeds.
 */
package com.zendator.galnoto.pay.view

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.framework.data.pay.PayListGroupBean
import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.library.eventtransmit.GalnoToEventReceiveListener
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.base.mvp.IView
import com.zendator.galnoto.pay.PayGate
import com.zendator.galnoto.statistics.PointConstants
import com.zendator.galnoto.statistics.StatisticsManager

class PurchaseRenewActiveViewProxy: IPurchaseRenewActiveView {
    /**
     * Created on the first prepare call and reused afterwards, keeping the baseView from that
     * call.
     */
    private var purchaseRenewActivePresenter:PurchaseRenewActivePresenter?=null

    override fun preparePurchaseRenewActiveWindow(
        context: Context,
        baseView: IBaseView,
        iView: IView,
       listener: OnPayResult1Listener
    ) {
        // The let block runs only when the field is null, which makes the !! below non-failing.
        purchaseRenewActivePresenter?:let {
            purchaseRenewActivePresenter= PurchaseRenewActivePresenter(this,baseView)
        }
        purchaseRenewActivePresenter!!.getPayList(context,iView,listener)

    }

    override fun showPurchaseRenewActiveWindow(
        context: Context,
        baseView: IBaseView?,
        iView: IView?,
        info: PayListGroupBean,
       listener: OnPayResult1Listener
    ) {
        // Posted each time the window is built, before the user does anything.
        StatisticsManager.getInstance().postEvent(PointConstants.purchase_popup_rematch)
        val view = PayWindowProvider().renewActiveSingle(context,info,object : PayWindowProvider.OnPayWindowOtherListener{
            // Closes the window and sends the user to VIP purchase through onPayVip.
            override fun onClickOther() {
                iView?.dismissImportantWindow()
                listener.onPayVip()
            }

            // Only closes the window; any cancel report depends on the callbacks passed at
            // showImportantWindow.
            override fun onCloseClick() {
                iView?.dismissImportantWindow()
            }

            override fun onPayClick(payInfoBean: PayInfoBean) {
                // With any other Context no payment screen opens, but the success listener is
                // still registered.
                if (context is AppCompatActivity) {
                    PayGate.showPaySelect(context, payInfoBean.content, 19, payInfoBean.totalFee)
                }

                OneToMoreEventServices.register(
                    arrayOf(
                        "pay_success"
                    ), object : GalnoToEventReceiveListener {
                        override fun eventReceive(
                            action: String,
                            galnoToEventData: GalnoToEventData
                        ) {
                            // Unregistering before the action check means only the first event
                            // received is handled.
                            OneToMoreEventServices.unregister(this)
                            if ("pay_success" == action) {
                                iView?.dismissImportantWindow()
                                listener.onPaySuccess()
                                // The success statistic is posted after the listener has been told
                                // of the success.
                                StatisticsManager.getInstance().postEvent(PointConstants.paysuccess_purchase_popup_rematch)
                            }
                        }
                    })

            }
        })
        // Both a cancel and a dismissal of the window report onPayCancel, so the listener hears
        // the same result for either.
        iView?.showImportantWindow(view,object : IView.OnWindowCancelListener{
            override fun onWindowCancel() {
                listener.onPayCancel()
            }

            override fun onWindowDismissed() {
                listener.onPayCancel()
            }
        })

    }
}
