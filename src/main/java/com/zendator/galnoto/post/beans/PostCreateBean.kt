/*
 * Post creation result: optional cover, pid, link and latest previews, with a no-argument
 * constructor that leaves every field null.
 */
package com.zendator.galnoto.post.beans

import com.zendator.framework.data.post.PostLinkBean
import com.zendator.shared.data.proguard.NotProguard
import com.zendator.shared.data.user.PostUserPreviewBean

data class PostCreateBean (
    val postCover: String? = null,
    val pid: String? = null,
    val link: PostLinkBean?,
    val latestPost: List<PostUserPreviewBean>? = null
) : NotProguard {
    constructor() : this(null, null, null, null)
}
