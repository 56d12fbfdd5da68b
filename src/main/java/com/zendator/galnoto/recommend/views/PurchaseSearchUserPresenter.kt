/*
 * Loads the pay list for the search-user purchase window and passes the cached result back to the
 * IPurchaseSearchUserView it was built with. It shows a toast through the base view on error.
 */
package com.zendator.galnoto.recommend.views

import android.content.Context
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.base.mvp.IView
import com.zendator.galnoto.pay.utils.PayUtils

/**
 * Each presenter builds its own PurchaseSearchUserModel. The IPurchaseSearchUserView is kept as
 * the target of the done callback.
 */
class PurchaseSearchUserPresenter(
    private val iPurchaseFlashCityFilterView: IPurchaseSearchUserView,
    iView: IView?, baseView: IBaseView)
    : BaseMvpPresenter<PurchaseSearchUserModel, IView?>(baseView, iView, PurchaseSearchUserModel()) {

    /**
     * The request is tagged with this presenter's getHttpTag. The context, iView, isFace and
     * vipClick values are passed straight through to the window call.
     */
    fun getPayList(context: Context, iView: IView?, isFace: Boolean, vipClick: (() -> Unit)?) {
        PayUtils.loadPayList(
            getHttpTag(),
            doneCallback = { code ->
                val payListGroupBean = GalnoToApplication.getAppRunCache().payListGroupCache.payListGroupBean
                iPurchaseFlashCityFilterView.showPurchaseSearchUserWindow(context, payListGroupBean ?: return@loadPayList, iView, isFace, vipClick)
            },
            errorCallback = { code, errorMsg ->
                baseView?.showToast(errorMsg)
            }
        )
    }
}
