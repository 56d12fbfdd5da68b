/*
 * Declares the callbacks a purchase-exposure presenter uses to open windows or jump to purchase.
 * Each callback receives the pay result listener so the outcome can be reported back to the
 * caller.
 */
package com.zendator.galnoto.expose.utils

import android.content.Context

import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.base.mvp.IView
import com.zendator.galnoto.data.bean.expose.ExposePlanBean
import com.zendator.galnoto.pay.view.OnPayResultListener

interface IPurchaseExposureView {

    fun preparePurchaseExposureWindow(context: Context, baseView: IBaseView?, iView: IView?, from: String, listener: OnPayResultListener)

    /**
     * PurchaseExposurePresenter calls this with plan null once the expose pay list has loaded.
     */
    fun showPurchaseExposureWindow(context: Context, baseView: IBaseView?, iView: IView?, payInfoBean: List<PayInfoBean>, plan: ExposePlanBean?, listener: OnPayResultListener)

    /**
     * PurchaseExposurePresenter calls this only after its server check succeeds.
     */
    fun jumpPurchase(context: Context, iView: IView?, content: String, listener: OnPayResultListener)

}
