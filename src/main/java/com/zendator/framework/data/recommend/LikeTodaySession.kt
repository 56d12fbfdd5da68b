/*
 * Holds four nullable session fields with no behavior; every property defaults to null.
 */
package com.zendator.framework.data.recommend

import com.zendator.shared.data.proguard.NotProguard

data class LikeTodaySession(
    var sid: String? = null,
    var status: Int? = null,
    var canRemind: Boolean? = null,
    var canRenew: Boolean? = null
)  : NotProguard
