/*
 * Previews the purchase screen with discounted products. One preview shows the black tab with its
 * second product repriced and a countdown running, and the other a vip-only state with one
 * promotional product paid through Alipay. Both start from samplePurchaseState. The black preview
 * edits the sample's existing product list by index, while the vip preview builds a new TabState,
 * so any TabState field not passed there takes its default rather than the sample's value.
 */
package com.zendator.galnoto.pay.purchase.ui.preview.purchase

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.zendator.galnoto.pay.purchase.model.ProductDisplayMode
import com.zendator.galnoto.pay.purchase.model.VipPurchaseUiState
import com.zendator.galnoto.pay.purchase.ui.content.sampleVipProduct
import com.zendator.galnoto.pay.purchase.ui.preview.VipPurchasePreview
import com.zendator.galnoto.pay.purchase.ui.preview.samplePurchaseState

/** 预览：黑金 Tab，第二个商品为限时特惠并带倒计时。 */
@Preview(
    name = "黑金限时特惠·浅色",
    uiMode = Configuration.UI_MODE_NIGHT_NO,
    widthDp = 392,
    heightDp = 1100,
    group = "购买页",
)
@Preview(
    name = "黑金限时特惠·深色",
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    widthDp = 392,
    heightDp = 1100,
    group = "购买页",
)
@Composable
private fun BlackDiscountScreenPreview() {
    val base = samplePurchaseState()
    // countdownSeconds 3661 works out to 1 hour, 1 minute and 1 second.
    VipPurchasePreview(
        state =
            base.copy(
                tab = VipPurchaseUiState.Tab.Black,
                black =
                    base.black.copy(
                        products =
                            base.black.products.mapIndexed { index, product ->
                                if (index == 1) {
                                    // Only index 1 is replaced, with originPrice 238.0 against
                                    // totalPrice 79.33. If the sample black list held fewer than
                                    // two products, mapIndexed would never reach index 1 and no
                                    // discounted product would appear.
                                    product.copy(
                                        productId = "blackvipdiscount-91",
                                        originPrice = 238.0f,
                                        totalPrice = 79.33f,
                                    )
                                } else {
                                    // Every other product is returned as is, so the list keeps the
                                    // sample's order and size.
                                    product
                                }
                            },
                    ),
                countdownSeconds = 3661L,
                timerText = "限时",
            ),
    )
}

/** 预览：普通 Tab，特惠商品使用支付宝支付。 */
@Preview(
    name = "普通特惠支付宝·浅色",
    uiMode = Configuration.UI_MODE_NIGHT_NO,
    widthDp = 392,
    heightDp = 1100,
    group = "购买页",
)
@Preview(
    name = "普通特惠支付宝·深色",
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    widthDp = 392,
    heightDp = 1100,
    group = "购买页",
)
@Composable
private fun VipDiscountAlipayPreview() {
    VipPurchasePreview(
        state = sampleVipDiscountState(),
    )
}

/**
 * tabs lists only Vip, while tab is not overridden and stays as in the sample. The single product
 * charges 18.0 for both originPrice and totalPrice and carries 128.0 in orgPrice, marked
 * promotional, under the VipDiscount display mode with discountActive on.
 */
private fun sampleVipDiscountState(): VipPurchaseUiState {
    val base = samplePurchaseState()
    return base.copy(
        tabs = listOf(VipPurchaseUiState.Tab.Vip),
        vip =
            VipPurchaseUiState.TabState(
                products =
                    listOf(
                        sampleVipProduct().copy(
                            originPrice = 18.0f,
                            totalPrice = 18.0f,
                            promotional = true,
                            orgPrice = 128.0,
                            discountType = 1,
                        ),
                    ),
                displayMode = ProductDisplayMode.VipDiscount,
                discountActive = true,
            ),
        alipaySelected = true,
    )
}
