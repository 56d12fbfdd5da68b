/*
 * Declares two light-mode, 392 dp previews of the look-online hero, both passing PageLookOnline
 * and blackGoldEntitled = true to VipHeroPreviewContent.
 */
package com.zendator.galnoto.pay.purchase.ui.preview.hero

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.zendator.galnoto.pay.purchase.model.VipPurchaseScene

/**
 * **查看在线** Hero 预览。
 */
@Preview(name = "黑金·查看在线·独立·目标女生", widthDp = 392, uiMode = Configuration.UI_MODE_NIGHT_NO)
@Composable
private fun BlackLookOnlineHeroPreview() {
    VipHeroPreviewContent(scene = VipPurchaseScene.PageLookOnline, blackGoldEntitled = true)
}

@Preview(name = "黑金·查看在线·独立·目标男生", widthDp = 392, uiMode = Configuration.UI_MODE_NIGHT_NO)
@Composable
private fun BlackLookOnlineMaleHeroPreview() {
    // Differs from the preview above only by passing changeToken = 0, and its preview name marks
    // this as the male-target case.
    VipHeroPreviewContent(scene = VipPurchaseScene.PageLookOnline, blackGoldEntitled = true, changeToken = 0)
}
