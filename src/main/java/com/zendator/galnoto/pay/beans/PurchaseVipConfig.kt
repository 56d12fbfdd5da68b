package com.zendator.galnoto.pay.beans

import com.zendator.shared.data.proguard.NotProguard

import java.io.Serializable

/**
 * 请求支付的数据
 */
data class PurchaseVipConfig(val index: Int = 0,
                             val from: String? = "",
                             val remindIsShe: Boolean = false,
                             val remindAvatar: String? = null) : Serializable, NotProguard
