/*
 * Holds one composable lambda that takes a Modifier, wraps it in a Box aligned to the top start,
 * and renders PayMethodBottomView inside it.
 */
package com.zendator.galnoto.pay.purchase.ui.content

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Suppress("unused")
internal val payMethodBottomViewLambda1 = @Composable { modifier: Modifier ->

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // payMethod is fixed at 0 and onPayMethodChange ignores its input, so a chosen method is
        // never fed back. Dismiss and charge also do nothing.
        PayMethodBottomView(payMethod = 0,
            onPayMethodChange = {

            },
            onDismiss = {
            },
            onToCharge = {
            })

    }
}
