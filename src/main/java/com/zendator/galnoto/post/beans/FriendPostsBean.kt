/*
 * Mutable holder pairing a list of PostInfoBean posts with a postEnd flag; both start null.
 */
package com.zendator.galnoto.post.beans

import com.zendator.framework.data.post.PostInfoBean
import com.zendator.library.Utils.proguard.NotProguard

class FriendPostsBean : NotProguard {
    var posts: List<PostInfoBean>? = null
    /**
     * Null means unset, which is distinct from false.
     */
    var postEnd: Boolean? = null
}
