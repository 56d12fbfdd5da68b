/*
 * Recent post summary, with a no-argument constructor giving time 0, no words, type "image" and no
 * image.
 */
package com.zendator.galnoto.post.beans

import com.zendator.shared.data.proguard.NotProguard

data class PostsRecent(
    var updateAt: Long,
    val hasWords: Boolean,
    val type: String,
    val image: String?
) : NotProguard {
    constructor() : this(0L, false, "image", null)
}
