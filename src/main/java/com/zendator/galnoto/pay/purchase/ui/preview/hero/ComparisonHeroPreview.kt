/*
 * Previews the hero section for the PageHighestFilter scene, passing VipHeroPreviewContent both
 * isDark and isBlackVip as true.
 */
package com.zendator.galnoto.pay.purchase.ui.preview.hero

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import com.zendator.galnoto.pay.purchase.model.VipPurchaseScene

/**
 * uiMode is the light system mode, so isDark here comes only from the argument and not from the
 * preview configuration.
 */
@Preview(
    name = "黑金·权益对比",
    widthDp = 392,
    uiMode = Configuration.UI_MODE_NIGHT_NO
)
@Composable
private fun BlackComparisonHeroPreview() {
    VipHeroPreviewContent(
        scene = VipPurchaseScene.PageHighestFilter,
        isDark = true,
        isBlackVip = true
    )
}
