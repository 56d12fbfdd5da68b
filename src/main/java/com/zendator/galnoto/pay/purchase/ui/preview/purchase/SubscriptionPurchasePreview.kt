/*
 * Previews the subscription variant of the purchase screen, each case in light and dark at 392 by
 * 1100 dp. sampleSubscriptionState derives it from samplePurchaseState by checking every product,
 * giving each a renew price and selecting Alipay. The three previews then change only
 * agreeToContinuePayment or alipaySelected on top of that shared state.
 */
package com.zendator.galnoto.pay.purchase.ui.preview.purchase

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.zendator.galnoto.pay.purchase.model.VipPurchaseUiState
import com.zendator.galnoto.pay.purchase.ui.preview.samplePurchaseState
import com.zendator.galnoto.pay.purchase.ui.preview.VipPurchasePreview

@Preview(
    name = "季度续订已同意·浅色",
    group = "购买页",
    uiMode = Configuration.UI_MODE_NIGHT_NO,
    widthDp = 392,
    heightDp = 1100,
)
@Preview(
    name = "季度续订已同意·深色",
    group = "购买页",
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    widthDp = 392,
    heightDp = 1100,
)
@Composable
private fun SubscriptionCheckedPreview() {
    // Only the vip section's agreement flag is forced true; products and payment choice come from
    // sampleSubscriptionState.
    VipPurchasePreview(
        state = sampleSubscriptionState().let { state ->
            state.copy(
                vip = state.vip.copy(agreeToContinuePayment = true),
            )
        },
    )
}

@Preview(
    name = "季度续订未同意·浅色",
    group = "购买页",
    uiMode = Configuration.UI_MODE_NIGHT_NO,
    widthDp = 392,
    heightDp = 1100,
)
@Preview(
    name = "季度续订未同意·深色",
    group = "购买页",
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    widthDp = 392,
    heightDp = 1100,
)
@Composable
private fun SubscriptionUncheckedPreview() {
    // Passed unchanged, so agreeToContinuePayment keeps whatever value the base sample holds.
    VipPurchasePreview(state = sampleSubscriptionState())
}

@Preview(
    name = "季度续订微信·浅色",
    group = "购买页",
    uiMode = Configuration.UI_MODE_NIGHT_NO,
    widthDp = 392,
    heightDp = 1100,
)
@Preview(
    name = "季度续订微信·深色",
    group = "购买页",
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    widthDp = 392,
    heightDp = 1100,
)
@Composable
private fun SubscriptionWechatPreview() {
    // Flips only the payment choice to false, leaving the agreement flag as in the base sample.
    VipPurchasePreview(
        state = sampleSubscriptionState().let { state ->
            state.copy(
                vip = state.vip.copy(alipaySelected = false),
            )
        },
    )
}

/**
 * Builds a copy in which only the vip section differs from samplePurchaseState; map keeps the
 * product order and count.
 */
private fun sampleSubscriptionState(): VipPurchaseUiState {
    val base = samplePurchaseState()
    return base.copy(
        vip = base.vip.copy(
            products = base.vip.products.map {
                // Each product is marked checked and its renewPrice is its totalFee converted to
                // Double, so a totalFee of 30 gives a renewPrice of 30.0.
                it.copy(checked = true, renewPrice = it.totalFee.toDouble())
            },
            alipaySelected = true,
        ),
    )
}
