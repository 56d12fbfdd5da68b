/*
 * Contract for a super purchase window. Preparing the window takes the caller's context, views and
 * VIP click handler, and showing it also receives the loaded pay list group.
 */
package com.zendator.galnoto.user.view

import android.content.Context
import com.zendator.framework.data.pay.PayListGroupBean
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.base.mvp.IView
import com.zendator.galnoto.user.beans.SimpleUserInfo

interface IPurchaseSuperView {

    fun detachPurchaseSuperView()

    /**
     * A null user asks for the window with no target user, as showPurchaseSuperWindow does.
     */
    fun preparePurchaseSuperWindow(
        context: Context,
        from: String,
        user: SimpleUserInfo?,
        baseView: IBaseView?,
        iView: IView?,
        vipClick: (() -> Unit)?
    )

    /**
     * info is non-null and is the pay list group the window renders, while user stays nullable as
     * in preparation.
     */
    fun showPurchaseSuperWindow(
        context: Context,
        user: SimpleUserInfo?,
        info: PayListGroupBean,
        iView: IView?,
        vipClick: (() -> Unit)?
    )

}
