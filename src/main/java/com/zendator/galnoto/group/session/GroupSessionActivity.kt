/*
 * Runs a two-tab group screen, a session list and a like list, whose data and paging live in
 * GroupSessionViewModel. initViewModel reads the mode from the intent and registers two named
 * result callbacks, and initViews loads the first pages and clears unread counters. initData
 * registers three receivers with application-level managers, and onBeforeDestroy removes the same
 * three. The receivers hold only weak references to the activity and forward messages through
 * SessionMessageHandler into the view model, while results from screens opened here come back
 * through the named callbacks.
 */
package com.zendator.galnoto.group.session

import android.os.Bundle
import android.os.Message
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zendator.framework.data.group.GroupLikeBean
import com.zendator.shared.data.message.MessageContent
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvvm.BaseComposeActivity
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageVideo
import com.zendator.galnoto.screen.group.GroupSessionScreen
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.format.GenderFormatter
import app.chat.launch.GroupNavigator
import app.launcher.ChatLauncher
import page.loading.PageLoadingState
import page.loading.PageLoadingStatus
import app.log.AppLog
import pelvador.MessageNavigator
import app.push.PushMessage
import app.text.LabeledText
import weakhandler.WeakMainHandler
import java.lang.ref.WeakReference

class GroupSessionActivity : BaseComposeActivity<GroupSessionViewModel>(GroupSessionViewModel::class.java) {

    /**
     * Each receiver is created with this activity at construction, but it does nothing until
     * initData registers it.
     */
    private val messageListReceiver = MessageListReceiver(this)
    private val messageStatusReceiver = MessageStatusReceiver(this)
    private val notificationReceiver = NotificationReceiver(this)
    /**
     * Receivers post to this handler with what 0 (message change, count in arg1) or what 1 (status
     * change), and it calls the view model.
     */
    private val sessionHandler = SessionMessageHandler(this)


    companion object

    @Composable
    override fun InitView() {
        initStatusBar(true)
        // Any loading state other than Hidden replaces the whole screen with the loading view.
        if (viewModel.pageLoadingState.state.value != PageLoadingState.Hidden){
            PageLoadingStatus(viewModel.pageLoadingState, colorResource(R.color.theme_color), Modifier.fillMaxSize())
        }
        else{
            // The empty-state top padding is 32% of the bounds height, so a height of 1000 gives
            // 320f.
            val maxScrollHeight = GalnoToApplication.getSessionManager().imManager.getBounds().height() * 0.32f
            GroupSessionScreen(
                initialTab = viewModel.mode,
                emptyTopPadding = maxScrollHeight,
                goBack = ::finishActivity,
                sessionData = viewModel.messageContentList,
                isSessionLoading = viewModel.sessionIsEnd,
                onSessionAvatarClick = ::openUserProfile,
                onSessionItemClick = ::openMessageSession,
                onSessionLoadMore = ::loadMoreSessions,
                hasUnreadLike = viewModel.hasUnreadLike,
                likeData = viewModel.groupLikeList,
                isLikeLoading = viewModel.likeIsEnd,
                onLikeAvatarClick = ::onGroupLikeClick,
                onLikeItemClick = ::onGroupPostClick,
                onLikeLoadMore = ::loadMoreLikes,
                onPageChanged = ::onLikeTabSelected
            )
        }
    }

    /**
     * Reads viewModel.mode, which initViewModel sets from the intent, so it relies on that call
     * having run first; likes are loaded up front only when mode is 1.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        viewModel.loadSession()
        if (viewModel.mode == 1){
            viewModel.loadLike()
        }
        val groupCache = GalnoToApplication.getAppRunCache().groupCache
        // Both counters are reset so that opening this screen counts as having seen unread group
        // items and likes.
        if (groupCache.getUnReadCount() > 0) {
            groupCache.clearUnReadCount()
        }
        if (groupCache.groupingLikeNum > 0) {
            groupCache.groupingLikeNum = 0
        }
        StatisticsReporter.instance.report(AnalyticsEvents.instance.playmatesMessagelistShow)
    }

    override fun initViewModel() {
        // These keys must match the ones later looked up in getActivityResultCallbacks(), or the
        // opened screens return with no callback.
        registerActivityResultCallback("result_message_friend_progress", ::onFriendProgressResult)
        registerActivityResultCallback("result_group_detail", ::onGroupDetailResult)
        // Without the extra the mode defaults to 0, so only the session list is loaded at start.
        viewModel.mode = intent.getIntExtra("group_session_mode", 0)
    }

    override fun initData() {
        //消息刷新
        GalnoToApplication.instance.liveManager?.addSessionHandler(messageListReceiver)
        GalnoToApplication.instance.imageLoader?.addHandler(messageStatusReceiver)
        //通知提醒
        GalnoToApplication.instance.router?.addHandler(notificationReceiver)
    }

    override fun onBeforeDestroy() {
        super.onBeforeDestroy()
        //消息刷新
        GalnoToApplication.instance.liveManager?.removeSessionHandler(messageListReceiver)
        GalnoToApplication.instance.imageLoader?.removeHandler(messageStatusReceiver)
        //通知提醒
        GalnoToApplication.instance.router?.removeHandler(notificationReceiver)
    }

    override fun onAfterResume() {
        super.onAfterResume()
        // Group notifications are cleared on every resume, not only on first open.
        GalnoToApplication.instance.audioManager?.clearGroupNotifications()
    }

    override fun finishActivity() {
        finish()
    }

    //打开用户详情
    private fun openUserProfile(position: Int, content: MessageContent) {
        // A missing user gives an empty uid rather than skipping the call.
        ChatLauncher.openGroupMessage(this, content.user?.uid ?: "", null, 1, null)
    }

    //打开消息详情
    private fun openMessageSession(position: Int, content: MessageContent) {
        // Rows without a user are ignored, so the force-unwraps below cannot fail.
        if (content.user != null) {
            // Marks the session read before navigating, so the list reflects it when the user
            // returns.
            viewModel.registerReadMessage(content.user!!.uid)
            MessageNavigator.startGroupMessage(
                this,
                content.session.sid,
                content.session.progress,
                content.session.down,
                content.user!!,
                getActivityResultCallbacks()["result_message_friend_progress"]
            )
        }
    }
    //消息详情返回
    private fun onFriendProgressResult(result: ActivityResult) {
        // Non-OK results are ignored; progress defaults to 0, so only a positive progress with a
        // non-empty session id reaches the view model.
        if (result.resultCode == RESULT_OK) {
            val progress = result.data?.getIntExtra("message_progress", 0)
            val sId = result.data?.getStringExtra("session_id")
            if (progress != null) {
                if (progress > 0 && !sId.isNullOrEmpty()) {
                    viewModel.friendProgress(sId, progress)
                }
            }
        }
    }
    //群详情返回
    private fun onGroupDetailResult(result: ActivityResult) {
        // Only a returned delete flag with a non-empty group id removes the group from the list.
        if (result.resultCode == RESULT_OK && result.data != null) {
            if (result.data?.getBooleanExtra("group_detail_delete", false) == true) {
                val groupId = result.data?.getStringExtra("group_id")
                if (!groupId.isNullOrEmpty()) {
                    viewModel.groupDelete(groupId)
                }
            }
        }
    }

    //加载更多会话
    private fun loadMoreSessions() {
        viewModel.sessionLoadMore()
    }

    private fun onGroupLikeClick(position: Int, groupLikeBean: GroupLikeBean) {
        // Null or empty avatars do nothing; one avatar means a single user, and more than one
        // opens the group detail.
        if (groupLikeBean.avatars?.isNotEmpty() == true) {
            if (groupLikeBean.avatars!!.size == 1) {//头像为1个时
                // A banned (1) or deleted (2) user gets a toast instead of navigation; any other
                // value opens the user's message screen.
                when (groupLikeBean.banType) {
                    1 -> {
                        showToast(getString(R.string.banned_notice, GenderFormatter.genderText(1)))
                    }
                    2 -> {
                        showToast(getString(R.string.user_delete_notice, GenderFormatter.genderText(1)))
                    }
                    else -> {
                        if (!groupLikeBean.uid.isNullOrEmpty()) {
                            ChatLauncher.openGroupMessage(
                                this,
                                groupLikeBean.uid!!,
                                groupLikeBean.gId,
                                1,
                                null
                            )
                        }
                    }
                }
            } else {
                // Opened without a result callback, so a deletion made there is not reported back
                // here.
                GroupNavigator.openGroupDetail(this, groupLikeBean.gId, true, null)
            }
        }
    }
    private fun onGroupPostClick(position: Int, groupLikeBean: GroupLikeBean) {
        // A postType of -1 shows a deleted-post toast; 1 opens the image detail, and every other
        // value opens the group detail, both reporting deletions to onGroupDetailResult.
        when (groupLikeBean.postType) {
            -1 -> {//帖子已删除
                showToast("该帖子已删除，无法查看")
            }
            1 -> {
                GroupNavigator.openGroupImageDetailById(this, groupLikeBean.gId,true,getActivityResultCallbacks()["result_group_detail"])
            }
            else -> {
                GroupNavigator.openGroupDetail(
                    this,
                    groupLikeBean.gId,
                    true,
                    getActivityResultCallbacks()["result_group_detail"]
                )
            }
        }
    }
    private fun loadMoreLikes() {
        viewModel.likeLoadMore()
    }
    private fun onLikeTabSelected(index: Int) {
        // Index 1 is the like tab; selecting it clears the stored like count and the unread flag
        // and reports a show event.
        if (index == 1) {
            GalnoToApplication.getAppRunCache().groupCache.groupingLikeNum = 0
            viewModel.hasUnreadLike = false
            StatisticsReporter.instance.report(
                AnalyticsEvents.instance.playmatesLikemessageShow
            )
        }
    }

    //会话消息分发Handler
    class SessionMessageHandler(activity: GroupSessionActivity) :
        WeakMainHandler<GroupSessionActivity>(activity) {
        /**
         * get() can return null once the activity is collected, and every call goes through ?. so
         * such messages are dropped.
         */
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    // A change needs a positive count in arg1; zero or negative counts are
                    // ignored.
                    if (msg.arg1 > 0 && msg.obj is ShsMessage) {
                        get()?.viewModel?.messageChange(
                            msg.arg1,
                            msg.obj as ShsMessage
                        )
                    }
                }
                1 -> {
                    if (msg.obj is ShsMessage) {
                        get()?.viewModel?.statusMessage(msg.obj as ShsMessage)
                    }
                }
            }
        }


    }
    //消息分发
    class MessageListReceiver(groupSessionActivity: GroupSessionActivity) : LabeledText<List<ShsMessage>>() {

        /**
         * A weak reference keeps the app-level manager from holding the activity after it is
         * finished.
         */
        private val activityRef = WeakReference(groupSessionActivity)

        private fun getActivity(): GroupSessionActivity? {
            return activityRef.get()
        }
        /**
         * Returns false to stop handling when the activity is gone or the first message is recent;
         * returns true for empty lists, blank session ids, stale messages or a missing request
         * time.
         */
        override fun matches(messageList: List<ShsMessage>): Boolean {
            AppLog.info("sim_receive","msg %d size receive scene session dispatch request ", messageList.size)
            val activity = getActivity()
            if (activity == null || activity.isDestroyed) return false
            if (messageList.isNotEmpty() && messageList[0].sessionId.isNotEmpty()) {
                // A missing request time becomes 0, which skips the window check and falls through
                // to true.
                val requestTime = getActivity()?.viewModel?.requestTime ?: 0L
                // The window opens 30 s before requestTime: with requestTime 100000, createTime
                // 70000 is forwarded and 69999 is not.
                if (requestTime != 0L &&
                    messageList[0].createTime >= getActivity()!!.viewModel.requestTime!! - 30*1000L) {
                    // Only the first message is inspected; scene 3 with a sender is forwarded with
                    // the list size as the change count.
                    if (messageList[0].fromId.isNotEmpty() && messageList[0].scene == 3) {
                        getActivity()?.sessionHandler?.obtainMessage(0)?.apply {
                            this.obj = messageList[0]
                            this.arg1 = messageList.size
                            sendToTarget()
                        }
                    }
                    return false
                }
            }
            return true
        }

        override fun accepts(messageList: List<ShsMessage>): Boolean {
            // An empty list gives null, which is not 3, so it is rejected; otherwise the loading
            // state decides.
            return messageList.getOrNull(0)?.scene == 3 && getActivity()?.isShowingLoading() == true
        }
    }

    class MessageStatusReceiver(groupSessionActivity: GroupSessionActivity) : LabeledText<ShsMessage>() {

        private val activityRef = WeakReference(groupSessionActivity)

        private fun getActivity(): GroupSessionActivity? {
            return activityRef.get()
        }
        /**
         * Uses the same 30 s window as the list receiver, but returns true only for messages
         * outside it or when no request time is set.
         */
        override fun matches(message: ShsMessage): Boolean {
            AppLog.info("sim_status","msg %s status %d session dispatch request", message.id,message.status)
            val requestTime = getActivity()?.viewModel?.requestTime ?: 0L
            if (requestTime != 0L &&
                getActivity()!!.viewModel.requestTime!! - 30 * 1000L <= message.createTime) {
                // A recent message with no session id is claimed and dropped without forwarding.
                if (message.sessionId.isEmpty()) return false
                val activity = getActivity()
                if (activity != null && !activity.isDestroyed && message.scene == 3 &&
                    message.direct == 0 && message.toId.isNotEmpty()) {
                    // Video messages (type 13) are added to the cache at status 10 and removed at
                    // status 11 or 12.
                    if (message.contentType == 13 && message is ShsMessageVideo) {
                        if (message.status == 10) {
                            GalnoToApplication.getAppComponents().getSession()?.cacheManager?.addVideo(message) }
                        else if (message.status==12||message.status==11){
                            GalnoToApplication.getAppComponents().getSession()?.cacheManager?.removeVideo(message) }
                    }
                    // Only outgoing messages (direct 0) to users outside the stranger list reach
                    // the handler: status 10 as a one-message change, any other status as a status
                    // update.
                    if (!GalnoToApplication.userSession.strangerSessionUidList.contains(message.toId)) {
                        if (message.status == 10) {
                            getActivity()?.sessionHandler?.obtainMessage(0)?.apply {
                                this.obj = message
                                this.arg1 = 1
                                sendToTarget()
                            }
                        } else {
                            getActivity()?.sessionHandler?.obtainMessage(1)?.apply {
                                this.obj = message
                                sendToTarget()
                            }
                        }
                    }
                }
                return false
            }
            return true
        }

        /**
         * Returns false for every status message, so all handling happens in matches.
         */
        override fun accepts(message: ShsMessage): Boolean {
            return false
        }
    }

    //通知消息接收分发
    private class NotificationReceiver(groupSessionActivity: GroupSessionActivity) : LabeledText<PushMessage>() {

        private val activityRef = WeakReference(groupSessionActivity)

        /**
         * Never claims a push here; every push decision is made in accepts.
         */
        override fun matches(message: PushMessage): Boolean {
            activityRef.get()
            return false
        }

        override fun accepts(message: PushMessage): Boolean {
            AppLog.info("sim_notification","notification receive group session handle request. sessionId:%s-content:%s", message.channelName, message.channelId)
            // An empty channelName returns true before the activity is even checked.
            if (message.channelName.isNullOrEmpty()) {
                return true
            }
            val activity = activityRef.get() ?: return false
            if (activity.isDestroyed) return false
            if (message.channelId.isNullOrEmpty()) return false
            try {
                // channelId must hold a JSON object whose action picks the handler; unknown
                // actions, non-objects and parse errors all return false, and errors are logged.
                val element = JsonParser.parseString(message.channelId)
                val sParam = if (element != null && element.isJsonObject) element.asJsonObject else null
                if (sParam != null) {
                    return when (getStringField(sParam, "action")) {
                        "update" -> handleUpdateNotification(message, sParam, activity)
                        "groupingLike" -> handleGroupingLike(sParam, activity)
                        else -> false
                    }
                }
                AppLog.warn("sim_notification","receive notification null")
            } catch (e: Exception) {
                AppLog.errorFormat("sim_notification","receive notification exception:%s", e.message)
            }
            return false
        }
        private fun handleUpdateNotification(
            message: PushMessage,
            sParam: JsonObject,
            activity: GroupSessionActivity
        ): Boolean {
            // Pushes older than requestTime, or arriving before any request, return true without
            // touching the view model.
            if (activity.viewModel.requestTime != null && message.timestamp >= activity.viewModel.requestTime!!) {
                // Without a simpState object the result depends only on whether the loading view
                // is showing.
                val content = getJsonObjectField(sParam, "simpState") ?: return activity.isShowingLoading()

                val session = getJsonObjectField(content, "session")
                // A missing or non-numeric status becomes 0, and the has check below also requires
                // the field to exist, so only a real status of 4 proceeds.
                val status = getIntField(session, "status") ?: 0

                if (session?.has("status") == true && status == 4) {
                    val sContent = Gson().fromJson(content, MessageContent::class.java)
                    val parsedSession = sContent?.session
                    // Only a parsed session of type "start" with text "7" sets that session's
                    // progress to 3.
                    if ("start" == parsedSession?.type && parsedSession.text == "7") {
                        activity.viewModel.friendProgress(parsedSession.sid, 3)
                    }
                }
                return activity.isShowingLoading()
            }
            return true
        }
        private fun handleGroupingLike(
            sParam: JsonObject,
            activity: GroupSessionActivity
        ): Boolean {
            // Reads data.sid; a missing data object or sid leaves progress unchanged, and
            // otherwise the session is set to 2.
            val sessionId = getStringField(getJsonObjectField(sParam, "data"), "sid")
            if (!sessionId.isNullOrEmpty()) {
                activity.viewModel.friendProgress(sessionId, 2)
            }
            return activity.isShowingLoading()
        }

        /**
         * Returns null when the parent is null, the key is absent, or the value is not an object,
         * so lookups can be chained safely.
         */
        private fun getJsonObjectField(parent: JsonObject?, key: String): JsonObject? {
            val elem = parent?.get(key) ?: return null
            return if (elem.isJsonObject) elem.asJsonObject else null
        }

        /**
         * Non-primitive values give null, while numbers and booleans come back as their string
         * form.
         */
        private fun getStringField(parent: JsonObject?, key: String): String? {
            val elem = parent?.get(key) ?: return null
            return if (elem.isJsonPrimitive) elem.asString else null
        }

        /**
         * A value that is primitive but not an integer, such as "abc", throws inside asInt and is
         * returned as null.
         */
        private fun getIntField(parent: JsonObject?, key: String): Int? {
            val elem = parent?.get(key) ?: return null
            if (!elem.isJsonPrimitive) return null
            return try {
                elem.asInt
            } catch (e: RuntimeException) {
                null
            }
        }
    }

}
