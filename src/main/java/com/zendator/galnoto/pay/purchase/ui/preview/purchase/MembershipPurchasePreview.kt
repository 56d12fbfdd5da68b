/*
 * Renders the purchase screen through VipPurchasePreview in three setups, each shown twice by
 * paired @Preview annotations that differ only in uiMode, so the light and dark themes appear side
 * by side at 392 by 1100 dp. The setups are the untouched default, the sample state with the Black
 * tab active, and a Black-only state whose entry and allowed tabs are also narrowed.
 */
package com.zendator.galnoto.pay.purchase.ui.preview.purchase

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.zendator.galnoto.pay.purchase.model.VipPurchaseEntry
import com.zendator.galnoto.pay.purchase.model.VipPurchaseUiState
import com.zendator.galnoto.pay.purchase.ui.preview.samplePurchaseState
import com.zendator.galnoto.pay.purchase.ui.preview.VipPurchasePreview

@Preview(
    name = "普通开通·浅色",
    group = "购买页",
    uiMode = Configuration.UI_MODE_NIGHT_NO,
    widthDp = 392,
    heightDp = 1100,
)
@Preview(
    name = "普通开通·深色",
    group = "购买页",
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    widthDp = 392,
    heightDp = 1100,
)
@Composable
private fun VipPurchaseScreenPreview() {
    // No state is passed, so whatever default VipPurchasePreview declares for its parameters is
    // rendered.
    VipPurchasePreview()
}

@Preview(
    name = "黑金对照·浅色",
    group = "154/339实验",
    uiMode = Configuration.UI_MODE_NIGHT_NO,
    widthDp = 392,
    heightDp = 1100,
)
@Preview(
    name = "黑金对照·深色",
    group = "154/339实验",
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    widthDp = 392,
    heightDp = 1100,
)
@Composable
private fun BlackPurchaseScreenPreview() {
    // Only activeTab changes; entry, allowedTabs and every other field stay as samplePurchaseState
    // builds them.
    VipPurchasePreview(
        state = samplePurchaseState().copy(activeTab = VipPurchaseUiState.Tab.Black),
    )
}

@Preview(
    name = "独立黑金·浅色",
    group = "购买页",
    uiMode = Configuration.UI_MODE_NIGHT_NO,
    widthDp = 392,
    heightDp = 1100,
)
@Preview(
    name = "独立黑金·深色",
    group = "购买页",
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    widthDp = 392,
    heightDp = 1100,
)
@Composable
private fun BlackOnlyPurchaseScreenPreview() {
    // Entry, activeTab and allowedTabs are set together so the active tab is the single entry of
    // the one-element allowed list.
    VipPurchasePreview(
        state = samplePurchaseState().copy(
            entry = VipPurchaseEntry.BlackPurchase(),
            activeTab = VipPurchaseUiState.Tab.Black,
            allowedTabs = listOf(VipPurchaseUiState.Tab.Black),
        ),
    )
}
