/*
 * Previews the privacy-mode hero through VipHeroPreviewContent with PagePrivacy: one black-gold
 * preview in light mode, and one ordinary preview shown in both light and dark mode.
 */
package com.zendator.galnoto.pay.purchase.ui.preview.hero

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.zendator.galnoto.pay.purchase.model.VipPurchaseScene

/**
 * **隐私模式** Hero 预览。
 */
@Preview(name = "黑金·隐私模式·独立", widthDp = 392, uiMode = Configuration.UI_MODE_NIGHT_NO)
@Composable
private fun BlackPrivacyHeroPreview() {
    VipHeroPreviewContent(scene = VipPurchaseScene.PagePrivacy, blackGoldEntitled = true)
}

@Preview(name = "普通·隐私模式·浅色", widthDp = 392, uiMode = Configuration.UI_MODE_NIGHT_NO)
@Preview(name = "普通·隐私模式·深色", widthDp = 392, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun VipPrivacyHeroPreview() {
    // blackGoldEntitled is omitted, so VipHeroPreviewContent's own default applies to both stacked
    // previews.
    VipHeroPreviewContent(scene = VipPurchaseScene.PagePrivacy)
}
