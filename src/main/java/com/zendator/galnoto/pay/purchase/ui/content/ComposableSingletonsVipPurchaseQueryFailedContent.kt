/*
 * One lambda takes a Modifier and renders the query failed content, passing an empty trailing
 * lambda as its last argument.
 */
package com.zendator.galnoto.pay.purchase.ui.content

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Suppress("unused")
internal val vipPurchaseQueryFailedLambda1 = @Composable { modifier: Modifier ->
    VipPurchaseQueryFailedContent(modifier = modifier) {}
}
