/*
 * Declares hero previews for VipPurchaseScene.PageFly by forwarding to VipHeroPreviewContent.
 * Unlike the explore and exposure previews, it declares no savePercent = 0 variant.
 */
package com.zendator.galnoto.pay.purchase.ui.preview.hero

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import com.zendator.galnoto.pay.purchase.model.VipPurchaseScene

@Preview(name = "普通·飞行特权·浅色", widthDp = 392, uiMode = Configuration.UI_MODE_NIGHT_NO)
@Preview(name = "普通·飞行特权·深色", widthDp = 392, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun VipFlyHeroPreview() {
    VipHeroPreviewContent(
        scene = VipPurchaseScene.PageFly,
    )
}

/**
 * This isBlackGold variant declares only a light-mode preview.
 */
@Preview(name = "黑金·飞行特权·独立", widthDp = 392, uiMode = Configuration.UI_MODE_NIGHT_NO)
@Composable
private fun BlackFlyHeroPreview() {
    VipHeroPreviewContent(
        scene = VipPurchaseScene.PageFly,
        isBlackGold = true,
    )
}
