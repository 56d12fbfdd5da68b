package com.zendator.galnoto.pay.beans

import com.zendator.shared.data.proguard.NotProguard

import java.io.Serializable

/**
 *
 * content 商品title
 * type 本次支付的类型
 * totalFee 价格
 * singleFee 单价
 * value 次数
 * discount 折扣
 * upgradeFee 升级费用
 * subscribe 是否订阅
 * renewalFee 续订费用
 * discountPay 折扣后价格
 * valueType 类型
 * singleFeeType 单价类型
 */
data class PayInfoBean(
    val content: String = "",
    val type: String = "",
    val totalFee: Float = 0f,
    val singleFee: Float = 0f,
    val value: Int = 0,
    val discount: Int = 0,
    val upgradeFee: Float = -1f,
    val subscribe: Boolean? = null,
    val renewalFee: Double? = null,
    val discountPay: Int? = null,
    val valueType: Int? = null,
    val singleFeeType: Int? = null

):Serializable, NotProguard
