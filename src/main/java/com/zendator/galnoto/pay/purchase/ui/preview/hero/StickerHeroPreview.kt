package com.zendator.galnoto.pay.purchase.ui.preview.hero

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.zendator.galnoto.pay.purchase.model.VipPurchaseScene

// ---------------------------------------------------------------------------
// 黑金 · 装扮
// ---------------------------------------------------------------------------

@Preview(name = "黑金装扮·独立", widthDp = 392, uiMode = Configuration.UI_MODE_NIGHT_NO)
@Composable
private fun BlackStickerHeroPreview() =
    VipHeroPreviewContent(scene = VipPurchaseScene.PageSticker, isBlack = true)
