/*
 * Makes IPurchaseSearchUserView concrete by holding one presenter that loads the pay list and
 * calls back into showPurchaseSearchUserWindow. That method builds a search card through
 * PayWindowProvider and shows it as iView's important window. A pay click opens pay selection and
 * waits for one pay result event, which dismisses the window and logs statistics on success.
 * preparePurchaseSearchUserWindow must run first, because it is the only place that sets the
 * lateinit fromPage and source that the success handler reads.
 */
package com.zendator.galnoto.recommend.views

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.framework.data.pay.PayListGroupBean
import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.library.eventtransmit.GalnoToEventReceiveListener
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.base.mvp.IImportantWindowView
import com.zendator.galnoto.base.mvp.IView
import com.zendator.galnoto.pay.PayGate
import com.zendator.galnoto.pay.view.PayWindowProvider
import com.zendator.galnoto.statistics.PointConstants
import com.zendator.galnoto.statistics.StatisticsManager

class PurchaseSearchUserProxy: IPurchaseSearchUserView {

    /**
     * Created on the first prepare call and reused after that, so the baseView and iView given to
     * its constructor come from that first call.
     */
    private var purchaseSearchUserPresenter: PurchaseSearchUserPresenter? = null
    /**
     * Reading fromPage or source before preparePurchaseSearchUserWindow sets them throws, because
     * they are lateinit.
     */
    lateinit var fromPage: String
    lateinit var source: String

    override fun detachPurchaseSearchUserView() {
        // Does nothing if prepare was never called.
        purchaseSearchUserPresenter?.detachView()
    }

    override fun preparePurchaseSearchUserWindow(context: Context, from: String, source: String, baseView: IBaseView, iView: IView?, isFace: Boolean, vipClick: (() -> Unit)?) {
        // A later call reuses the existing presenter, so any error toast still goes to the first
        // baseView. Only getPayList receives the new iView.
        if (null == purchaseSearchUserPresenter) {
            purchaseSearchUserPresenter = PurchaseSearchUserPresenter(this, iView, baseView)
        }
        purchaseSearchUserPresenter!!.getPayList(context, iView, isFace, vipClick)
        fromPage = from
        this.source = source
        // Logs two events, the search purchase popup with fromPage and the unlock-card popup with
        // source.
        StatisticsManager.instance.postSourceEvent(PointConstants.purches_popup_search, fromPage)
        StatisticsManager.instance.postSourceEvent(PointConstants.popup_unlockCard, source)
    }

    override fun showPurchaseSearchUserWindow(context: Context,  info: PayListGroupBean, iView: IView?, isFace: Boolean, click: (() -> Unit)?) {
        val provider = PayWindowProvider()
        // Closing the window only dismisses iView's important window, and does nothing when iView
        // is null.
        val po = object: PayWindowProvider.OnPayWindowListener {
            override fun onCloseClick() {
                iView?.dismissImportantWindow()
            }

            override fun onPayClick(payInfoBean: PayInfoBean) {
                // The pay sheet opens only when the context is an AppCompatActivity. The listener
                // below still registers for other contexts.
                if (context is AppCompatActivity) {
                    PayGate.showPaySelect(context, payInfoBean.content, 7, payInfoBean.totalFee)
                }

                // Each pay click registers a new listener for both actions. It unregisters itself
                // on the first event it receives, so each listener handles exactly one outcome,
                // and pay_cancel simply removes it.
                OneToMoreEventServices.register(arrayOf("pay_success", "pay_cancel"), object: GalnoToEventReceiveListener{
                    override fun eventReceive(action: String, galnoToEventData: GalnoToEventData) {
                        OneToMoreEventServices.unregister(this)
                        if ("pay_success" == action) {
                            //消除付费建议弹窗
                            iView?.dismissImportantWindow()
                            // The success logs mirror the popup events from prepare, using the
                            // same fromPage and source values.
                            StatisticsManager.instance.postSourceEvent(PointConstants.paysuccess_purches_popup_search, fromPage)
                            StatisticsManager.instance.postSourceEvent(PointConstants.paysuccess_unlockCard, source)
                        }
                    }
                })
            }
        }
        // searchCard builds the window from the loaded pay list, isFace and the listener. Nothing
        // is shown when iView is null.
        iView?.showImportantWindow(provider.searchCard(context, info, isFace, po))
    }
}
