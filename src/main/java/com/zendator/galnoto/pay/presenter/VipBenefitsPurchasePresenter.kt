/*
 * Drives a VIP purchase screen. It loads the product list into the shared pay cache, requests a
 * signing payload for a recurring Alipay agreement, and opens the Alipay app with it through an
 * ACTION_VIEW intent. A successful launch sets needRequestAliPayResult, and the next onResume
 * posts a delayed message so the result is queried once the user returns. Result queries end in
 * handleResult, which polls again a limited number of times while the server reports pending. The
 * presenter registers for pay events at construction, and detachView unregisters it.
 */
package com.zendator.galnoto.pay.presenter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Message
import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.framework.data.pay.AliPaySignParams
import com.zendator.framework.data.pay.PayResultBean
import com.zendator.framework.utils.DateUtils
import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.library.eventtransmit.GalnoToEventReceiveListener
import com.zendator.library.handler.UiHandler
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.pay.model.VipBenefitsPurchaseModel
import com.zendator.galnoto.pay.track.VipPurchaseSourceTracker
import com.zendator.galnoto.pay.utils.PayUtils
import com.zendator.galnoto.pay.view.VipBenefitsPurchaseView
import java.net.URLEncoder

class VipBenefitsPurchasePresenter(iBaseView: IBaseView, iView: VipBenefitsPurchaseView) :
        BaseMvpPresenter<VipBenefitsPurchaseModel, VipBenefitsPurchaseView>(iBaseView, iView, VipBenefitsPurchaseModel()), GalnoToEventReceiveListener
{

    // Set only after the Alipay app was launched. onResume and the check message read it to decide
    // whether a result query is due, and retryGetResult clears it so one return leads to one
    // query.
    private var needRequestAliPayResult = false
    private val handler = MyHandler(this)
    var updateBlack = false
    // Whether the product being paid upgrades a VIP to the black VIP (one with an upgrade fee).
    var isUpgrade = false

    init
    {
        // Both actions are registered, but eventReceive acts only on pay_success; the matching
        // unregister is in detachView.
        OneToMoreEventServices.register(arrayOf("pay_success", "pay_cancel"), this)
    }

    // On success the view is notified only if the cached group has services; otherwise the loader
    // is just hidden. On failure the page shows a retry action that calls this method again.
    fun loadPayInfo()
    {
        getIView()?.getPageLoadingView()?.showPageLoading()
        PayUtils.loadPayList(httpTag,{
            getIView()?.getPageLoadingView()?.hidePageLoading()
            val payListGroupBean = GalnoToApplication.getAppRunCache().payListGroupCache.payListGroupBean;
            if (null != payListGroupBean?.services )
            {
                getIView()?.whenPayInfoReady()
            }
        },{
            code,msg->
            getIView()?.getPageLoadingView()?.showPageRetry {
                loadPayInfo()
            }
        })
    }

    // Requests signing parameters tagged with the tracked purchase source. On success it stores
    // them in the model and clears any earlier order id before opening Alipay with the agreement
    // info.
    fun getAlipayCycleSign(content: String)
    {
        getBaseView()!!.showLoadingProgress(false)

        val type = VipPurchaseSourceTracker.trackIdForPay
        getModel().getAliPayCycleSign(content,type,object :HttpListener<AliPaySignParams>{
            override fun requestSuccess(t: AliPaySignParams?)
            {
                getBaseView()!!.dismissLoadingProgress()
                getModel().aliPaySignParams = t
                getModel().aliPayOrderId = null
                callAliPayWithIntent(t!!.agreementInfo)
            }

            override fun requestFailed(code: Int, msg: String)
            {
                getBaseView()!!.dismissLoadingProgress()
                getBaseView()!!.showToast(msg)
                // Code 1005 drops the user part of the cached pay list and reloads it, so the page
                // gets a fresh product list after the error toast.
                if (code == 1005)
                {
                    GalnoToApplication.getAppRunCache().payListGroupCache.clearUserData()
                    loadPayInfo()
                }
            }

        })
    }

    // The payload is URL-encoded into the sign_params query value. The flag is set only after
    // startActivity returns; if launching throws, the exception is caught and an install prompt is
    // shown instead.
    fun callAliPayWithIntent(orderInfo:String)
    {
        val url = "alipays://platformapi/startapp?appId=60000157&appClearTop=false&startMultApp=YES&sign_params=" + URLEncoder.encode(orderInfo, "UTF-8")
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(url)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            (getIView() as Context?)?.startActivity(intent)
            needRequestAliPayResult = true
        } catch (e: Exception) {
            getBaseView()?.showToast("未安装支付宝, 请先安装最新版本支付宝")
        }
    }

    // Success goes to handleResult, which is responsible for closing the progress. A failure
    // closes it here and asks the view for the unpaid dialog.
    private fun getAliPayResult()
    {
        getBaseView()!!.showLoadingProgress(false)
        getModel().getAliPayResult(object :HttpListener<PayResultBean>{
            override fun requestSuccess(t: PayResultBean?)
            {
                handleResult(t)
            }

            override fun requestFailed(code: Int, msg: String)
            {
                getBaseView()!!.dismissLoadingProgress()
                getIView()?.showUnPayDialog()
            }

        })
    }
    // A null bean or an unknown status falls to the else branch and only closes the progress.
    private fun handleResult(payResultBean:PayResultBean?)
    {
        when(payResultBean?.status)
        {
            "ok" ->
            {
                getBaseView()?.dismissLoadingProgress()
                // The remaining VIP days are derived from privilege.vipTL, so an ok result must
                // carry a privilege.
                getIView()?.onAlipayCycleSignSuccess(DateUtils.durationDayTimeToNow(payResultBean!!.privilege!!.vipTL),payResultBean)
                // Zeroing the cached discount values ends the discount period for later price
                // choices; for example, VipManualPresenter compares discountTL with the current
                // time.
                GalnoToApplication.getAppRunCache().discountTL = 0
                GalnoToApplication.getAppRunCache().discountValue = 0
            }
            "pending"->
            {
                // Pending keeps the progress visible and re-queries after 2 s. The counter is
                // raised after the check, so with payTimes at 0 this allows three retries (0, 1,
                // 2), and the fourth pending answer just closes the progress.
                if (getModel().payTimes < 3)
                {
                    handler.sendEmptyMessageDelayed(MyHandler.MESSAGE_KEY_RETRY_GET_RESULT,2000)
                }
                else
                {
                    getBaseView()?.dismissLoadingProgress()
                }
                getModel().payTimes = getModel().payTimes+1
            }
            "unpaid"->{
                getBaseView()?.dismissLoadingProgress()
                getBaseView()?.showToast("支付取消！")
            }
            "closed"->
            {
                getBaseView()?.dismissLoadingProgress()
                getBaseView()?.showToast("支付取消！")
            }
            else->
            {
                getBaseView()?.dismissLoadingProgress()
            }
        }

    }


    //重试查询支付结果
    fun retryGetResult()
    {
        // Clearing the flag first stops a later onResume from queuing another query for the same
        // payment.
        needRequestAliPayResult=false
        getAliPayResult()
    }

    override fun detachView() {
        super.detachView()
        OneToMoreEventServices.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        if (needRequestAliPayResult)
        {
            // The query goes through the handler after 100 ms, and the handler re-reads the flag,
            // so a query already started by a retry is not repeated.
            handler.sendEmptyMessageDelayed(MyHandler.MESSAGE_KEY_CHECK_NETWORK,100)
        }

    }

    override fun eventReceive(action: String, data: GalnoToEventData)
    {
        // Reacts only to pay_success even though pay_cancel is also registered. After notifying
        // the view, it finishes the hosting activity.
        if ("pay_success" == action)
        {
            getIView()?.onPaySuccess(data.entity == 3)
            getBaseView()?.finishActivity()
        }
    }


    // Delayed messages reach the presenter through getWRef.
    private class MyHandler(presenter: VipBenefitsPurchasePresenter):UiHandler<VipBenefitsPurchasePresenter>(presenter)
    {
        companion object{
            const val MESSAGE_KEY_RETRY_GET_RESULT = 2
            const val MESSAGE_KEY_CHECK_NETWORK = 4
        }
        /**
         * RETRY messages come from pending polling and always query. CHECK_NETWORK messages come
         * from onResume and query only while the flag is still set.
         */
        override fun handleMessage(msg: Message)
        {
            super.handleMessage(msg)
            when(msg.what)
            {
                MESSAGE_KEY_RETRY_GET_RESULT->
                {
                    getWRef()!!.retryGetResult()
                }
                MESSAGE_KEY_CHECK_NETWORK->
                {
                    if (getWRef()!!.needRequestAliPayResult)
                    {
                        getWRef()!!.retryGetResult()
                    }
                }
            }
        }
    }
}
