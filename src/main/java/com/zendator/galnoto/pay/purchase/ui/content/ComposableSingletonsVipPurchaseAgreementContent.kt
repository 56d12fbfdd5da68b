/*
 * One lambda takes a Modifier and renders the agreement content, passing three empty handlers by
 * position after the named modifier.
 */
package com.zendator.galnoto.pay.purchase.ui.content

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Suppress("unused")
internal val vipPurchaseAgreementLambda1 = @Composable { modifier: Modifier ->
    VipPurchaseAgreementContent(modifier = modifier, {}, {}, {})
}
