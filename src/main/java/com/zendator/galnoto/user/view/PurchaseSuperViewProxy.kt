/*
 * Shows super-like purchase popups and handles the payment started from them.
 * preparePurchaseSuperWindow creates a single PurchaseSuperPresenter on first use, asks it for the
 * pay list, records the source page and posts a popup statistic. showPurchaseSuperWindow picks one
 * of two PayWindowProvider dialogs, depending on whether a target user is given. Both pay paths
 * open PayGate's selector only for an AppCompatActivity context. They then register a one-shot
 * listener for "pay_success" and "pay_cancel" that, on success, closes the window and posts a
 * statistic tagged with fromPage, the state shared between preparation and these callbacks.
 */
package com.zendator.galnoto.user.view

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.framework.data.pay.PayListGroupBean
import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.library.eventtransmit.GalnoToEventReceiveListener
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.base.mvp.IView
import com.zendator.galnoto.pay.PayGate
import com.zendator.galnoto.pay.view.PayWindowProvider
import com.zendator.galnoto.recommend.widget.RecommendImportWindowProvider
import com.zendator.galnoto.statistics.PointConstants
import com.zendator.galnoto.statistics.StatisticsManager
import com.zendator.galnoto.tools.SpannableStringUtils
import com.zendator.galnoto.tools.ext.getString
import com.zendator.galnoto.user.beans.SimpleUserInfo
import com.zendator.galnoto.views.Common4Dialog
import com.zendator.galnoto.views.CommonDialog

class PurchaseSuperViewProxy : IPurchaseSuperView {

    /**
     * Assigned on every prepare call and read only when a payment succeeds; null or empty
     * suppresses the success statistic.
     */
    private var fromPage:String? = null

    override fun detachPurchaseSuperView() {
        purchaseSuperPresenter?.detachView()
    }

    /**
     * Built on the first prepare call and then reused, so its constructor keeps the importView and
     * listView from that first call.
     */
    private var purchaseSuperPresenter: PurchaseSuperPresenter? = null
    override fun preparePurchaseSuperWindow(
        context: Context,
        from: String,
        toUser: SimpleUserInfo?,
        listView:IBaseView?,
        importView:IView?,
        vipClick:(()->Unit)?
    ) {
        if (null == purchaseSuperPresenter){
            purchaseSuperPresenter = PurchaseSuperPresenter(this,importView,listView)
        }
        // Later calls still pass their own context, target, importView and vipClick here, even
        // though the presenter keeps its original views.
        purchaseSuperPresenter!!.getPayList(context,toUser,importView,vipClick)
        fromPage = from
        // An empty source posts no popup statistic; testGroup is always sent as an empty string.
        if(from.isNotEmpty()){ StatisticsManager.getInstance().postEvent(PointConstants.purches_popup_superlike,
            Pair("source", from),
            Pair("testGroup", ""))}
    }

    override fun showPurchaseSuperWindow(context: Context,toUser: SimpleUserInfo?,
                                         info: PayListGroupBean, importView:IView?,vipClick:(()->Unit)?) {
        val payWindowProvider = PayWindowProvider()

        // A null target selects superLikeDialog with OnPaySuperLikeListener; a given user selects
        // superLikeNullDialog with OnPayVipListener.
        if(toUser==null){
            val listener =  object :PayWindowProvider.OnPaySuperLikeListener{
                override fun onPay(payInfoBean: PayInfoBean) {
                    // Users lacking the super privilege must confirm in a dialog first; only the
                    // positive button reaches noUserPay, and the negative button does nothing.
                    if(!AccountRuntimeServices.myProfileStore.get().inSuperPrivilege()){
                        Common4Dialog(context).let {
                            it.setTitle(getString(R.string.pay_dialog_title))
                            it.setMessage(SpannableStringUtils.parseAnnotationStr(context,R.string.pay_dialog_content))
                            it.setPositive(getString(R.string.pay_dialog_btn))
                            it.setNegative(getString(R.string.photos_album_bottomsheet_cancel))
                            it.withOnClickBottomListener(object : CommonDialog.OnClickBottomListener{
                                override fun onPositiveClick() {
                                    noUserPay(context,payInfoBean,importView)
                                }

                                override fun onNegativeClick() {
                                }
                            }).show()
                        }
                    }else{
                        noUserPay(context,payInfoBean,importView)
                    }
                }

                override fun onInvite() {
                    // This path closes the window without animation before the VIP action; the
                    // user-targeted onInvite uses the animated dismissal.
                    importView?.dismissImportantWindowWithoutAnim()
                    vipClick?.invoke()
                }

                override fun onCancel() {
                    importView?.dismissImportantWindow()
                }
            }
            importView?.showImportantWindow(payWindowProvider.superLikeDialog(context, info, 0, listener))
        }else{
            val listener =  object :PayWindowProvider.OnPayVipListener{
                override fun superLikeHelp() {
                    // superGuide may yield null, in which case nothing is shown; its callback
                    // closes whatever important window is open.
                    RecommendImportWindowProvider.getInstance().superGuide(context) {
                        importView?.dismissImportantWindow()
                    }?.let { importView?.showImportantWindow(it) }
                }

                override fun onPay(payInfoBean: PayInfoBean) {
                    // With any other Context no selector opens, but the event listener below is
                    // still registered.
                    if (context is AppCompatActivity){
                        PayGate.showPaySelect(context, payInfoBean.content, 1, payInfoBean.totalFee)
                    }

                    OneToMoreEventServices.register(arrayOf("pay_success", "pay_cancel"),object :GalnoToEventReceiveListener{
                        override fun eventReceive(action: String, galnoToEventData: GalnoToEventData) {
                            // Removing itself on the first event makes the listener one-shot; a
                            // "pay_cancel" only unregisters it and leaves the window open.
                            OneToMoreEventServices.unregister(this)

                            if("pay_success"==action){
                                importView?.dismissImportantWindow()
                                if(fromPage.isNullOrEmpty().not())
                                StatisticsManager.getInstance().postEvent(PointConstants.paysuccess_purches_popup_superlike,
                                    Pair("source", fromPage),
                                    Pair("testGroup", ""))
                            }
                        }
                    })
                }

                override fun onInvite() {
                    importView?.dismissImportantWindow()
                    vipClick?.invoke()
                }

                override fun onCancel() {
                    importView?.dismissImportantWindow()
                }
            }
            importView?.showImportantWindow(payWindowProvider.superLikeNullDialog(context, toUser, info,listener))

        }

    }
    /**
     * Pay path for the no-target dialog, reached either directly or after the privilege
     * confirmation.
     */
    private fun noUserPay(context: Context, payInfoBean: PayInfoBean,importView:IView?){
        if (context is AppCompatActivity){
            PayGate.showPaySelect(context, payInfoBean.content, 1, payInfoBean.totalFee)
        }

        // Same one-shot handling as the user-targeted onPay: the first matching event unregisters
        // the listener, and only success closes the window and posts the statistic.
        OneToMoreEventServices.register(arrayOf("pay_success", "pay_cancel"),object : GalnoToEventReceiveListener {
            override fun eventReceive(action: String, galnoToEventData: GalnoToEventData) {
                OneToMoreEventServices.unregister(this)

                if("pay_success"==action){
                    importView?.dismissImportantWindow()
                    if(fromPage.isNullOrEmpty().not())
                    StatisticsManager.getInstance().postEvent(PointConstants.paysuccess_purches_popup_superlike,
                        Pair("source", fromPage),
                        Pair("testGroup", ""))
                }
            }
        })

    }

}
