/*
 * A page of posts for a theme. posts defaults to null rather than an empty list, and postEnd
 * defaults to false.
 */
package com.zendator.galnoto.post.beans

import com.zendator.framework.data.post.PostInfoBean
import com.zendator.shared.data.proguard.NotProguard

data class ThemePostsInfo(var posts:MutableList<PostInfoBean>? = null,
                          var postEnd:Boolean=false):NotProguard
