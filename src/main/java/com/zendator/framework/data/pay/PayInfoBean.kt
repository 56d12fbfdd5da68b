package com.zendator.framework.data.pay

import com.zendator.shared.data.proguard.NotProguard

import java.io.Serializable

/**
 * Every field has a default, so it builds with no arguments. A discount of 60 means paying 60%: a
 * 100 yuan item costs 60.
 */
data class PayInfoBean(
    val content: String = "",
    val type: String = "",    //商品分类
    val totalFee: Float = 0.0f,    //总价格: 元
    val singleFee: Float = 0.0f,    //商品单价 : 元
    val value: Int = 0,    //价值: 次数, 天数, 积分 => 对应 valueType
    val discount: Int = 0,    //折扣 百分制 60 代表 6折
    val upgradeFee: Float = -1f,    //商品现价: 元 ; -1 : 代表该商品原价不需要抵折,  该字段只在会员续费有效
    val subscribe: Boolean? = null,  //**  标识是否自动续费 ==> true 代表自动续费;  false 代表非自动续费
    val renewalFee: Double? = null, //**  商品的续费金额 ==> 续费的相关的逻辑商品
    val discountPay: Int? = null,   //** 订阅到期后的 "优惠折扣"   [ 10元折扣 ， 临时优惠]
    val valueType: Int? = null,  // 1: 次数 | 2: 天 | 3: 积分 -- 区域 >> 周期时长
    val singleFeeType: Int? = null,  // 1: 次数 | 2: 天 | 3: 月 | 4: 年 -- 区域 >>  单位时间
) : Serializable, NotProguard
