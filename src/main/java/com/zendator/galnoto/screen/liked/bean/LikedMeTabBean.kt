/*
 * Immutable tab entry pairing a display name with a count.
 */
package com.zendator.galnoto.screen.liked.bean

data class LikedMeTabBean(
    val name: String,
    val num: Int,
)
