/*
 * Holds a subscription call's status and content, plus optional privilege and super-like data.
 */
package com.zendator.galnoto.pay.purchase.model.response

import com.zendator.shared.data.pay.SuperLike
import com.zendator.shared.data.pay.SuperPrivilege
import com.zendator.shared.data.proguard.NotProguard

data class VipSubscriptionResult(
    val status: String,
    val content: String,
    val privilege: SuperPrivilege?,
    val superLike: SuperLike?,
) : NotProguard
