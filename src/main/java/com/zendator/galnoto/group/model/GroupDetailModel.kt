/*
 * Holds the state of a group detail screen, filled from the launching Intent by setIntent, and
 * sends the detail request tagged with httpTag, with results going straight to the caller's
 * callback.
 */
package com.zendator.galnoto.group.model

import group.request.GroupPostRequest

import android.content.Intent

import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.group.beans.GroupInfoBean
import com.zendator.galnoto.http.HttpCallback

class GroupDetailModel : BaseMvpModel() {

    var showMoreButton = true
    var groupInfoBean: GroupInfoBean? = null

    /**
     * 默认的查看页
     */
    var defaultPosition: Int = 0


    var gid: String? = null

    fun loadGroupDetail(gid: String, httpListener: HttpCallback<Any?>) {
        GroupPostRequest(httpTag, gid).execute(httpListener)
    }

    override fun setIntent(intent: Intent) {
        // Missing extras fall back to defaults: the more button shows, the page position is 0, and
        // gid and groupInfoBean stay null.
        showMoreButton = intent.getBooleanExtra("show_more", true)
        gid = intent.getStringExtra("group_id")
        groupInfoBean = intent.getParcelableExtra<GroupInfoBean>("group_info")
        defaultPosition =
            intent.getIntExtra("page_position", 0)
    }
}
