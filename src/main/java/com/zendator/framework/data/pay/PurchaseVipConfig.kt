package com.zendator.framework.data.pay

import com.zendator.shared.data.proguard.NotProguard
import java.io.Serializable

/**
 * 提示购买vip时的信息
 */
data class PurchaseVipConfig(
    /**
     * 哪个tab页
     */
    val index: Int = 0,
    /**
     * 是谁来的提示
     */
    val from: String? = "",
    /**
     * 提示男女
     */
    val remindIsShe: Boolean = false,
) : Serializable, NotProguard
