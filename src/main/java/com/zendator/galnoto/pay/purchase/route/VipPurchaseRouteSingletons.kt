/*
 * Holds the shared route content so callers reuse one composable value.
 */
package com.zendator.galnoto.pay.purchase.route

internal object VipPurchaseRouteSingletons {
    val content = VipPurchaseRouteContent
}
