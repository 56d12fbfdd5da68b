/*
 * Declares Compose previews of the purchase hero for VipPurchaseScene.PageExplore, with one
 * private function per variant and each at a 392dp width. Each function only forwards a scene and
 * flags to VipHeroPreviewContent, which does all the drawing, so the functions share no state and
 * need no call order. The variants differ by two arguments: isBlackGold = true in the Black ones,
 * and savePercent = 0 in the Male ones.
 */
package com.zendator.galnoto.pay.purchase.ui.preview.hero

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import com.zendator.galnoto.pay.purchase.model.VipPurchaseScene

@Preview(name = "普通·最佳精选·目标女生·浅色", widthDp = 392, uiMode = Configuration.UI_MODE_NIGHT_NO)
@Preview(name = "普通·最佳精选·目标女生·深色", widthDp = 392, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun VipExploreHeroPreview() {
    VipHeroPreviewContent(
        scene = VipPurchaseScene.PageExplore,
    )
}

@Preview(name = "普通·最佳精选·目标男生·浅色", widthDp = 392, uiMode = Configuration.UI_MODE_NIGHT_NO)
@Preview(name = "普通·最佳精选·目标男生·深色", widthDp = 392, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun VipExploreMaleHeroPreview() {
    VipHeroPreviewContent(
        scene = VipPurchaseScene.PageExplore,
        savePercent = 0,
    )
}

@Preview(name = "黑金·最佳精选·独立·目标女生", widthDp = 392, uiMode = Configuration.UI_MODE_NIGHT_NO)
@Composable
private fun BlackExploreHeroPreview() {
    VipHeroPreviewContent(
        scene = VipPurchaseScene.PageExplore,
        isBlackGold = true,
    )
}

@Preview(name = "黑金·最佳精选·独立·目标男生", widthDp = 392, uiMode = Configuration.UI_MODE_NIGHT_NO)
@Composable
private fun BlackExploreMaleHeroPreview() {
    VipHeroPreviewContent(
        scene = VipPurchaseScene.PageExplore,
        isBlackGold = true,
        savePercent = 0,
    )
}
