/*
 * Fetches recent posts with a request tagged by httpTag; postRecentList is a field for storing the
 * result.
 */
package com.zendator.galnoto.user.model

import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.post.beans.PostsRecentListBean
import feed.http.RecentPostsRequest

class MainHomeModel : BaseMvpModel() {
    var postRecentList: PostsRecentListBean? = null

    fun loadRecentPosts(httpListener: HttpCallback<Any?>) {
        RecentPostsRequest(httpTag).execute(httpListener)
    }
}
