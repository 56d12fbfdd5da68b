/*
 * Post deletion result with covers, tab info and latest previews, and a no-argument constructor
 * that sets all three to null.
 */
package com.zendator.galnoto.post.beans

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.shared.data.user.PostUserPreviewBean

data class PostDeleteResponseBean(
    val postCovers: List<String>?,
    val postInfo: List<PostsTabInfo>?,
    val latestPost: List<PostUserPreviewBean>?=null,
):NotProguard {
    constructor() : this(null, null)
}
