/*
 * Builds Compose previews of the hero area for the PageRevokePass scene, in both the isBlack form
 * and the default form. Every preview calls VipHeroPreviewContent at 392dp wide and changes only
 * isBlack, targetGender and the night-mode flag. This lets one hero change be checked across all
 * these combinations side by side.
 */
package com.zendator.galnoto.pay.purchase.ui.preview.hero

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.zendator.galnoto.pay.purchase.model.VipPurchaseScene

// ---------------------------------------------------------------------------
// 黑金 · 挽回匹配
// ---------------------------------------------------------------------------

@Preview(name = "黑金·挽回匹配·独立·目标女生", widthDp = 392, uiMode = Configuration.UI_MODE_NIGHT_NO)
@Composable
private fun BlackRevokePassHeroPreview() =
    VipHeroPreviewContent(scene = VipPurchaseScene.PageRevokePass, isBlack = true)

/**
 * Matches the preview above except for targetGender = 0, which its name marks as the male-target
 * case. Like every isBlack preview here, it renders only with UI_MODE_NIGHT_NO.
 */
@Preview(name = "黑金·挽回匹配·独立·目标男生", widthDp = 392, uiMode = Configuration.UI_MODE_NIGHT_NO)
@Composable
private fun BlackRevokePassMaleHeroPreview() =
    VipHeroPreviewContent(scene = VipPurchaseScene.PageRevokePass, isBlack = true, targetGender = 0)

// ---------------------------------------------------------------------------
// 普通 · 挽回匹配
// ---------------------------------------------------------------------------

@Preview(name = "普通·挽回匹配·目标女生·浅色", widthDp = 392, uiMode = Configuration.UI_MODE_NIGHT_NO)
@Preview(name = "普通·挽回匹配·目标女生·深色", widthDp = 392, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun VipRevokePassHeroPreview() =
    VipHeroPreviewContent(scene = VipPurchaseScene.PageRevokePass)

@Preview(name = "普通·挽回匹配·目标男生·浅色", widthDp = 392, uiMode = Configuration.UI_MODE_NIGHT_NO)
@Preview(name = "普通·挽回匹配·目标男生·深色", widthDp = 392, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun VipRevokePassMaleHeroPreview() =
    VipHeroPreviewContent(scene = VipPurchaseScene.PageRevokePass, targetGender = 0)
