/*
 * Holds the detail screen's state, which setIntent reads from the launching Intent and
 * GroupDetailPresenter reads or updates, and issues the request that loads a group post by gid.
 */
package com.zendator.galnoto.group.post.detail

import android.content.Intent
import com.zendator.framework.data.group.GroupInfoBean
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpCallback
import group.request.GroupPostRequest

class GroupDetailModel : BaseMvpModel() {

    var gid: String? = null
    var groupInfoBean: GroupInfoBean? = null
    var defaultPosition = 0
    var showMoreButton = true

    fun loadGroupDetail(gid: String, httpListener: HttpCallback<Any?>) {
        GroupPostRequest(httpTag, gid).execute(httpListener)
    }

    /**
     * Missing extras give show_more true and page_position 0. group_info may stay null, in which
     * case the screen loads the post by gid.
     */
    override fun setIntent(intent: Intent) {
        showMoreButton = intent.getBooleanExtra("show_more", true)
        gid = intent.getStringExtra("group_id")
        groupInfoBean = intent.getParcelableExtra("group_info")
        defaultPosition = intent.getIntExtra("page_position", 0)
    }
}
