/*
 * Draws the purchase hero header for design-time previews by stacking a tier background under
 * VipPurchaseHeroContent inside one full-width box. The background is a vertical black gradient
 * for the black tier or the top background image for gold. The hero's inputs come from the flags:
 * the title count flag from tier plus full access, the category index and pronoun label from
 * gender, and the privilege count from VipPrivilegeCatalog.
 */
package com.zendator.galnoto.pay.purchase.ui.preview.hero

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.zendator.core.ui.R as CoreR
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.pay.purchase.model.VipPrivilegeCatalog
import com.zendator.galnoto.pay.purchase.model.VipPurchaseScene
import com.zendator.galnoto.pay.purchase.ui.content.VipPurchaseHeroContent

/** Hero 预览：黑金由调用方传入 [isFullAccess]；金色忽略。 */
@Composable
internal fun VipHeroPreviewContent(
    scene: VipPurchaseScene? = null,
    isBlack: Boolean = false,
    isFullAccess: Boolean = false,
    includeExtras: Boolean = true,
    gender: Int = 1,
) {
    // The box sets only its width, so its height comes from the hero content.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(CoreR.color.activityBgLight)),
        contentAlignment = Alignment.TopStart,
    ) {
        // Both background branches use matchParentSize, so they take the box's size after the hero
        // content is measured and never add height of their own.
        if (isBlack) {
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                colorResource(CoreR.color.vip_purchase_black_top_start),
                                colorResource(CoreR.color.vip_purchase_black_top_end),
                            ),
                        ),
                    ),
            )
        } else {
            // FillWidth with TopCenter alignment scales the image to the box width and anchors it
            // at the top. clipToBounds trims whatever runs below the hero's height.
            Image(
                painter = painterResource(R.drawable.vip_manual_top_bg),
                contentDescription = null,
                modifier = Modifier
                    .matchParentSize()
                    .clipToBounds(),
                alignment = Alignment.TopCenter,
                contentScale = ContentScale.FillWidth,
            )
        }
        // The count appears in the title only for black with full access. For example, isBlack =
        // false with isFullAccess = true gives false, so gold ignores the flag.
        val previewBlackFull = isBlack && isFullAccess
        // Gender 1 is female (index 0); anything else is male (index 1)
        val genCatIndex =
            if (gender == 1) {
                0
            } else {
                1
            }
        // The label uses the same gender == 1 test as the index, so the index and the pronoun
        // always agree.
        val genCatLabel = stringResource(
            if (gender == 1) {
                R.string.she
            } else {
                R.string.he
            },
        )
        // The count is computed for either tier. includeExtras defaults to true, so previews count
        // the extras unless a caller turns them off.
        val blackPrivilegeCount = VipPrivilegeCatalog.count(
            isBlack = isBlack,
            includeExtras = includeExtras,
        )
        VipPurchaseHeroContent(
            isBlack = isBlack,
            purchaseRowScene = scene,
            showPrivilegeCountInTitle = previewBlackFull,
            currentTierPill = null,
            genderCatIndex = genCatIndex,
            gender = gender,
            genderCatLabel = genCatLabel,
            blackPrivilegeCount = blackPrivilegeCount,
        )
    }
}
