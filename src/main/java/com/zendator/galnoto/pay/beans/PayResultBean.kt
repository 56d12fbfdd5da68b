/*
 * Carries a payment result: a success flag, status and content text, and nullable per-product
 * results such as gift card, super like, privilege, search card and counts.
 */
package com.zendator.galnoto.pay.beans

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.user.beans.SuperLike
import com.zendator.galnoto.user.beans.SuperPrivilege

/**
 * Only success, status and content are non-null, so callers must null-check every other field
 * before reading it.
 */
data class PayResultBean(
        val success: Boolean,
        val status: String,
        val content: String,
        val giftCard: GiftCardOrderBean?,
        val superLike: SuperLike?,
        val privilege: SuperPrivilege?,
        val searchCard: SearchUserPayResultBean?,
        val chatTime: Int?,
        val aiHelperNum: Int?,
        val recovermatch: Int?,  //购买成功后，本次购买的数量
        val restartmatch: Int?,  //购买成功后，本次购买的数量
) : NotProguard
