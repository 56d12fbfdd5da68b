/*
 * Holds the in-memory list of group entries behind an adapter and starts the network requests that
 * read or change those entries. setArguments reads the display settings and the list type, and the
 * type then chooses which list request requestGroupList builds. loadGroup sends the request at
 * once with no paging id. loadMoreGroup sends requestId after a 500 ms delay, and refreshGroup
 * clears requestId and also waits 500 ms. Responses go to the caller's HttpCallback, and the
 * caller applies the results through addGroups, clearGroup and the other list methods.
 */
package com.zendator.galnoto.group.feed

import android.os.Bundle
import com.zendator.framework.data.group.GroupInfoBean
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.apater.BaseAdapterArrayMvpModel
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.http.api.base.RetryableRequest
import group.request.DeleteGroupPostRequest
import group.request.GroupListRequest
import group.request.GroupMessageListRequest
import group.request.MyGroupPostListRequest
import group.request.StarGroupPostListRequest
import group.request.StarGroupPostRequest

class GroupListModel : BaseAdapterArrayMvpModel<GroupInfoBean>() {

    private val groupList: MutableList<GroupInfoBean> = ArrayList()

    var type = 0 //组的信息的类型
    var mainType = 0
        private set//当前默认


    var isEnd:Boolean = true

    /**
     * 轮训请求列表的ID
     */
    var requestId: String? = null

    /**
     *是否加载成功
     */
    var loadedSuccess = false

    var showMessage: Boolean = true
        private set
    var isMainPage: Boolean = true
    var showAddIfEmpty: Boolean = true
    var refresh: Boolean = false
        private set

    /**
     * Each missing key falls back to a default: type and mainType become 0, and the three flags
     * become true. Call this before any load, since type decides which request is built.
     */
    override fun setArguments(arguments: Bundle) {
        type = arguments.getInt("group_info_type", 0)
        showMessage = arguments.getBoolean("group_show_control", true)
        isMainPage = arguments.getBoolean("group_main_page", true)
        showAddIfEmpty = arguments.getBoolean("group_show_add_if_empty", true)
        mainType = arguments.getInt("group_main_type", 0)
    }


    /**
     * Returns the backing list itself, so any change made through it also changes this model's
     * data.
     */
    override fun getData(): MutableList<GroupInfoBean> = groupList

    fun addGroups(groups: List<GroupInfoBean>) {
        groupList.addAll(groups)
    }

    fun clearGroup() {
        groupList.clear()
    }

    /**
     * Inserting at index 0 shifts every existing entry by one, so positions found earlier are off
     * by one afterwards.
     */
    fun addPostToHead(group: GroupInfoBean) {
        groupList.add(0, group)
    }


    /**
     * Throws IndexOutOfBoundsException for a position outside the list, including the -1 that
     * findPositionByGid returns on no match.
     */
    fun removeGroupAt(position: Int) {
        groupList.removeAt(position)
    }

    /**
     * Scans in order and returns the first matching index, so with duplicate gids only the
     * earliest is found.
     */
    fun findPositionByGid(gid: String): Int {
        for (i in groupList.indices) {
            if (groupList[i].gId == gid) {
                return i
            }
        }
        return -1
    }

    fun getMessageContent(uid: String, httpListener: HttpCallback<Any?>) {
        GroupMessageListRequest(httpTag, null, uid).execute(httpListener)
    }

    fun loadGroup(httpListener: HttpCallback<Any?>) {
        requestGroupList(false, false, httpListener)
    }

    fun loadMoreGroup(httpListener: HttpCallback<Any?>) {
        requestGroupList(true, true, httpListener)
    }

    private fun requestGroupList(useRequestId: Boolean, delay: Boolean, listener: HttpCallback<Any?>) {
        val rid = if (useRequestId) requestId else null

        // Type 1 builds MyGroupPostListRequest and type 3 builds StarGroupPostListRequest. Every
        // other value, such as 0 or 2, falls to GroupListRequest, which also receives mainType. A
        // null rid is sent whenever useRequestId is false.
        val request: RetryableRequest = when (type) {
            1 -> MyGroupPostListRequest(httpTag, rid)
            3 -> StarGroupPostListRequest(httpTag, rid)
            else -> {
                GroupListRequest(httpTag, rid,mainType)
            }

        }
        if (delay) {
            request.executeDelayed( 500,listener)
        } else {
            request.execute(listener)
        }
    }


    fun refreshGroup(httpListener: HttpCallback<Any?>) {
        // After this, a loadMoreGroup call also sends a null id until requestId is set again.
        requestId = null
        requestGroupList( false,true, httpListener)
    }

    fun deleteGroupNet(gid: String, listener: HttpCallback<Any?>) {
        DeleteGroupPostRequest(httpTag, gid).execute(listener)
    }

    /**
     * 喜欢组的操作
     */
    fun likeGroup(gid: String, like: Boolean, listener: HttpCallback<Any?>) {
        // Liking sends 1 and unliking sends -1, and the request waits 800 ms before it executes.
        StarGroupPostRequest(httpTag, gid, if (like) 1 else -1).executeDelayed(800, listener)
    }

    /**
     * 找到自己的组，结果是组在组列表中的排位
     * @return 排位
     */
    fun findMyGroups(): List<Int> {
        // Compares the session user id with each entry's uid and collects every match in ascending
        // order. The list is empty when nothing matches.
        val result: MutableList<Int> = ArrayList()
        for (i in groupList.indices) {
            if (GalnoToApplication.getSessionManager().getUserId() == groupList[i].uid) {
                result.add(i)
            }
        }
        return result
    }
}
