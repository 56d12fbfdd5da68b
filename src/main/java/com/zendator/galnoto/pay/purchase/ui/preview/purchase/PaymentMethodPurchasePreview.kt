/*
 * Renders the purchase screen on the Black tab once per payment choice, each in light and dark at
 * 392 by 1100 dp. Both functions start from samplePurchaseState and differ only in
 * black.alipaySelected: true for the preview named for Alipay, false for the one named for WeChat.
 */
package com.zendator.galnoto.pay.purchase.ui.preview.purchase

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.zendator.galnoto.pay.purchase.model.VipPurchaseUiState
import com.zendator.galnoto.pay.purchase.ui.preview.samplePurchaseState
import com.zendator.galnoto.pay.purchase.ui.preview.VipPurchasePreview

@Preview(
    name = "154实验·支付宝·浅色",
    group = "实验",
    uiMode = Configuration.UI_MODE_NIGHT_NO,
    widthDp = 392,
    heightDp = 1100,
)
@Preview(
    name = "154实验·支付宝·深色",
    group = "实验",
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    widthDp = 392,
    heightDp = 1100,
)
@Composable
private fun BlackMethodAlipayPreview() {
    // Using let binds a single sample instance, so the nested black copy is built from the same
    // state whose fields are being copied.
    VipPurchasePreview(
        state = samplePurchaseState().let { state ->
            state.copy(
                activeTab = VipPurchaseUiState.Tab.Black,
                black = state.black.copy(alipaySelected = true),
            )
        },
    )
}

@Preview(
    name = "154实验·微信·浅色",
    group = "实验",
    uiMode = Configuration.UI_MODE_NIGHT_NO,
    widthDp = 392,
    heightDp = 1100,
)
@Preview(
    name = "154实验·微信·深色",
    group = "实验",
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    widthDp = 392,
    heightDp = 1100,
)
@Composable
private fun BlackMethodWechatPreview() {
    // Setting false explicitly pins the WeChat case no matter what alipaySelected value the shared
    // sample starts with.
    VipPurchasePreview(
        state = samplePurchaseState().let { state ->
            state.copy(
                activeTab = VipPurchaseUiState.Tab.Black,
                black = state.black.copy(alipaySelected = false),
            )
        },
    )
}
