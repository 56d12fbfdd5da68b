package com.zendator.framework.data.pay

import com.zendator.shared.data.proguard.NotProguard

/**
 * 微信支付订单
 */
data class WeOrderBean(
    val appId: String?,
    val partnerId: String?,
    val prepayId: String?,
    val packageValue: String?,
    val nonceStr: String?,
    val timeStamp: String?,
    val sign: String?
): NotProguard
