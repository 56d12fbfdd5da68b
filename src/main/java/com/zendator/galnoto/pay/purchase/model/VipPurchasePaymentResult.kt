/*
 * Models a VIP payment's outcome as either a success flagged by isBlack or a cancellation.
 */
package com.zendator.galnoto.pay.purchase.model

import com.zendator.shared.data.proguard.NotProguard

sealed interface VipPurchasePaymentResult {
    data class Success(
        val isBlack: Boolean,
    ) : VipPurchasePaymentResult, NotProguard

    data object Cancelled : VipPurchasePaymentResult
}
