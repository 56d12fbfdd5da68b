/*
 * Previews of the black-gold hero for the super-message purchase scene, at 392dp wide in light
 * mode, both drawn by VipHeroPreviewContent: the first keeps the default gender 1, the second
 * passes gender 0.
 */
package com.zendator.galnoto.pay.purchase.ui.preview.hero

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import com.zendator.galnoto.pay.purchase.model.VipPurchaseScene

@Preview(name = "黑金·超级私信·独立·目标女生", widthDp = 392, uiMode = Configuration.UI_MODE_NIGHT_NO)
@Composable
private fun BlackSuperMessageHeroPreview() {
    VipHeroPreviewContent(scene = VipPurchaseScene.PageSuperMessage, isBlack = true)
}

@Preview(name = "黑金·超级私信·独立·目标男生", widthDp = 392, uiMode = Configuration.UI_MODE_NIGHT_NO)
@Composable
private fun BlackSuperMessageMaleHeroPreview() {
    // Gender 0 fails the helper's gender == 1 test, so this preview gets category index 1 and the
    // R.string.he label. isFullAccess stays false, so the title shows no privilege count.
    VipHeroPreviewContent(
        scene = VipPurchaseScene.PageSuperMessage,
        isBlack = true,
        gender = 0,
    )
}
