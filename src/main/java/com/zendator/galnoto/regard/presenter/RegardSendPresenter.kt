/*
 * Sends a regard message for the user held by the model. When the server reports that sending is
 * not allowed, it loads the pay list and asks the view to pay for the lowest-value regard service.
 * Two events lead to onSendSuccess. The first is "send_regard_success" for the same uid, which is
 * only received after registerListener. The second is "pay_success", which is registered only when
 * getPayList runs with listen true and is dropped as soon as it arrives. detachView unregisters
 * every event.
 */
package com.zendator.galnoto.regard.presenter

import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.framework.data.pay.PayListGroupBean
import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.library.eventtransmit.GalnoToEventReceiveListener
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.pay.utils.PayUtils
import com.zendator.galnoto.regard.bean.RegardUserItemBean
import com.zendator.galnoto.regard.model.RegardSendModel
import com.zendator.galnoto.regard.view.IRegardSendView

/**
 * 发送关注
 */
class RegardSendPresenter(baseView: IBaseView, iView: IRegardSendView) :
    BaseMvpPresenter<RegardSendModel?, IRegardSendView?>(baseView, iView, RegardSendModel()),
    GalnoToEventReceiveListener {
    fun getUserBean(): RegardUserItemBean? {
        return model!!.regardUserItemBean
    }

    fun registerListener() {
        OneToMoreEventServices.register(arrayOf("send_regard_success"), this)
    }

    override fun detachView() {
        super.detachView()
        OneToMoreEventServices.unregister(this)
    }

    override fun eventReceive(action: String, data: GalnoToEventData) {
        when (action) {
            "send_regard_success" -> if (data.entity == getUserBean()?.uid) {
                iView?.onSendSuccess()
            }

            "pay_success" -> {
                // Handled once: unregistering here stops a later payment from firing onSendSuccess
                // again.
                OneToMoreEventServices.unregister(arrayOf("pay_success"), this)
                iView?.onSendSuccess()
            }
        }
    }


    /**
     * 发送关注
     */
    fun send(content: String) {
        // The progress shown here is dismissed first in both callbacks.
        baseView?.showLoadingProgress()
        model!!.send(content, object : HttpListener<Boolean?> {
            override fun requestSuccess(big: Boolean?) {
                baseView?.dismissLoadingProgress()
                // Only an explicit true counts as sent. Both false and null lead to the pay list
                // with listening turned on.
                if (big == true) {
                    iView?.onSendSuccess()
                } else {
                    //超过权限-需要购买
                    getPayList(true)
                }
            }

            override fun requestFailed(code: Int, msg: String) {
                baseView?.dismissLoadingProgress()
                when (code) {
                    // Codes 400 and 1004 get their own messages, but only 1004 also reports
                    // onSendFail. Any other code shows the server's message.
                    400 -> baseView?.showToast(R.string.regard_send_error_remark)
                    1004 -> {
                        baseView?.showToast(R.string.regard_send_error_user)
                        iView?.onSendFail()
                    }

                    else -> baseView?.showToast(msg)
                }
            }
        })
    }

    /**
     * 拉取支付列表
     */
    fun getPayList(listen: Boolean) {
        // The callback's argument is ignored and the data is read from the app run cache. If that
        // cache is empty, nothing happens.
        PayUtils.loadPayList(httpTag, { _ ->
            val payListGroupBean = GalnoToApplication.getAppRunCache().payListGroupCache.payListGroupBean
            if (null != payListGroupBean) {
                if (listen) {
                    OneToMoreEventServices.register(
                        arrayOf("pay_success"),
                        this
                    )
                    // After sorting, element 0 is the lowest-value regard service.
                    iView?.toPay(findBlackVipPayInfo(payListGroupBean)[0])
                }
                // The view always gets the price, whether or not a payment was started.
                iView?.onGetPrice(findBlackVipPayInfo(payListGroupBean)[0])
            }
        }, { _, msg -> baseView?.showToast(msg) })
    }

    /**
     * 获取当前服务价格
     */
    private fun findBlackVipPayInfo(payListGroupBean: PayListGroupBean): MutableList<PayInfoBean> {
        // Sorts ascending by value. For example, values 30, 6 and 12 become 6, 12 and 30, so index
        // 0 is 6. If there are no services or no regard list, the result is an empty list.
        return payListGroupBean.services?.regard?.sortedBy { payInfoBean ->
            payInfoBean.value
        }?.toMutableList() ?: mutableListOf()
    }
}
