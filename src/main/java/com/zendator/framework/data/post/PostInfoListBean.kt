/*
 * Wraps a list of post info beans, which is empty when none is given.
 */
package com.zendator.framework.data.post

import com.zendator.shared.data.proguard.NotProguard

class PostInfoListBean(
    var posts: List<PostInfoBean> = emptyList()
) : NotProguard
