package com.zendator.galnoto.group.session

import android.app.Activity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.matchmaking2.ReadMessageRequest
import com.zendator.core.runtime.AppActivityLifecycleObserver
import com.zendator.core.runtime.AppLifecycleServices
import com.zendator.framework.data.group.GroupLikeBean
import com.zendator.framework.data.group.GroupLikeListBean
import com.zendator.shared.data.message.MessageContent
import com.zendator.shared.data.message.MessageListBean
import com.zendator.galnoto.base.mvvm.BaseViewModel
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.im.beans.ShsMessageConvert
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.message.activity.MessageActivity
import group.request.GroupLikeListRequest
import group.request.GroupMessageListRequest
import page.loading.PageState

/**
 * The group session page (GroupSessionActivity): the group chat sessions and, in mode 1, the likes
 * of the user's group posts, each paged by the timeline that the server returns.
 */
class GroupSessionViewModel : BaseViewModel() {

    val pageLoadingState = PageState()

    /** 1 also shows the like page. */
    var mode = 0

    val messageContentList = mutableStateListOf<MessageContent>()

    /** Null until the first session page arrives, then whether the last page has come. */
    var sessionIsEnd by mutableStateOf<Boolean?>(null)

    var hasUnreadLike by mutableStateOf(false)

    val groupLikeList = mutableStateListOf<GroupLikeBean>()

    /** Null until the first like page arrives, then whether the last page has come. */
    var likeIsEnd by mutableStateOf<Boolean?>(null)

    /** When the session list was last asked for: IM events from before it are in that list. */
    var requestTime: Long? = null

    private var sessionTimeline: Long? = null
    private var likeTimeline: Long? = null
    private var sessionLoading = false
    private var likeLoading = false

    fun loadSession() {
        pageLoadingState.showLoading()
        requestSessions(null)
    }

    fun sessionLoadMore() {
        if (sessionIsEnd == false && !sessionLoading) requestSessions(sessionTimeline)
    }

    /** A null timeline asks for the first page, which replaces the list. */
    private fun requestSessions(timeline: Long?) {
        sessionLoading = true
        if (timeline == null) requestTime = System.currentTimeMillis()
        GroupMessageListRequest(httpTag, timeline).execute(object : HttpCallback<MessageListBean?> {
            override fun onSuccess(t: MessageListBean?) {
                sessionLoading = false
                if (timeline == null) messageContentList.clear()
                t?.data?.let { messageContentList.addAll(it) }
                sessionTimeline = t?.timeline
                sessionIsEnd = t?.isEnd ?: true
                pageLoadingState.showContent()
            }

            override fun onFailure(code: Int, msg: String) {
                sessionLoading = false
                if (timeline == null) pageLoadingState.showError { loadSession() } else showToast(msg)
            }
        })
    }

    fun loadLike() {
        requestLikes(null)
    }

    fun likeLoadMore() {
        if (likeIsEnd == false && !likeLoading) requestLikes(likeTimeline)
    }

    private fun requestLikes(timeline: Long?) {
        likeLoading = true
        GroupLikeListRequest(httpTag, timeline).execute(object : HttpCallback<GroupLikeListBean?> {
            override fun onSuccess(t: GroupLikeListBean?) {
                likeLoading = false
                if (timeline == null) groupLikeList.clear()
                t?.data?.let { groupLikeList.addAll(it) }
                likeTimeline = t?.timeline
                likeIsEnd = t?.isEnd ?: true
            }

            override fun onFailure(code: Int, msg: String) {
                likeLoading = false
                showToast(msg)
            }
        })
    }

    /**
     * Once the chat with uid that is being opened closes, the session is read: the server is told
     * (status 7, the group start type; up to 3 retries) and its unread dot goes.
     */
    fun registerReadMessage(uid: String) {
        AppLifecycleServices.observerRegistry.addActivityObserver(httpTag,
            MessageActivity::class.java.name,
            object : AppActivityLifecycleObserver {
                // Only the chat's close reads the session.
                override fun resume(activity: Activity) {
                }

                override fun pause(activity: Activity) {
                }

                override fun destroy(activity: Activity) {
                    readMessage(ReadMessageRequest(httpTag, uid, 7, null), 0)
                    updateSession({ it.user?.uid == uid }) { it.session.unread = false }
                    AppLifecycleServices.observerRegistry.removeActivityObserver(httpTag)
                }
            })
    }

    private fun readMessage(request: ReadMessageRequest, retry: Int) {
        request.execute(object : HttpCallback<Any?> {
            // The unread dot went already; the server's answer carries nothing to show.
            override fun onSuccess(t: Any?) {
            }

            override fun onFailure(code: Int, msg: String) {
                if (retry < 3) readMessage(request, retry + 1)
            }
        })
    }

    fun friendProgress(sid: String, progress: Int) {
        updateSession({ it.session.sid == sid }) { it.session.progress = progress }
    }

    /** The post of group groupId was deleted: its likes go. */
    fun groupDelete(groupId: String) {
        groupLikeList.removeAll { it.gId == groupId }
    }

    /**
     * count new messages of one session, message the last: the session shows it, unread when it
     * came in, and moves to the top. A session not in the list reloads the first page.
     */
    fun messageChange(count: Int, message: ShsMessage) {
        val index = messageContentList.indexOfFirst { it.session.sid == message.sessionId }
        if (index < 0) {
            requestSessions(null)
            return
        }
        val content = messageContentList.removeAt(index)
        content.session.setSlimMessage(ShsMessageConvert.toSlimMessage(message, false))
        content.session.messageNum += count
        if (message.direct == 1) content.session.unread = true
        messageContentList.add(0, content.copy())
    }

    /** A sent message changed status: its session shows it as it now stands. */
    fun statusMessage(message: ShsMessage) {
        updateSession({ it.session.sid == message.sessionId }) {
            it.session.setSlimMessage(ShsMessageConvert.toSlimMessage(message, false))
        }
    }

    /** Changes the first matching session and sets a copy in its place, so the list redraws it. */
    private fun updateSession(match: (MessageContent) -> Boolean, change: (MessageContent) -> Unit) {
        val index = messageContentList.indexOfFirst(match)
        if (index < 0) return
        val content = messageContentList[index]
        change(content)
        messageContentList[index] = content.copy()
    }
}
