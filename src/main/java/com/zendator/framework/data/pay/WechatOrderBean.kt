package com.zendator.framework.data.pay

import com.zendator.shared.data.proguard.NotProguard

/**
 * 微信支付订单对象
 */
data class WechatOrderBean(
    val orderId: String,
    val para: WeOrderBean
) : NotProguard
