/*
 * Holds the string keys naming the VIP, superlike, discount and black-VIP pay types.
 */
package com.zendator.framework.data.pay

object PayInfoType {
    val TYPE_VIP: String? = "vip"

    val TYPE_SUPERLIKE: String? = "superlike"

    val TYPE_DISCOUNT: String? = "vipdiscount"

    val TYPE_BLACKVIP: String? = "blackvip"
}
