/*
 * Builds Compose previews of the hero area for the PageRenewActive purchase scene in its isBlack
 * form. Each one calls VipHeroPreviewContent at 392dp wide in light mode only.
 */
package com.zendator.galnoto.pay.purchase.ui.preview.hero

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.zendator.galnoto.pay.purchase.model.VipPurchaseScene

// ---------------------------------------------------------------------------
// 黑金 · 恢复活跃
// ---------------------------------------------------------------------------

@Preview(name = "黑金·恢复活跃·独立·目标女生", widthDp = 392, uiMode = Configuration.UI_MODE_NIGHT_NO)
@Composable
private fun BlackRenewActiveHeroPreview() =
    VipHeroPreviewContent(scene = VipPurchaseScene.PageRenewActive, isBlack = true)

/**
 * Same call as the preview above, plus targetGender = 0, which the preview name labels as the
 * male-target case.
 */
@Preview(name = "黑金·恢复活跃·独立·目标男生", widthDp = 392, uiMode = Configuration.UI_MODE_NIGHT_NO)
@Composable
private fun BlackRenewActiveMaleHeroPreview() =
    VipHeroPreviewContent(scene = VipPurchaseScene.PageRenewActive, isBlack = true, targetGender = 0)
