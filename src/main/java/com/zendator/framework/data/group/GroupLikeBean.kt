/*
 * Holds one group like entry: like count, avatar and name arrays, a time and optional post fields.
 */
package com.zendator.framework.data.group

import com.zendator.shared.data.proguard.NotProguard

/**
 * Generated equals and hashCode compare avatars and names by array reference, not content.
 */
data class GroupLikeBean(
    val uid: String? = null,
    var banType: Int? = null,
    val gId: String = "",
    val likeNum: Int = 0,
    val avatars: Array<String>? = null,
    val names: Array<String>? = null,
    val time: Long = 0,
    var postType: Int? = null,
    val image: String? = null,
    val words: String? = null
) : NotProguard
