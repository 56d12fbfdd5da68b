package com.zendator.galnoto.pay.purchase.model

/**
 * Fixed product content identifiers for the black VIP products.
 */
const val BLACK_VIP_30_CONTENT: String = "blackvip-30"

const val BLACK_VIP_DISCOUNT_CONTENT: String = "blackvipdiscount-91"
