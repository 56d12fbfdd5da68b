/*
 * Declares the data contract for VIP purchase: read-only flags and discount-until values, a Flow
 * of payment results, the privilege source for regular or black tiers, suspend network calls
 * wrapped in NetworkResult, and reset methods. Every suspend call and cancel take a tag string,
 * and sign, query and changeActiveStatus take the same inputs as the sign, query and active-time
 * request classes in this package.
 */
package com.zendator.galnoto.pay.purchase.data

import com.zendator.core.network.NetworkResult
import com.zendator.framework.data.pay.AliPaySignParams
import com.zendator.framework.data.pay.PayListGroupBean
import com.zendator.framework.data.pay.VipPurchaseSource
import com.zendator.galnoto.pay.purchase.model.VipPurchasePaymentResult
import com.zendator.galnoto.pay.purchase.model.response.VipSubscriptionResult

import kotlinx.coroutines.flow.Flow

interface VipPurchaseRepository {
    val agreementUrl: String
    val restricted: Boolean
    val teenageMode: Boolean
    val vipDiscountUntil: Long
    val blackDiscountUntil: Long
    val blackChooseMethod: Boolean
    val hideBlackCustomization: Boolean
    val blackDiscountName: String?

    fun paymentResults(): Flow<VipPurchasePaymentResult>
    fun privilegesSource(isBlack: Boolean): VipPurchaseSource

    suspend fun loadProducts(tag: String): NetworkResult<PayListGroupBean>
    suspend fun sign(tag: String, content: String, trackId: String?): NetworkResult<AliPaySignParams>
    suspend fun query(tag: String, agreementId: String): NetworkResult<VipSubscriptionResult>
    suspend fun changeActiveStatus(tag: String, blockActiveTime: Boolean): NetworkResult<Unit>
    /**
     * Unlike the other suspend calls, this returns a bare String rather than a NetworkResult.
     */
    suspend fun reportSource(tag: String, source: VipPurchaseSource): String

    fun cancel(tag: String)
    fun restoreSource(source: VipPurchaseSource?, trackId: String?)
    fun clearProducts()
    fun clearVipDiscount()
}
