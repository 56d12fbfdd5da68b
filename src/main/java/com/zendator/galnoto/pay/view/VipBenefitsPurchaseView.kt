/*
 * Joins page-loading state and purchase actions into one view contract that receives payment
 * readiness and result callbacks.
 */
package com.zendator.galnoto.pay.view

import com.zendator.framework.data.pay.PayResultBean
import com.zendator.library.views.loading.IPageLoadingView

interface VipBenefitsPurchaseView : IPageLoadingView, IVipBenefitPurchaseActionListener {
    /**
     * 支付信息准备就绪
     */
    fun whenPayInfoReady()

    /**
     * 支付成功
     */
    fun onPaySuccess(isBlack: Boolean)

    fun showUnPayDialog()

    fun onAlipayCycleSignSuccess(count: Int, payResultBean: PayResultBean)

    /**
     * Delegates to the inherited empty default, so implementers need not override it.
     */
    override fun onSwitchToBlackTab() {
        super.onSwitchToBlackTab()
    }
}
