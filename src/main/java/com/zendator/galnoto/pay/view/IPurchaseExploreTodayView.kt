/*
 * Two-step contract for the explore-today purchase window. The presenter's load callback calls
 * show with the cached pay list.
 */
package com.zendator.galnoto.pay.view

import android.content.Context

import com.zendator.framework.data.pay.PayListGroupBean
import com.zendator.shared.data.ProfileAvatar
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.base.mvp.IView
import com.zendator.galnoto.screen.pay.ExploreTodayPurchaseTrigger

interface IPurchaseExploreTodayView {
    /**
     * Takes no pay list and requires non-null base and view objects; the target profile defaults
     * to null and the trigger to General.
     */
    fun preparePurchaseExploreTodayWindow(
        context: Context,
        baseView: IBaseView,
        iView: IView,
        from: String?,
        listener: OnPayResult1Listener,
        targetProfile: ProfileAvatar? = null,
        trigger: ExploreTodayPurchaseTrigger = ExploreTodayPurchaseTrigger.General,
    )

    /**
     * Receives the loaded pay list; here the base and view objects may be null.
     */
    fun showPurchaseExploreTodayWindow(
        context: Context,
        baseView: IBaseView?,
        iView: IView?,
        info: PayListGroupBean,
        from: String?,
        listener: OnPayResult1Listener,
        targetProfile: ProfileAvatar? = null,
        trigger: ExploreTodayPurchaseTrigger = ExploreTodayPurchaseTrigger.General,
    )
}
