/*
 * Loads the pay list through PayUtils, then reads the cached PayListGroupBean from the app run
 * cache and shows a talk purchase window with its chat packages. The gender and avatar are passed
 * through to the view unchanged. On a load error, only the error message is shown as a toast.
 */
package com.zendator.galnoto.pay.view

import android.content.Context
import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.framework.data.pay.PayListGroupBean
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.base.mvp.IView
import com.zendator.galnoto.pay.utils.PayUtils

class PurchasePraisePresenter(
    private val iPurchasePraiseView: IPurchaseTalkView,
    iView: IView?,
    baseView: IBaseView?
) : BaseMvpPresenter<BaseMvpModel, IView?>(baseView, iView, BaseMvpModel()) {
    fun getPayList(context: Context, iView: IView?, gender: Int, avatar: String?,listener: OnPayResultListener?) {
        // The success callback reads the shared cache, not a callback argument. If that cache is
        // still null, no window appears and the listener is never called.
        PayUtils.loadPayList(getHttpTag(), {
            GalnoToApplication.getAppRunCache().payListGroupCache.payListGroupBean?.let { info ->
                iPurchasePraiseView.showPurchaseTalkWindow(
                    context,
                    baseView,
                    iView,
                    findBlackVipPayInfo(info),
                    gender,
                    avatar,
                    listener
                )
            }

        }, errorCallback = { errorCode, errorMsg ->
            baseView?.showToast(errorMsg)
        })

    }

    /**
     * For example, chat values 30, 10, 20 come back in the order 10, 20, 30.
     */
    private fun findBlackVipPayInfo(payListGroupBean: PayListGroupBean): List<PayInfoBean> {
        // Chat packages sorted by value; empty list when none are available
        return payListGroupBean.services?.chat?.sortedBy { it.value }?.toMutableList()
            ?: mutableListOf()
    }
}
