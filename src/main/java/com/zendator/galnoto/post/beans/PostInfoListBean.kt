/*
 * Wraps a list of PostInfoBean items, defaulting to an empty list when built without arguments.
 */
package com.zendator.galnoto.post.beans

import com.zendator.framework.data.post.PostInfoBean
import com.zendator.shared.data.proguard.NotProguard

class PostInfoListBean @JvmOverloads constructor(var posts: List<PostInfoBean> = emptyList()) : NotProguard {
}
