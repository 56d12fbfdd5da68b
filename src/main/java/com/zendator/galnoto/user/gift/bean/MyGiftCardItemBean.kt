/*
 * Data holder for one gift card entry, marked NotProguard; only cardType can be reassigned after
 * construction.
 */
package com.zendator.galnoto.user.gift.bean

import com.zendator.shared.data.proguard.NotProguard

data class MyGiftCardItemBean(
    var cardType: Int,
    val content: String,
    val giftCardId: String,
    val shareImg: String,
    val image: String,
    val colorText: String,
    val state: Int,
    val expireAt: Long
) : NotProguard
