/*
 * Declares the callbacks that a VIP purchase screen's host provides on top of MviHost: launching
 * Alipay and payment, opening linked screens, reporting exposure and handling a successful
 * purchase. openPayment is the only suspending one.
 */
package com.zendator.galnoto.pay.purchase

import com.zendator.galnoto.base.mvi.MviHost
import com.zendator.galnoto.pay.purchase.model.VipPurchaseEvent

interface VipPurchaseHost : MviHost {

    /** 启动支付宝支付。 */
    fun launchAlipay(agreementInfo: String): Boolean

    fun updateSystemBars(darkBackground: Boolean)

    suspend fun openPayment(payment: VipPurchaseEvent.OpenPayment): Boolean

    fun openAgreement(url: String)

    fun openLocation(location: VipPurchaseEvent.OpenLocation)

    fun reportExposure(isBlack: Boolean)

    fun purchaseSucceeded(event: VipPurchaseEvent.PurchaseSucceeded)

    fun openFilter(isBlackVip: Boolean)

    fun openBlackCustomization()

    fun openWeeklyReport()

    fun openRecoverMatch()
}
