package com.zendator.galnoto.group.data

import com.zendator.framework.data.group.GroupInfoBean
import com.zendator.library.cache.IAppRunData

/**
 * The interest groups' run-time cache: the pages of "my groups" (created) and "liked groups" with
 * their paging state, the likes still in flight, reported and deleted group ids, the feed's block
 * flags and the group session unread count that the discover tab shows.
 */
class GroupCache : IAppRunData {

    interface OnGroupSessionUnReadListener {
        fun onChange()
    }

    var createGroupList: MutableList<GroupInfoBean>? = null
        private set
    var createRequestId: String? = null
        private set
    var createIsEnd: Boolean = false
        private set

    var likeGroupList: MutableList<GroupInfoBean>? = null
        private set
    var likeRequestId: String? = null
        private set
    var likeIsEnd: Boolean = false
        private set

    /** Set from the main feed's answer: the user may not send group private messages. */
    var block: Boolean = false

    /** Set from the main feed's answer: the user's face check did not pass. */
    var faceNoPass: Boolean = false

    /** The main feed must refresh when it is next shown (friends changed meanwhile). */
    var mainPageUnAvailability: Boolean = false

    var groupingLikeNum: Int = 0

    val groupDeleteIdList: MutableList<String> = mutableListOf()

    private var unReadCount: Int = 0
    private val likeDoingIds = mutableSetOf<String>()
    private val reportGids = mutableSetOf<String>()
    private val unReadListeners = mutableListOf<OnGroupSessionUnReadListener>()

    fun initCreateGroupList(list: List<GroupInfoBean>, requestId: String?, isEnd: Boolean) {
        createGroupList = list.toMutableList()
        createRequestId = requestId
        createIsEnd = isEnd
    }

    fun addCreateGroupList(list: List<GroupInfoBean>, requestId: String?, isEnd: Boolean) {
        // A later page only extends a first page that is already cached.
        createGroupList?.addAll(list) ?: return
        createRequestId = requestId
        createIsEnd = isEnd
    }

    fun removeCreateGroup(group: GroupInfoBean) {
        createGroupList?.removeAll { it.gId == group.gId }
    }

    fun clearCreate() {
        createGroupList = null
        createRequestId = null
        createIsEnd = false
    }

    fun initLikeGroupList(list: List<GroupInfoBean>, requestId: String?, isEnd: Boolean) {
        likeGroupList = list.toMutableList()
        likeRequestId = requestId
        likeIsEnd = isEnd
    }

    fun addLikeGroupList(list: List<GroupInfoBean>, requestId: String?, isEnd: Boolean) {
        likeGroupList?.addAll(list) ?: return
        likeRequestId = requestId
        likeIsEnd = isEnd
    }

    /** A newly liked group goes to the front of the cached liked page. */
    fun addLikeGroup(group: GroupInfoBean) {
        val list = likeGroupList ?: return
        if (list.none { it.gId == group.gId }) list.add(0, group)
    }

    fun removeLikeGroup(group: GroupInfoBean) {
        likeGroupList?.removeAll { it.gId == group.gId }
    }

    fun likeDoing(gId: String) {
        likeDoingIds.add(gId)
    }

    fun likeDone(gId: String) {
        likeDoingIds.remove(gId)
    }

    fun checkLikeDoing(gId: String): Boolean = likeDoingIds.contains(gId)

    fun addReportGid(gid: String) {
        reportGids.add(gid)
    }

    fun checkReport(gid: String): Boolean = reportGids.contains(gid)

    /** No daily count is kept on this device; the server refuses a message over its limit. */
    fun canSendGroupMessage(uid: String): Boolean = uid.isNotEmpty()

    fun friendChange() {
        mainPageUnAvailability = true
    }

    fun getUnReadCount(): Int = unReadCount

    /** The group messages page was opened: its unread count goes to 0 and the listeners hear of it. */
    fun clearUnReadCount() {
        unReadCount = 0
        unReadListeners.forEach { it.onChange() }
    }

    fun addOnGroupSessionUnReadListener(listener: OnGroupSessionUnReadListener) {
        if (!unReadListeners.contains(listener)) unReadListeners.add(listener)
    }

    fun removeOnGroupSessionUnReadListener(listener: OnGroupSessionUnReadListener) {
        unReadListeners.remove(listener)
    }

    override fun clearData() {
        clearCreate()
        likeGroupList = null
        likeRequestId = null
        likeIsEnd = false
        block = false
        faceNoPass = false
        mainPageUnAvailability = false
        groupingLikeNum = 0
        unReadCount = 0
        groupDeleteIdList.clear()
        likeDoingIds.clear()
        reportGids.clear()
    }
}
