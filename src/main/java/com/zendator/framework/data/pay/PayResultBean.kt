/*
 * Holds a payment outcome: success, status and content are always present, while the other fields
 * are nullable and may each be absent, whether an object such as GiftCardOrderBean or an Int
 * value.
 */
package com.zendator.framework.data.pay

import com.zendator.shared.data.pay.SuperLike
import com.zendator.shared.data.pay.SuperPrivilege
import com.zendator.shared.data.proguard.NotProguard

data class PayResultBean(
    val success:Boolean,
    val status:String,
    val content:String,
    val giftCard: GiftCardOrderBean?,
    val superLike: SuperLike?,
    val privilege:SuperPrivilege?,
    val searchCard: SearchUserPayResultBean?,
    val chatTime: Int?,
    val aiHelperNum:Int?,
    val recovermatch:Int?,
    val draralix:Int?,
) : NotProguard
