/*
 * Loads the pay list and, when the load succeeds, asks the explore-today view to show its purchase
 * window with the cached list. The view given to the constructor serves both as the presenter's
 * view and as the target of the show call. Each presenter gets a new model. When the load fails,
 * the only result is a toast.
 */
package com.zendator.galnoto.pay.view

import android.content.Context

import com.zendator.shared.data.ProfileAvatar
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.base.mvp.IView
import com.zendator.galnoto.pay.utils.PayUtils
import com.zendator.galnoto.screen.pay.ExploreTodayPurchaseTrigger

class PurchaseExploreTodayPresenter(
    private val iPurchaseRecoverView: IPurchaseExploreTodayView,
    iView: IView,
    baseView: IBaseView,
) : BaseMvpPresenter<PurchaseExploreTodayModel, IPurchaseExploreTodayView>(
    baseView, iPurchaseRecoverView, PurchaseExploreTodayModel()
) {

    fun getPayList(
        context: Context,
        iView: IView?,
        from: String?,
        listener: OnPayResult1Listener,
        targetProfile: ProfileAvatar?,
        trigger: ExploreTodayPurchaseTrigger,
    ) {

        // The success callback ignores its Int and shows whatever list the app run cache holds at
        // that point. The failure callback shows no toast when the base view is null.
        PayUtils.loadPayList(
            getHttpTag(),
            { _: Int ->
                val app = GalnoToApplication.getAppRunCache()
                val info = app.payListGroupCache.payListGroupBean
                // When the cache holds no list, no window opens and the listener is not called.
                if (info != null) {
                    iPurchaseRecoverView.showPurchaseExploreTodayWindow(
                        context,
                        getBaseView(),
                        iView,
                        info,
                        from,
                        listener,
                        targetProfile,
                        trigger,
                    )
                }
            },
            { _: Int, message: String ->
                getBaseView()?.showToast(message)
            }
        )

    }
}
