/*
 * Covers the restart-matching hero with four preview functions that call VipHeroPreviewContent
 * with PageRemind, pairing black-gold against ordinary style and, through changeToken = 0, the
 * female-target labels against the male-target ones. The ordinary ones each render in light and
 * dark mode, giving six previews in all.
 */
package com.zendator.galnoto.pay.purchase.ui.preview.hero

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.zendator.galnoto.pay.purchase.model.VipPurchaseScene

/**
 * **重启匹配** Hero 预览。
 */
@Preview(name = "黑金·重启匹配·独立·目标女生", widthDp = 392, uiMode = Configuration.UI_MODE_NIGHT_NO)
@Composable
private fun BlackRemindHeroPreview() {
    VipHeroPreviewContent(scene = VipPurchaseScene.PageRemind, blackGoldEntitled = true)
}

@Preview(name = "黑金·重启匹配·独立·目标男生", widthDp = 392, uiMode = Configuration.UI_MODE_NIGHT_NO)
@Composable
private fun BlackRemindMaleHeroPreview() {
    VipHeroPreviewContent(scene = VipPurchaseScene.PageRemind, blackGoldEntitled = true, changeToken = 0)
}

@Preview(name = "普通·重启匹配·目标女生·浅色", widthDp = 392, uiMode = Configuration.UI_MODE_NIGHT_NO)
@Preview(name = "普通·重启匹配·目标女生·深色", widthDp = 392, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun VipRemindHeroPreview() {
    VipHeroPreviewContent(scene = VipPurchaseScene.PageRemind)
}

@Preview(name = "普通·重启匹配·目标男生·浅色", widthDp = 392, uiMode = Configuration.UI_MODE_NIGHT_NO)
@Preview(name = "普通·重启匹配·目标男生·深色", widthDp = 392, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun VipRemindMaleHeroPreview() {
    // Passes changeToken = 0 without blackGoldEntitled, so this pairs with VipRemindHeroPreview
    // the same way the black-gold male preview pairs with its female one.
    VipHeroPreviewContent(scene = VipPurchaseScene.PageRemind, changeToken = 0)
}
