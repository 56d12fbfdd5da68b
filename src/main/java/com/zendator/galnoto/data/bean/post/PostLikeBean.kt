/*
 * Carries one post-like entry: liker profile fields, a timestamp, a post preview and flags.
 */
package com.zendator.galnoto.data.bean.post

import com.zendator.shared.data.proguard.NotProguard

/**
 * Every field has a default; time, postType and uLike stay mutable after construction.
 */
data class PostLikeBean(
    val uid: String = "",
    val pid: String? = null,
    val gender: Int? = null,
    val avatar: String? = null,
    val name: String? = null,
    var time: Long = 0L,
    var postType: Int? = null,
    val image: String? = null,
    val words: String? = null,
    var uLike: Int? = null,
    val profileHide: Boolean? = null,
    val deleted: Boolean? = null
) : NotProguard
