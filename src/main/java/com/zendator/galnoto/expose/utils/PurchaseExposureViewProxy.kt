/*
 * Adapts the purchase-exposure view contract onto a pay dialog, a pay-selection screen and pay
 * result events, with PurchaseExposurePresenter doing the data work. preparePurchaseExposureWindow
 * stores the source, logs an impression, creates the presenter on first use and asks it for the
 * pay list. showPurchaseExposureWindow builds the dialog, sends the chosen item's content to the
 * presenter's check and shows the dialog through iView. jumpPurchase opens pay selection and waits
 * for the result event. The presenter and the stored source are the state these calls share, so
 * preparePurchaseExposureWindow has to run first for pay clicks and success statistics to use
 * them.
 */
package com.zendator.galnoto.expose.utils

import android.content.Context

import com.zendator.core.common.preference.PreferenceServices
import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.library.eventtransmit.GalnoToEventReceiveListener
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.base.mvp.IView
import com.zendator.galnoto.data.bean.expose.ExposePlanBean
import com.zendator.galnoto.pay.PayGate
import com.zendator.galnoto.pay.view.OnPayResultListener
import com.zendator.galnoto.pay.view.PayWindowProvider
import com.zendator.galnoto.statistics.PointConstants
import com.zendator.galnoto.statistics.StatisticsManager

class PurchaseExposureViewProxy : IPurchaseExposureView {
    /**
     * Created once by the first preparePurchaseExposureWindow call and reused afterwards; stays
     * null until then.
     */
    private var purchaseExposurePresenter: PurchaseExposurePresenter? = null
    /**
     * Source of the most recent prepare call, later attached to the pay-success statistic in
     * jumpPurchase.
     */
    private var from: String? = null

    override fun preparePurchaseExposureWindow(context: Context, baseView: IBaseView?, iView: IView?, from: String, listener: OnPayResultListener) {
        this.from = from
        StatisticsManager.getInstance().postSourceEvent(PointConstants.popup_extraImpression, from)
        // Later calls keep the first presenter, so the iView and baseView passed to them are not
        // handed to it.
        if (purchaseExposurePresenter == null) {
            purchaseExposurePresenter = PurchaseExposurePresenter(this, iView, baseView)
        }
        purchaseExposurePresenter?.getPayList(context, listener)
    }

    override fun showPurchaseExposureWindow(context: Context, baseView: IBaseView?, iView: IView?, payInfoBean: List<PayInfoBean>, plan: ExposePlanBean?, listener: OnPayResultListener) {
        val purchaseView = PayWindowProvider().exposurePurchaseDialog(context, payInfoBean, plan, object : PayWindowProvider.OnPayWindowListener {
            override fun onPayClick(payInfoBean: PayInfoBean) {
                // Does nothing when no prepare call has created the presenter; otherwise passes
                // the item's content and the caller's listener on.
                purchaseExposurePresenter?.check(context, payInfoBean.content, listener)
            }

            override fun onCloseClick() {
                iView?.dismissImportantWindow()
            }

        })

        iView?.showImportantWindow(purchaseView)

        // Reads the profile store twice to label the event with the user's gender and whether they
        // hold the black privilege when the popup is shown.
        StatisticsManager.getInstance().postEvent(PointConstants.purches_popup_boost, "gender" to if (AccountRuntimeServices.myProfileStore.get().isShe) "女" else "男", "vip_status" to if (AccountRuntimeServices.myProfileStore.get().inBlackPrivilege()) "用户触发弹窗时是黑金VIP" else "用户触发弹窗时不是黑金VIP")
    }

    override fun jumpPurchase(context: Context, iView: IView?, content: String, listener: OnPayResultListener) {
        // 15 is the pay entry id of the exposure purchase
        PayGate.showPaySelect(context, content, 15, 0f)
        // A new listener is registered on every call. It unregisters itself after a
        // pay_success for entry 15 or after a pay_cancel event.
        OneToMoreEventServices.register(arrayOf("pay_success", "pay_cancel"), object : GalnoToEventReceiveListener {
            override fun eventReceive(action: String, data: GalnoToEventData) {
                if (action == "pay_cancel") {
                    OneToMoreEventServices.unregister(this)
                    return
                }
                // Success events whose entity is not the Int 15 come from other pay entries, so
                // they are ignored and the listener stays registered.
                if (action == "pay_success" && data.entity.let { it is Int && it == 15 }) {
                    ExposureEntryCacheSync.onPlanStarted()
                    listener.onPaySuccess()
                    OneToMoreEventServices.unregister(this)
                    iView?.dismissImportantWindow()
                    // Records in preferences that an exposure purchase has succeeded.
                    PreferenceServices.getStore().put("used_expose", true)

                    // Qualified this is needed because a plain this here is the event listener
                    // object.
                    StatisticsManager.getInstance().postSourceEvent(PointConstants.paysuccess_purches_popup_extraImpression, this@PurchaseExposureViewProxy.from)

                    StatisticsManager.getInstance().postEvent(PointConstants.paysuccess_purches_popup_boost, "gender" to if (AccountRuntimeServices.myProfileStore.get().isShe) "女" else "男", "vip_status" to if (AccountRuntimeServices.myProfileStore.get().inBlackPrivilege()) "用户购买成功时是黑金VIP" else "用户购买成功时不是黑金VIP")

                }

            }

        })
    }
}
