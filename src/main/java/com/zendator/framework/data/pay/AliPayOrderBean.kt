/*
 * Immutable holder pairing a required order id with its order info string.
 */
package com.zendator.framework.data.pay

import com.zendator.shared.data.proguard.NotProguard

data class AliPayOrderBean(
    val orderId: String,
    val orderInfo: String
) : NotProguard
