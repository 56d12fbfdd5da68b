package com.zendator.galnoto.pay.beans

import com.zendator.shared.data.proguard.NotProguard

/**
 * 购买礼品卡成功后返回的实体
 */
data class GiftCardOrderBean(val content: String, val code: String, val giftCardId: String, val expireAt: Long) : NotProguard
