/*
 * Draws the VIP privilege comparison content with enableMask set to true and an empty onGetPremium
 * callback, so its premium action has no effect.
 */
package com.zendator.galnoto.pay.purchase.ui.content

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object EnabledPrivilegePreviewLambda {

    @Composable
    fun renderPreview(modifier: Modifier) {
        vipPrivilegeComparisonContent(
            enableMask = true,
            modifier = modifier,
            onGetPremium = { }
        )
    }

}
