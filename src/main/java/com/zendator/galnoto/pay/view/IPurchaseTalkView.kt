/*
 * Prepare-and-show pair for the talk purchase window. Both methods carry gender, a nullable avatar
 * string and a nullable listener; only show also takes the list of pay items.
 */
package com.zendator.galnoto.pay.view

import android.content.Context

import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.base.mvp.IView

interface IPurchaseTalkView {
    fun preparePurchaseTalkWindow(
        context: Context,
        baseView: IBaseView?,
        iView: IView?,
        gender: Int,
        avatar: String?,
        listener: OnPayResultListener?
    )

    fun showPurchaseTalkWindow(
        context: Context,
        baseView: IBaseView?,
        iView: IView?,
        info: List<PayInfoBean>,
        gender: Int,
        avatar: String?,
        listener: OnPayResultListener?
    )
}
