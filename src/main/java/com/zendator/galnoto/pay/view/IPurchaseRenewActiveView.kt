/*
 * Prepare-and-show pair for the renew purchase window. Prepare needs non-null base and view
 * objects, while show accepts nulls together with the loaded pay list group.
 */
package com.zendator.galnoto.pay.view

import android.content.Context

import com.zendator.framework.data.pay.PayListGroupBean
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.base.mvp.IView

interface IPurchaseRenewActiveView {
    fun preparePurchaseRenewActiveWindow(context: Context, baseView: IBaseView,
                                         iView: IView, listener: OnPayResult1Listener)
    fun showPurchaseRenewActiveWindow(context: Context, baseView: IBaseView?,
                                      iView: IView?, info: PayListGroupBean, listener: OnPayResult1Listener)
}
