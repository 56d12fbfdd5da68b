/*
 * Response shape for a list of recent posts: a mutable post list plus an optional match value and
 * optional friend-comment notifications.
 */
package com.zendator.galnoto.post.beans

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.user.beans.PraiseNotifyData

data class PostsRecentListBean(
        val posts: MutableList<PostsRecent>,
        val match: Int?,
        val friendComment: List<PraiseNotifyData>?):NotProguard
