/*
 * Holds the absolute endpoint URLs that the sign, query and active-time request classes use as
 * their url.
 */
package com.zendator.galnoto.pay.purchase.api

object VipPurchaseAddress {
    const val SIGN = "https://api.example/aos/v2/alipaycyclesign"
    const val QUERY = "https://api.example/aos/v2/alipayquery"
    const val ACTIVE_TIME = "https://api.example/aos/v2/blockactivetime"
}
