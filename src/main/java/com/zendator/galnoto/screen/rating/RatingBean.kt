/*
 * Holds a score plus three nullable mutable RatingInfoBean lists (baseInfo, advancedInfo and
 * photoInfo), each defaulting to null.
 */
package com.zendator.galnoto.screen.rating

import com.zendator.shared.data.proguard.NotProguard

data class RatingBean(
    val score: Int,
    val baseInfo: MutableList<RatingInfoBean>? = null,
    val advancedInfo: MutableList<RatingInfoBean>? = null,
    val photoInfo: MutableList<RatingInfoBean>? = null
) : NotProguard {
}
