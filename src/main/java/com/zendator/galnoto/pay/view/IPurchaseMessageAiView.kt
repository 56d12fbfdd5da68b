/*
 * Prepare-and-show pair for the message AI purchase window. It is keyed by an int type and a point
 * event and takes a nullable listener; only show receives the list of pay items.
 */
package com.zendator.galnoto.pay.view

import android.content.Context

import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.base.mvp.IView
import com.zendator.galnoto.statistics.PointEvent

interface IPurchaseMessageAiView{
    fun preparePurchaseMessageAiWindow(context: Context, type:Int, baseView: IBaseView?, iView: IView?,pointEvent: PointEvent, listener: OnPayResultListener?)
    fun showPurchaseMessageAiWindow(context: Context, type:Int, baseView: IBaseView?, iView: IView?,pointEvent: PointEvent, info: List<PayInfoBean>, listener: OnPayResultListener?)
}
