/*
 * Two lambdas take a Modifier and render the active status content, one with checkedGooglePayOnly
 * true and one with it false.
 */
package com.zendator.galnoto.pay.purchase.ui.content

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Suppress("unused")
internal val vipPurchaseActiveStatusLambda1 = @Composable { modifier: Modifier ->
    VipPurchaseActiveStatusContent(
        checkedGooglePayOnly = true,
        modifier = modifier,
        {},
        {}
    )
}


/**
 * The two empty lambdas are passed by position. This only compiles because the named arguments
 * before them sit in their own parameter positions.
 */
internal val vipPurchaseActiveStatusLambda2 = @Composable { modifier: Modifier ->
    VipPurchaseActiveStatusContent(
        checkedGooglePayOnly = false,
        modifier = modifier,
        {},
        {}
    )
}
