/*
 * Defines six composable lambdas with no parameters. Each renders either the VIP product selection
 * list or a single product card, using fixed data and a selection callback that does nothing. The
 * lists cover the plain products, the plain products led by one extra entry, and discount products
 * with two countdown values. The cards show a product with an original price and a subscription
 * product.
 */
package com.zendator.galnoto.pay.purchase.ui.content

import androidx.compose.runtime.Composable

@Suppress("unused")
internal val vipManualContentLambda1: @Composable () -> Unit = {
    VipProductSelectionContent(
        selectedId = 0,
        products = sampleVipProducts(),
        discountEndTime = null,
        onProductSelected = {}
    )
}

/**
 * Copies one product as id vip-7 with price and virtualPrice 38, marks it as recommended and first
 * purchase, and puts it ahead of the sampleVipProducts list.
 */
@Suppress("unused")
internal val vipManualContentLambda2: @Composable () -> Unit = {
    VipProductSelectionContent(
        selectedId = 0,
        products = listOf(
            sampleVipProduct().copy(
                id = "vip-7",
                price = 38.0f,
                virtualPrice = 38.0f,
                isRecommend = 1,
                isFirstPurchase = 1
            )
        ) + sampleVipProducts(),
        discountEndTime = null,
        onProductSelected = {}
    )
}

/**
 * Selects id 1 of the discount products, with an empty discountEndTime and a countdown of 3661.
 */
@Suppress("unused")
internal val vipManualContentLambda3: @Composable () -> Unit = {
    VipProductSelectionContent(
        selectedId = 1,
        products = sampleDiscountProducts(),
        discountEndTime = "",
        discountCountdown = 3661L,
        onProductSelected = {}
    )
}

/**
 * Uses the same discount products as lambda3 but selects id 0, gives non-empty discountEndTime
 * text, and uses a countdown of 59.
 */
@Suppress("unused")
internal val vipManualContentLambda4: @Composable () -> Unit = {
    VipProductSelectionContent(
        selectedId = 0,
        products = sampleDiscountProducts(),
        discountEndTime = "年卡",
        discountCountdown = 59L,
        onProductSelected = {}
    )
}

/**
 * The copy overrides only originalPrice, setting it to 48. It keeps every other field of
 * sampleVipProduct.
 */
@Suppress("unused")
internal val vipManualContentLambda5: @Composable () -> Unit = {
    VipSingleProductCard(
        product = sampleVipProduct().copy(
            originalPrice = 48f
        ),
        selected = true,
        enabled = true
    )
}

/**
 * Unlike lambda5, the card here is not selected.
 */
@Suppress("unused")
internal val vipManualContentLambda6: @Composable () -> Unit = {
    VipSingleProductCard(
        product = sampleSubscriptionProduct(),
        selected = false,
        enabled = true
    )
}
