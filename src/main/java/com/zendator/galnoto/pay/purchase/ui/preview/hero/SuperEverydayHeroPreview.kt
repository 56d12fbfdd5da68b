/*
 * Builds Compose previews of the hero area for the PageSuperEveryday scene. They cover the isBlack
 * form in light mode and the default form in both light and dark. All of them call
 * VipHeroPreviewContent at a fixed 392dp width. No preview holds state, so each one can be opened
 * on its own in any order.
 */
package com.zendator.galnoto.pay.purchase.ui.preview.hero

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.zendator.galnoto.pay.purchase.model.VipPurchaseScene

// ---------------------------------------------------------------------------
// 黑金 · 每日超喜欢
// ---------------------------------------------------------------------------

@Preview(name = "黑金·每日超喜欢·独立·目标女生", widthDp = 392, uiMode = Configuration.UI_MODE_NIGHT_NO)
@Composable
private fun BlackSuperEverydayHeroPreview() =
    VipHeroPreviewContent(scene = VipPurchaseScene.PageSuperEveryday, isBlack = true)

/**
 * Differs from the preview above only by passing targetGender = 0; the other variant leaves that
 * parameter at its default. Its name labels this one as the male-target case.
 */
@Preview(name = "黑金·每日超喜欢·独立·目标男生", widthDp = 392, uiMode = Configuration.UI_MODE_NIGHT_NO)
@Composable
private fun BlackSuperEverydayMaleHeroPreview() =
    VipHeroPreviewContent(scene = VipPurchaseScene.PageSuperEveryday, isBlack = true, targetGender = 0)

// ---------------------------------------------------------------------------
// 普通 · 每日超喜欢
// ---------------------------------------------------------------------------

@Preview(name = "普通·每日超喜欢·目标女生·浅色", widthDp = 392, uiMode = Configuration.UI_MODE_NIGHT_NO)
@Preview(name = "普通·每日超喜欢·目标女生·深色", widthDp = 392, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun VipSuperEverydayHeroPreview() =
    VipHeroPreviewContent(scene = VipPurchaseScene.PageSuperEveryday)

@Preview(name = "普通·每日超喜欢·目标男生·浅色", widthDp = 392, uiMode = Configuration.UI_MODE_NIGHT_NO)
@Preview(name = "普通·每日超喜欢·目标男生·深色", widthDp = 392, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun VipSuperEverydayMaleHeroPreview() =
    VipHeroPreviewContent(scene = VipPurchaseScene.PageSuperEveryday, targetGender = 0)
