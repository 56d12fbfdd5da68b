/*
 * Loads the pay list under the presenter's httpTag and hands the view the ordered "aichat" pay
 * entries to show a purchase window. On success it reads the group from the app run cache rather
 * than from the callback. On failure it shows the error message as a toast.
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
import com.zendator.galnoto.statistics.PointEvent

class PurchaseMessageAiPresenter(
    private val iPurchaseMessageAiView: IPurchaseMessageAiView,
    iView: IView?,
    baseView: IBaseView?
) : BaseMvpPresenter<BaseMvpModel, IView?>(baseView, iView, BaseMvpModel()) {
    fun getPayList(
        context: Context,
        type: Int,
        iView: IView?,
        pointEvent: PointEvent,
        listener: OnPayResultListener?
    ) {
        PayUtils.loadPayList(httpTag, {
            val payListGroupBean =
                GalnoToApplication.getAppRunCache().payListGroupCache.payListGroupBean
            // With no cached group after a successful load, no window is shown and the listener is
            // never called.
            if (payListGroupBean != null) {
                iPurchaseMessageAiView.showPurchaseMessageAiWindow(
                    context,
                    type,
                    baseView,
                    iView,
                    pointEvent,
                    findBlackVipPayInfo(payListGroupBean),
                    listener
                )
            }
        }, { _, message ->
            baseView?.showToast(message)
        })
    }

    private fun findBlackVipPayInfo(payListGroupBean: PayListGroupBean): List<PayInfoBean> {
        // Entries are ordered by ascending value, so values 3, 1, 2 become 1, 2, 3. A missing
        // services or aichat list yields an empty list.
        val payList = payListGroupBean.services?.aichat?.sortedBy { it.value }
        return if (payList != null) {
            payList.toMutableList()
        } else {
            mutableListOf()
        }
    }
}
