/*
 * Declares hero previews for VipPurchaseScene.PageHighestFilter. Each forwards only the scene, and
 * for the black-gold variant isBlackGold = true, to VipHeroPreviewContent, which does all the
 * drawing.
 */
package com.zendator.galnoto.pay.purchase.ui.preview.hero

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import com.zendator.galnoto.pay.purchase.model.VipPurchaseScene

/**
 * Both annotations share the 392dp width, so night mode is the only thing that differs between the
 * two renders.
 */
@Preview(name = "普通·高级筛选·浅色", widthDp = 392, uiMode = Configuration.UI_MODE_NIGHT_NO)
@Preview(name = "普通·高级筛选·深色", widthDp = 392, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun VipHighestFilterHeroPreview() {
    VipHeroPreviewContent(
        scene = VipPurchaseScene.PageHighestFilter,
    )
}

@Preview(name = "黑金·高级筛选·独立", widthDp = 392, uiMode = Configuration.UI_MODE_NIGHT_NO)
@Composable
private fun BlackHighestFilterHeroPreview() {
    VipHeroPreviewContent(
        scene = VipPurchaseScene.PageHighestFilter,
        isBlackGold = true,
    )
}
