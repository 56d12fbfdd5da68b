/*
 * Shows a purchase dialog for a given type in two steps. preparePurchaseMessageAiWindow creates
 * one presenter, with this proxy as its view, and asks it to load the pay list.
 * showPurchaseMessageAiWindow builds the dialog from the given packages and shows it through
 * iView. A pay click posts the statistics event, opens payment selection and waits for a single
 * "pay_success" event, which shows a toast, closes the window and reports success to the listener.
 */
package com.zendator.galnoto.pay.view

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.library.eventtransmit.GalnoToEventReceiveListener
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.base.mvp.IView
import com.zendator.galnoto.pay.PayGate
import com.zendator.galnoto.statistics.PointEvent
import com.zendator.galnoto.statistics.StatisticsManager

class PurchaseMessageAiViewProxy : IPurchaseMessageAiView {
    /**
     * Built on the first prepare call and reused afterwards, so it keeps the iView and baseView
     * from that first call; only getPayList receives iView anew each time.
     */
    private var purchaseMessageAiPresenter: PurchaseMessageAiPresenter? = null
    override fun preparePurchaseMessageAiWindow(
        context: Context,
        type: Int,
        baseView: IBaseView?,
        iView: IView?,
        pointEvent: PointEvent,
        listener: OnPayResultListener?
    ) {
        // The let block runs only while the field is null, so this assignment happens once per
        // proxy.
        purchaseMessageAiPresenter ?: let {
            purchaseMessageAiPresenter = PurchaseMessageAiPresenter(this, iView, baseView)
        }
        purchaseMessageAiPresenter!!.getPayList(context, type, iView, pointEvent, listener)

    }

    override fun showPurchaseMessageAiWindow(
        context: Context,
        type: Int,
        baseView: IBaseView?,
        iView: IView?,
        pointEvent: PointEvent,
        info: List<PayInfoBean>,
        listener: OnPayResultListener?
    ) {
        val view =PayWindowProvider().messageAiPurchaseDialog(context,type,info,object : PayWindowProvider.OnPayWindowListener {
            override fun onCloseClick() {
                listener?.onPayCancel()
                iView?.dismissImportantWindow()
            }

            override fun onPayClick(payInfoBean: PayInfoBean) {

                // Posted on every pay click, before payment starts, whatever the outcome.
                StatisticsManager.getInstance().postEvent(pointEvent)

                // With any other Context no payment screen opens, yet the success listener below
                // is still registered.
                if (context is AppCompatActivity) {
                    PayGate.showPaySelect(
                        context,
                        payInfoBean.content,
                       17,
                        payInfoBean.totalFee
                    )
                }

                // Each pay click registers its own listener for "pay_success".
                OneToMoreEventServices.register(
                    arrayOf(
                        "pay_success"
                    ), object : GalnoToEventReceiveListener {
                        override fun eventReceive(
                            action: String,
                            galnoToEventData: GalnoToEventData
                        ) {
                            // Unregistering before the action check makes the listener handle at
                            // most one event.
                            OneToMoreEventServices.unregister(this)
                            if ("pay_success" == action) {
                                baseView?.showToast(R.string.pay_success)
                                iView?.dismissImportantWindow()
                                listener?.onPaySuccess()
                            }
                        }
                    })
            }
        })
        // No cancel listener is passed, so onPayCancel comes only from the close button.
        iView?.showImportantWindow(view)
    }

}
