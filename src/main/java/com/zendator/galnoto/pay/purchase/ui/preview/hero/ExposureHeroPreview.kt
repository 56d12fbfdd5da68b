/*
 * Declares the same grid of hero previews for VipPurchaseScene.PageExposure. Each private function
 * only forwards the scene, plus optional isBlackGold and savePercent arguments, to
 * VipHeroPreviewContent, which does all the drawing. The plain variants each get one light and one
 * dark render, while the isBlackGold variants declare only UI_MODE_NIGHT_NO.
 */
package com.zendator.galnoto.pay.purchase.ui.preview.hero

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import com.zendator.galnoto.pay.purchase.model.VipPurchaseScene

@Preview(name = "普通·超级曝光·目标女生·浅色", widthDp = 392, uiMode = Configuration.UI_MODE_NIGHT_NO)
@Preview(name = "普通·超级曝光·目标女生·深色", widthDp = 392, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun VipExposureHeroPreview() {
    VipHeroPreviewContent(
        scene = VipPurchaseScene.PageExposure,
    )
}

@Preview(name = "普通·超级曝光·目标男生·浅色", widthDp = 392, uiMode = Configuration.UI_MODE_NIGHT_NO)
@Preview(name = "普通·超级曝光·目标男生·深色", widthDp = 392, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun VipExposureMaleHeroPreview() {
    // Passing savePercent = 0 is the only difference from VipExposureHeroPreview, and any argument
    // not passed takes the default of VipHeroPreviewContent.
    VipHeroPreviewContent(
        scene = VipPurchaseScene.PageExposure,
        savePercent = 0,
    )
}


@Preview(name = "黑金·超级曝光·独立·目标女生", widthDp = 392, uiMode = Configuration.UI_MODE_NIGHT_NO)
@Composable
private fun BlackExposureHeroPreview() {
    // With isBlackGold = true and a single light-mode annotation, this variant is rendered only
    // once.
    VipHeroPreviewContent(
        scene = VipPurchaseScene.PageExposure,
        isBlackGold = true,
    )
}

@Preview(name = "黑金·超级曝光·独立·目标男生", widthDp = 392, uiMode = Configuration.UI_MODE_NIGHT_NO)
@Composable
private fun BlackExposureMaleHeroPreview() {
    VipHeroPreviewContent(
        scene = VipPurchaseScene.PageExposure,
        isBlackGold = true,
        savePercent = 0,
    )
}
