/*
 * Groups theme posts, with a no-argument constructor giving an empty list.
 */
package com.zendator.galnoto.post.beans

import com.zendator.shared.data.proguard.NotProguard

data class PostsBean(
    val allThemePosts: List<ThemePostsInfo>
) : NotProguard {
    constructor() : this(listOf())
}
