/*
 * Previews the roaming-location hero through VipHeroPreviewContent with PageLocation: once with
 * blackGoldEntitled = true, and in the ordinary style in both light and dark mode.
 */
package com.zendator.galnoto.pay.purchase.ui.preview.hero

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.zendator.galnoto.pay.purchase.model.VipPurchaseScene

/**
 * **漫游位置** Hero 预览。
 */
@Preview(name = "黑金·漫游位置·独立", widthDp = 392, uiMode = Configuration.UI_MODE_NIGHT_NO)
@Composable
private fun BlackLocationHeroPreview() {
    VipHeroPreviewContent(scene = VipPurchaseScene.PageLocation, blackGoldEntitled = true)
}

@Preview(name = "普通·漫游位置·浅色", widthDp = 392, uiMode = Configuration.UI_MODE_NIGHT_NO)
@Preview(name = "普通·漫游位置·深色", widthDp = 392, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun VipLocationHeroPreview() {
    VipHeroPreviewContent(scene = VipPurchaseScene.PageLocation)
}
