/*
 * Declares two light-mode, 392 dp previews of the liked-me hero, each calling
 * VipHeroPreviewContent with PageLikedMe and blackGoldEntitled = true.
 */
package com.zendator.galnoto.pay.purchase.ui.preview.hero

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.zendator.galnoto.pay.purchase.model.VipPurchaseScene

/**
 * **喜欢我的人** Hero 预览。
 */
@Preview(name = "黑金·喜欢我的人·独立·目标女生", widthDp = 392, uiMode = Configuration.UI_MODE_NIGHT_NO)
@Composable
private fun BlackLikedMeHeroPreview() {
    VipHeroPreviewContent(scene = VipPurchaseScene.PageLikedMe, blackGoldEntitled = true)
}

@Preview(name = "黑金·喜欢我的人·独立·目标男生", widthDp = 392, uiMode = Configuration.UI_MODE_NIGHT_NO)
@Composable
private fun BlackLikedMeMaleHeroPreview() {
    // Only changeToken = 0 differs from the preview above; its preview name labels this the
    // male-target variant.
    VipHeroPreviewContent(scene = VipPurchaseScene.PageLikedMe, blackGoldEntitled = true, changeToken = 0)
}
