/*
 * Immutable gift card record whose four fields are all non-null, with no defaults.
 */
package com.zendator.framework.data.pay

import com.zendator.shared.data.proguard.NotProguard

data class GiftCardOrderBean(
    val content: String,
    val code: String,
    val giftCardId: String,
    val expireAt: Long
) : NotProguard
