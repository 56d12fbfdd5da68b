/*
 * Shows the purchase screen in the design preview for the black-gold upgrade case, once in dark
 * mode and once in light mode, at 392 by 1100 dp. It starts from the shared sample state and
 * overrides three things before handing it to the shared preview wrapper: the selected tab, the
 * black-VIP expiry flag and the black tab's product list.
 */
package com.zendator.galnoto.pay.purchase.ui.preview.purchase

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.galnoto.pay.purchase.model.ProductDisplayMode
import com.zendator.galnoto.pay.purchase.model.VipPurchaseUiState
import com.zendator.galnoto.pay.purchase.ui.preview.VipPurchasePreview
import com.zendator.galnoto.pay.purchase.ui.preview.samplePurchaseState

@Preview(
    name = "黑金升级·深色",
    group = "购买页",
    widthDp = 392,
    heightDp = 1100,
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Preview(
    name = "黑金升级·浅色",
    group = "购买页",
    widthDp = 392,
    heightDp = 1100,
    uiMode = Configuration.UI_MODE_NIGHT_NO
)
@Composable
private fun BlackUpgradeScreenPreview() {
    val state = samplePurchaseState()
    VipPurchasePreview(
        state = state.copy(
            selectedTab = VipPurchaseUiState.Tab.Black,
            vip = state.vip.copy(isBlackVipExpired = true),
            black = VipPurchaseUiState.TabState(
                products = listOf(state.black.products.first().copy(priceYuan = 16f)),
                displayMode = ProductDisplayMode.BlackUpgrade
            )
        )
    )
}
