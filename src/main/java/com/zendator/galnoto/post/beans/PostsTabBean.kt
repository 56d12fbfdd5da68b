/*
 * A page of tab posts whose defaults describe an empty, unfinished page: postEnd is false, the
 * total count is null and both lists are empty.
 */
package com.zendator.galnoto.post.beans

import com.zendator.framework.data.post.PostInfoBean
import com.zendator.shared.data.proguard.NotProguard

data class PostsTabBean(
        var postEnd: Boolean=false,
        var allPostsNum: String? = null,
        var postInfo: List<PostsTabInfo> = emptyList(),
        var posts: List<PostInfoBean> = emptyList()):NotProguard
