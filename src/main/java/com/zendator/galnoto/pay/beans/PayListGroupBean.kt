package com.zendator.galnoto.pay.beans

import com.zendator.shared.data.proguard.NotProguard

/**
 * 获取支付套餐分组类
 */
data class PayListGroupBean(
        val services: PayListBean?,
        val webOrderLineItemID: String?
) : NotProguard
