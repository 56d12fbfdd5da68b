/*
 * Contract for a purchase window shown when searching users. A caller prepares it with context and
 * tracking labels, the window is then shown with a loaded pay list, and the view is detached
 * afterwards.
 */
package com.zendator.galnoto.recommend.views

import android.content.Context
import com.zendator.framework.data.pay.PayListGroupBean
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.base.mvp.IView

interface IPurchaseSearchUserView {

    fun detachPurchaseSearchUserView()

    /**
     * isFace defaults to false, and vipClick may be null.
     */
    fun preparePurchaseSearchUserWindow(context: Context, from: String, source: String,baseView: IBaseView, iView: IView?, isFace: Boolean = false, vipClick: (() -> Unit)?)

    fun showPurchaseSearchUserWindow(context: Context, info: PayListGroupBean, iView: IView?, isFace: Boolean = false, click: (() -> Unit)?)
}
