/*
 * Groups purchasable items by category, each category a list of PayInfoBean; being Serializable,
 * the whole set can be stored or passed as one object.
 */
package com.zendator.framework.data.pay

import com.zendator.shared.data.proguard.NotProguard
import java.io.Serializable

/**
 * Only superlike and blackvip are non-null; every other category may be null, so callers must
 * handle a missing list as well as an empty one.
 */
data class PayListBean(
    val superlike: List<PayInfoBean>,
    val vip: List<PayInfoBean>?,
    val blackvip: List<PayInfoBean>,
    val searchcard: List<PayInfoBean>?,
    val vipdiscount: List<PayInfoBean>?,
    val recommendrecover: List<PayInfoBean>?,
    val regard: List<PayInfoBean>?,
    val selected: List<PayInfoBean>?,
    val expose: List<PayInfoBean>?,
    val chat: List<PayInfoBean>?,
    val aichat: List<PayInfoBean>?,
    val recovermatch: List<PayInfoBean>?,
    val blackvipdiscount: List<PayInfoBean>?,
    val draralix: List<PayInfoBean>?,
) : Serializable, NotProguard
