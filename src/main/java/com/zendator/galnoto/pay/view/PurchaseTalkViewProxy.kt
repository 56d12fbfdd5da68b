/*
 * Drives a purchase dialog. preparePurchaseTalkWindow creates one PurchasePraisePresenter on its
 * first call, bound to this proxy and the views given then, and asks it for the pay list.
 * showPurchaseTalkWindow builds the dialog from a PayInfoBean list and shows it through iView as
 * an important window. Closing the dialog reports a cancel and dismisses it. Choosing an item
 * opens the payment selector, then waits for a "pay_success" event before it shows a toast,
 * dismisses the dialog and reports success.
 */
package com.zendator.galnoto.pay.view

import android.content.Context

import androidx.appcompat.app.AppCompatActivity

import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.library.eventtransmit.GalnoToEventReceiveListener
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.base.mvp.IImportantWindowView
import com.zendator.galnoto.base.mvp.IView
import com.zendator.galnoto.pay.PayGate

class PurchaseTalkViewProxy : IPurchaseTalkView {

    /**
     * Set on the first preparePurchaseTalkWindow call and reused after that, so later calls keep
     * the iView and baseView from the first call, even if they pass different ones.
     */
    private var purchaseSuperPresenter: PurchasePraisePresenter? = null

    override fun preparePurchaseTalkWindow(
        context: Context,
        baseView: IBaseView?,
        iView: IView?,
        gender: Int,
        avatar: String?,
        listener: OnPayResultListener?
    ) {
        if (purchaseSuperPresenter == null) {
            purchaseSuperPresenter =
                PurchasePraisePresenter(this, iView, baseView)
        }

        purchaseSuperPresenter!!.getPayList(
            context, iView, gender, avatar, listener
        )
    }

    override fun showPurchaseTalkWindow(
        context: Context,
        baseView: IBaseView?,
        iView: IView?,
        info: List<PayInfoBean>,
        gender: Int,
        avatar: String?,
        listener: OnPayResultListener?
    ) {
        val dialogView = PayWindowProvider().talkPurchaseDialog(
            context, gender, avatar, info,
            object : PayWindowProvider.OnPayWindowListener {
                override fun onCloseClick() {
                    listener?.onPayCancel()
                    iView?.dismissImportantWindow()
                }

                override fun onPayClick(payInfoBean: PayInfoBean) {
                    // The payment selector opens only when the context is an AppCompatActivity.
                    // The success listener below is still registered when it is not.
                    if (context is AppCompatActivity) {
                        PayGate.showPaySelect(
                            context,
                            payInfoBean.content,
                            16,
                            payInfoBean.totalFee
                        )
                    }

                    // Wait for the payment result, then close the window once it succeeds
                    OneToMoreEventServices.register(
                        arrayOf("pay_success"),
                        object : GalnoToEventReceiveListener {
                            override fun eventReceive(
                                action: String,
                                galnoToEventData: GalnoToEventData
                            ) {
                                // Unregisters on the first event received, so one registration
                                // handles at most one result. Each pay click adds a fresh
                                // registration.
                                OneToMoreEventServices.unregister(this)
                                if ("pay_success" == action) {
                                    baseView?.showToast(2131822991)
                                    iView?.dismissImportantWindow()
                                    listener?.onPaySuccess()
                                }
                            }
                        })
                }
            })
        // The dialog is shown only when iView is non-null. The close and success paths dismiss it
        // through the same iView.
        iView?.showImportantWindow(dialogView)
    }
}
