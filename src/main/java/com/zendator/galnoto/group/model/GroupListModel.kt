/*
 * Keeps a paged list of groups for one list screen and picks which list request to send from the
 * type read out of the fragment arguments. loadGroup, refreshGroup and loadMoreGroup all go
 * through requestGroupList, and only loadMoreGroup passes the stored requestId as the paging
 * cursor. refreshGroup clears requestId first. The caller fills and trims groupList through
 * addGroups, addPostToHead, removeGroupAt and clearGroup, and getData hands the same list to the
 * adapter base class. No method here assigns requestId a value, and none touches isEnd or
 * loadedSuccess.
 */
package com.zendator.galnoto.group.model

import ag.DeleteGroupRequest
import ag.FavoriteGroupRequest
import ag.GroupMessageRequest
import ag.MyGroupListRequest
import ag.NearbyGroupListRequest
import ag.RecommendGroupListRequest

import android.os.Bundle

import com.zendator.framework.data.post.PostInfoBean
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.apater.BaseAdapterArrayMvpModel
import com.zendator.galnoto.group.beans.GroupInfoBean
import com.zendator.galnoto.http.HttpCallback

import com.zendator.galnoto.http.api.base.RequestBase as HttpRequest

class GroupListModel : BaseAdapterArrayMvpModel<GroupInfoBean>() {

    private val groupList = mutableListOf<GroupInfoBean>()

    /**
     * 是否显示喜欢、消息按钮的
     */
    var showFavoriteAndMessage = true
        private set

    var type = 0

    /**
     * 当前是否是首页
     */
    var isMainPage = true

    var isEnd = true

    var showAddIfEmpty = true

    var refresh = false
        private set

    var requestId: String? = null
    var loadedSuccess = false

    /**
     * 同城搜索
     */
    var isSameCity: Boolean = false
        private set


    override fun setArguments(arguments: Bundle) {
        type = arguments.getInt("group_info_type", 0)
        showFavoriteAndMessage =
            arguments.getBoolean("group_show_control", true)
        isMainPage = arguments.getBoolean("group_main_page", true)
        showAddIfEmpty =
            arguments.getBoolean("group_show_add_if_empty", true)
        isSameCity = arguments.getBoolean("same_city", false)
    }

    private fun requestGroupList(
        more: Boolean,
        delay: Boolean,
        httpCallback: HttpCallback<Any?>
    ) {
        // A first load or a refresh sends a null cursor, so the list starts from its beginning.
        // Only a "more" request continues from requestId.
        val reqId = if (more) requestId else null

        // Type 1 picks recommended groups and 2 the user's own groups. Any other value, including
        // the default 0, picks the nearby list with the same-city flag.
        val request: HttpRequest = when (type) {
            1 -> {
                RecommendGroupListRequest(httpTag, reqId)
            }
            2 -> {
                MyGroupListRequest(httpTag, reqId)
            }
            else -> {
                NearbyGroupListRequest(httpTag, reqId, isSameCity)
            }
        }
        // Refresh and load-more wait 500 ms before sending, while the first load goes out at once.
        if (delay) {
            request.executeDelayed(500L, httpCallback)
        } else {
            request.execute(httpCallback)
        }
    }


    fun loadGroup(httpListener: HttpCallback<Any?>) {
        requestGroupList(false, false, httpListener)
    }

    fun refreshGroup(httpListener: HttpCallback<Any?>) {
        requestId = null
        requestGroupList(false, true, httpListener)
    }

    fun loadMoreGroup(httpListener: HttpCallback<Any?>) {
        requestGroupList(true, true, httpListener)
    }

    /**
     * 删除某个群
     */
    fun deleteGroupNet(gid: String, listener: HttpCallback<Any?>) {
        DeleteGroupRequest(httpTag, gid).execute(listener)
    }

    fun addGroups(groups: MutableList<GroupInfoBean>) {
        groupList.addAll(groups)
    }


    fun addPostToHead(group: GroupInfoBean) {
        groupList.add(0, group)
    }

    fun clearGroup() {
        groupList.clear()
    }

    /**
     * Returns, in list order, the indices whose uid equals the signed-in user's id; for example,
     * uids [me, x, me] give [0, 2]. Each removeGroupAt shifts the later entries down, so removing
     * these from the highest index first keeps the rest valid.
     */
    fun findMyGroups(): List<Int> {
        val list = mutableListOf<Int>()
        groupList.forEachIndexed { index, DG ->
            if (GalnoToApplication.getSessionManager().getUserId() == DG.uid) {
                list.add(index)
            }
        }
        return list
    }

    fun removeGroupAt(index: Int) {
        groupList.removeAt(index)
    }

    fun getMessageContent(uid: String, httpListener: HttpCallback<Any?>) {
        GroupMessageRequest(httpTag, null, uid).execute(httpListener)
    }

    override fun getData() = groupList

    /**
     * @param gId 被收藏的GID
     * @param isFavorite true 关注 false 取消关注
     */
    fun favorite(gId: String, isFavorite: Boolean, listener: HttpCallback<Any?>) {
        // Following sends 1 and unfollowing sends -1.
        FavoriteGroupRequest(httpTag, gId, if (isFavorite) 1 else -1).execute(listener)
    }

    /**
     * 按gid查找位置，找不到返回-1
     */
    fun findPositionByGid(gid: String): Int {
        // Linear scan; when gids repeat, the first match wins.
        for (i in groupList.indices) {
            if (groupList[i].gId == gid) {
                return i
            }
        }
        return -1
    }

    fun hasPostsWithSid(sid: String): Boolean {
        groupList.forEach {
            // Each element is read as a PostInfoBean to reach its session sid. The method returns
            // true on the first match and false for an empty list.
            if ((it as PostInfoBean).session.sid == sid) {
                return true
            }
        }
        return false
    }
}
