/*
 * Draws the VIP privilege comparison content with enableMask set to false and an empty
 * onGetPremium callback, so its premium action does nothing.
 */
package com.zendator.galnoto.pay.purchase.ui.content

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object DisabledPrivilegePreviewLambda {

    @Composable
    fun renderPreview(modifier: Modifier) {
        vipPrivilegeComparisonContent(
            enableMask = false,
            modifier = modifier,
            onGetPremium = { }
        )
    }

}
