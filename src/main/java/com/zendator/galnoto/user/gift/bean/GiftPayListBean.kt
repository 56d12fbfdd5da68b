/*
 * One priced gift option: content, product id, total and single fees, and a discount.
 */
package com.zendator.galnoto.user.gift.bean

import com.zendator.shared.data.proguard.NotProguard

data class GiftPayListBean(
        val content : String,
        val productId : String,
        val totalFee : String,
        val singleFee : String,
        val discount : Int
) : NotProguard
