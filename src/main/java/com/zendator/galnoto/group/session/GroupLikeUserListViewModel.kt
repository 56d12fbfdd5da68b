/*
 * Loads the users who liked a group page by page and exposes the growing list as a state flow.
 * Each successful request appends its page and keeps the returned timeline as the cursor for the
 * next one. A "session_removed" bus event from another sender replaces the matching user with a
 * copy marked banType 1. The bus registration made at construction is released in onCleared.
 */
package com.zendator.galnoto.group.session

import app.event.EventData
import app.event.EventListener
import app.event.bus.EventBus
import com.zendator.framework.data.group.GroupLikeDetailBean
import com.zendator.framework.data.group.GroupLikeDetailListBean
import com.zendator.galnoto.base.mvvm.BaseViewModel
import com.zendator.galnoto.http.HttpCallback
import group.request.GroupLikeUserListRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class GroupLikeUserListViewModel : BaseViewModel(), EventListener {

    /**
     * 小组 ID-GroupId
     */
    var gid: String = ""

    /**
     * 到底了吗？-Are we there yet?
     */
    var isEnd = false

    /**
     * 时间线-Timeline
     */
    private var timeLine: Long? = null

    init {
        EventBus.shared.register(
            arrayOf(
                "session_removed"
            ), this
        )
    }

    /**
     * Null until the first successful response; afterwards it holds every page loaded so far.
     */
    private val _data = MutableStateFlow<List<GroupLikeDetailBean>?>(null)
    val data: StateFlow<List<GroupLikeDetailBean>?> = _data

    override fun eventReceive(action: String, data: EventData) {
        // Events sent under this view model's own tag are skipped.
        if (data.from == tag) {
            return
        }
        when (action) {
            "session_removed" -> {
                val payload = data.payload
                if (payload is Array<*>) {
                    val (targetUserId) = Array(2) { payload.getOrNull(it) as? String }
                    // A null or empty target, for example when the first element is not a String,
                    // changes nothing.
                    if (targetUserId.isNullOrEmpty()) {
                        return
                    }
                    // A new list with a changed copy is emitted, so the state flow's observers see it.
                    _data.value?.let { item ->
                        item.firstOrNull { it.uid == targetUserId }?.let { user ->
                            _data.value = item.map { if (it === user) user.copy(banType = 1) else it }
                        }
                    }
                }

            }

        }

    }

    /**
     * 初始化列表数据
     * Initialize list data
     */
    fun initList() {
        // timeLine is null on the first call and later holds the cursor from the last non-empty
        // page.
        GroupLikeUserListRequest(httpTag, gid, timeLine).send(object : HttpCallback<GroupLikeDetailListBean?> {
            override fun onError(code: Int, message: String) {
                showToast(message)
            }

            override fun onSuccess(response: GroupLikeDetailListBean?) {
                if (null != response) {
                    // Only an explicit true ends paging; null counts as more to load.
                    isEnd = response.isEnd == true

                    val newData = response.data
                    val beat = arrayListOf<GroupLikeDetailBean>()
                    // Existing items come first, then the new page: 20 loaded plus 10 new gives
                    // 30. An empty page keeps timeLine and still emits a new list with the same
                    // items.
                    _data.value?.takeIf { it.isNotEmpty() }?.let { item ->
                        beat.addAll(item)
                    }
                    if (!newData.isNullOrEmpty()) {
                        timeLine = response.timeline
                        beat.addAll(newData)
                    }
                    _data.value = beat
                } else {
                    // A null response is treated as the end of the list.
                    isEnd = true
                }
            }
        })
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.shared.unregister(this)
    }
}
