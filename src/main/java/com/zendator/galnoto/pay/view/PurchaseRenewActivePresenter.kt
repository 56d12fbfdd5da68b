/*
 * Loads the pay list through PayUtils, then passes the whole cached PayListGroupBean to
 * showPurchaseRenewActiveWindow, with the caller's listener.
 */
package com.zendator.galnoto.pay.view

import android.content.Context
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.base.mvp.IView
import com.zendator.galnoto.pay.utils.PayUtils

class PurchaseRenewActivePresenter(
    private val iPurchaseRenewActiveView: IPurchaseRenewActiveView,
    baseView: IBaseView
) : BaseMvpPresenter<PurchaseRenewActiveModel, IPurchaseRenewActiveView>(
    baseView,
    iPurchaseRenewActiveView,
    PurchaseRenewActiveModel()
) {
    fun getPayList(context: Context, iView: IView?, listener: OnPayResult1Listener) {
        // Nothing is shown if the cache is null after loading. The errorCode is ignored and only
        // errorMsg reaches the toast.
        PayUtils.loadPayList(getHttpTag(), {
            GalnoToApplication.getAppRunCache().payListGroupCache.payListGroupBean?.let { info ->
                iPurchaseRenewActiveView.showPurchaseRenewActiveWindow(
                    context,
                    baseView,
                    iView,
                    info,
                    listener
                )
            }

        }, errorCallback = { errorCode, errorMsg ->
            baseView?.showToast(errorMsg)
        })
    }

}
