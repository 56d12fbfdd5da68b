/*
 * Pairs a tab name with an integer count.
 */
package com.zendator.framework.data.liked

import com.zendator.shared.data.proguard.NotProguard

data class LikedMeTabBean(
    val name: String,
    val num: Int
) : NotProguard
