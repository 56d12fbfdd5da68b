/*
 * Two lambdas take a Modifier and render the payment method content, one with googlePayUser true
 * and one with it false.
 */
package com.zendator.galnoto.pay.purchase.ui.content

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The trailing empty lambda fills the last parameter.
 */
@Suppress("unused")
internal val vipPurchasePaymentMethodLambda1 = @Composable { modifier: Modifier ->
    VipPurchasePaymentMethodContent(googlePayUser = true, modifier = modifier) {}
}

@Suppress("unused")
internal val vipPurchasePaymentMethodLambda2 = @Composable { modifier: Modifier ->
    VipPurchasePaymentMethodContent(googlePayUser = false, modifier = modifier) {}
}
