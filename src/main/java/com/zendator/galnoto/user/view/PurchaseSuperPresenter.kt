/*
 * Presenter that loads the pay list through PayUtils and, when the load succeeds, hands the cached
 * pay list group to the purchase super view to open its window. Load failures are shown as a
 * toast.
 */
package com.zendator.galnoto.user.view

import android.content.Context
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.base.mvp.IView
import com.zendator.galnoto.pay.utils.PayUtils
import com.zendator.galnoto.user.beans.SimpleUserInfo

class PurchaseSuperPresenter(
    private val iPurchaseSuperView: IPurchaseSuperView,
    iView: IView?,
    baseView: IBaseView?
) : BaseMvpPresenter<PurchaseSuperModel, IView?>(baseView, iView, PurchaseSuperModel()) {

    /**
     * The success callback ignores its argument and reads the app run cache instead, so if the
     * cache holds no bean, no window opens. On failure the message is shown through baseView, and
     * nothing is shown when baseView is null.
     */
    fun getPayList(context: Context, user: SimpleUserInfo?, iView: IView?, vipClick: (() -> Unit)?) {
        //支付列表
        PayUtils.loadPayList(httpTag, { _ ->
            GalnoToApplication.getAppRunCache().payListGroupCache.payListGroupBean?.let {
                iPurchaseSuperView.showPurchaseSuperWindow(context, user, it, iView, vipClick)
            }
        }, { _, message ->
            baseView?.showToast(message)
        })
    }
}
