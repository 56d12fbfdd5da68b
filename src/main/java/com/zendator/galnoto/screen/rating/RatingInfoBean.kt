/*
 * Entry of three strings, first, second and target, stored in RatingBean's lists.
 */
package com.zendator.galnoto.screen.rating

import com.zendator.shared.data.proguard.NotProguard

data class RatingInfoBean(
    val first: String,
    val second: String,
    val target:String
) : NotProguard
