/*
 * Presenter for a group chat session. It decides when sending is allowed, and it turns plain text
 * into a group comment when no sid exists yet. It tracks per-group state in two fields of the
 * model's group data, count (read as memberCount) and badge (read as groupStatus). It exchanges
 * "match_group" and "group_delete_item" with other presenters over the app event bus and skips
 * events it sent itself by comparing instanceId. Chat history results pass through
 * GroupMessageHandler, which stores the ChatInfoBean, loads the first messages and then recomputes
 * badge, in that order.
 */
package com.zendator.galnoto.message.presenter

import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import android.content.Context
import android.os.Bundle
import android.os.Message
import android.view.View
import app.di.MessageFactory.BaseBuilder
import app.di.MessageFactory.GroupCommentBuilder
import app.di.MessageFactory.TextBuilder
import app.chat.view.ChatView
import com.alibaba.fastjson.JSONObject
import com.zendator.shared.data.message.MessageContent
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageTip
import com.zendator.galnoto.im.beans.message.group.ShsMessageGroupComment
import com.zendator.galnoto.message.beans.ChatInfoBean
import com.zendator.galnoto.message.presenter.abs.AbsInputMessagePresenter
import com.zendator.galnoto.tools.ChatHelper
import com.zendator.galnoto.user.utils.UserUtils
import app.event.EventData
import app.event.EventListener
import app.event.bus.EventBus as AppEventBus
import chat.cache.GroupChatState
import app.player.PlayerView
import com.zendator.galnoto.base.mvp.ILoadDataCallback
import app.push.PushMessage
import app.analytics2.SessionMuteEvents
import weakhandler.WeakMainHandler

class GroupMessagePresenter(context: Context, baseView: PlayerView, iView: ChatView) : AbsInputMessagePresenter(
    context, baseView, iView
), EventListener {
    /**
     * Holds the presenter weakly. Message what 1 carries chat history results and what 2 runs the
     * status check posted by scheduleStatusCheck.
     */
    private val handler4: GroupMessageHandler =
        GroupMessageHandler(this)
    /**
     * Stops runOnSendGuard from starting a second groupMessageStart while one is in flight. Both
     * callbacks reset it, so a failed request does not block later attempts.
     */
    private var requesting = false

    init {
        // Must be balanced by the unregister in cancelRequests, or the bus keeps delivering events
        // to this presenter after it is torn down.
        AppEventBus.register(arrayOf("match_group", "group_delete_item"), this)
        isDisabled = true
        StatisticsReporter.getInstance().trackPointWithParam(AnalyticsEvents.playmatesConvShow)
    }

    override fun isInputEnabled(): Boolean {
        return false
    }

    override fun isVoiceEnabled(): Boolean {
        // Returns false when there is no group data; otherwise it follows the pinned flag.
        val data: GroupChatState? = model.getGroupMessageData()
        return data != null && data.pinned
    }

    override fun isPreviewEnabled(): Boolean {
        return true
    }

    override fun isInputIdle(): Boolean {
        return false
    }

    override val needsFaceCertify: Boolean
        get() = false

    override fun isDirtyWordAllowed(): Boolean {
        return false
    }

    override fun isInputLocked(): Boolean {
        return false
    }

    override fun cancelRequests() {
        super.cancelRequests()
        AppEventBus.unregister(this)
    }

    /**
     * For "match_group" the payload is either a MessageContent, whose user uid is the peer, or the
     * array sent by requestGroupFriend, whose first element is the peer. Any other payload yields
     * null and is ignored.
     */
    override fun eventReceive(action: String, galnoToEventData: EventData) {
        // ignore events sent by this presenter
        if (galnoToEventData.from == instanceId) return
        if (action == "match_group") {
            val payload = galnoToEventData.payload
            val peer: String? = when (payload) {
                is MessageContent -> payload.user?.uid
                is Array<*> -> payload.getOrNull(0) as? String
                else -> null
            }
            if (!sessionId.isNullOrBlank() && peer != null) {
                // Only the session whose id equals the peer sets count to 3. This is the same
                // value a confirmed friend gets in requestGroupFriend, and the what 2 check never
                // overwrites it.
                if (peer == sessionId) {
                    model.getGroupMessageData()?.count = 3
                    (owner as ChatView?)?.refresh()
                }
            }
        } else if (action == "group_delete_item" && galnoToEventData.payload is String) {
            // Marks the comment rows of the deleted group and removes nothing.
            removeGroupComment(galnoToEventData.payload as String)
        }
    }

    override
    /**
     * Runs listener only when the send rules pass. With a sid, a positive count passes; otherwise
     * a null badge blocks silently, a badge of 2 or more passes, and a badge of 0 or 1 blocks
     * while any message with direct 0 is under 24 hours old. Example: badge 1 and a direct-0
     * message created 3 hours ago shows the notice, resets the bottom bar and does not send.
     * Without a sid, a session is first requested through groupMessageStart.
     */
    fun runOnSendGuard(listener: () -> Unit) {
        if (!sid.isNullOrEmpty()) {
            if ((memberCount ?: 0) > 0) {
                listener.invoke()
            } else {
                // A null badge means no state is known, so nothing is sent and no notice appears.
                if (groupStatus == null) return
                if (groupStatus!! >= 2) {
                    listener.invoke()
                } else {
                    val messages = model.data.shsMessageList
                    if (messages.isNotEmpty()) {
                        for (msg in messages) {
                            // 86400000 ms = 24 hours
                            if (msg.direct == 0 && System.currentTimeMillis() - msg.createTime < 86400000L) {
                                mvpView?.setTitle3("对方回复你之前，24小时内最多只能发1条文字消息")
                                (owner as ChatView?)?.setBottomBarState(true, null)
                                return
                            }
                        }
                    }
                    // Reached when the list is empty or no direct-0 message falls inside the last
                    // 24 hours.
                    listener.invoke()
                }
            }
        } else {
            val gid = model.getGroupMessageData()?.gid
            if (!gid.isNullOrEmpty()) {
                // A tap made while a request is in flight is dropped, not queued.
                if (!getPeerUid().isNullOrBlank() && !requesting) {
                    requesting = true
                    model.groupMessageStart(model.getGroupMessageData()!!.gid, getPeerUid()!!, object : HttpCallback<String?> {
                        override fun onFailure(code: Int, msg: String) {
                            requesting = false
                            // Code 1007 is treated as the group being gone. It shows a notice,
                            // broadcasts "group_delete_item" with this gid so other presenters
                            // mark that group's comments, and pauses the view.
                            if (code == 1007) {
                                mvpView?.setProgress4(R.string.alert_group_notice)
                                val data = EventData(instanceId)
                                data.payload = model.getGroupMessageData()?.gid
                                AppEventBus.dispatchWithData("group_delete_item", data)
                                mvpView?.pause()
                            } else {
                                mvpView?.setTitle3(msg)
                            }
                        }

                        // The new sid is stored and badge is reset to 0 before listener runs, so
                        // later sends take the sid branch. A null sid changes nothing and listener
                        // is not invoked.
                        override fun onSuccess(sid: String?) {
                            requesting = false
                            if (sid != null) {
                                model.setSid(sid)
                                model.getGroupMessageData()?.badge = 0
                                listener.invoke()
                                (owner as ChatView?)?.setBottomBarState(true, null)
                            }
                        }
                    })
                }
            }
        }
    }

    val isEmpty: Boolean
        get() = isLoading2

    /**
     * Reads the model's down flag, which notifyDataChanged flips; isEmpty returns the same value.
     */
    val isLoading2: Boolean
        get() = model.isDown()

    override val sessionType: Int
        get() = 3

    /**
     * Returns at once when sessionId is blank. Otherwise it flips the down flag. When a sid
     * exists, it appends one local tip message whose text reflects the new state and notifies the
     * adapter of one new item. Both branches show the empty view first.
     */
    fun notifyDataChanged() {
        if (sessionId.isNullOrBlank()) return
        model.setDown(!model.isDown())
        if (model.isDown()) {
            (owner as ChatView?)?.showEmptyView()
            if (sid != null) {
                // The message id is built from the current user id and the session id.
                val mid = ChatHelper.generateMessageId(
                    GalnoToApplication.getSessionManager().getUserId(), sessionId!!
                )
                val msg: ShsMessage = ShsMessageTip(
                    mid,
                    sid!!,
                    sessionId!!,
                    1,
                    GalnoToApplication.getSessionManager().getUserId(),
                    sessionId!!,
                    2
                )
                (msg as ShsMessageTip).content = "消息免打扰已开启"
                model.addShsMsg(msg)
                notifyNewItems(1)
                (owner as ChatView?)?.showRefresh()
            }
        } else {
            (owner as ChatView?)?.showEmptyView()
            if (sid != null) {
                val mid = ChatHelper.generateMessageId(
                    GalnoToApplication.getSessionManager().getUserId(), sessionId!!
                )
                val msg: ShsMessage = ShsMessageTip(
                    mid,
                    sid!!,
                    sessionId!!,
                    1,
                    GalnoToApplication.getSessionManager().getUserId(),
                    sessionId!!,
                    2
                )
                (msg as ShsMessageTip).content = "消息免打扰已关闭"
                model.addShsMsg(msg)
                notifyNewItems(1)
                (owner as ChatView?)?.showRefresh()
            }
        }
        // Posted after the toggle, so listeners receive the new value; a missing sid is sent as an
        // empty string.
        SessionMuteEvents.postMuteChange(instanceId, sessionId!!, sid ?: "", model.isDown())
    }

    /**
     * After the base handling, a message sent by self stores the peer uid in lockHelper. While
     * count is exactly 0 and badge is below 3, badge advances. A self send moves 0 to 1 and 2 to
     * 3, and a peer message moves 0 to 2 and 1 to 3. Example: badge 1, then a peer message
     * arrives, gives 3. This follows the encoding refreshGroupStatus uses, where 1 means only self
     * sent, 2 only the peer and 3 both.
     */
    override fun onNewMessages(messages: List<ShsMessage>, isSelf: Boolean) {
        super.onNewMessages(messages, isSelf)
        if (isSelf) {
            if (!getPeerUid().isNullOrBlank()) {
                GalnoToApplication.getUserSession().lockHelper.saveUid(getPeerUid()!!)
            }
        }
        if (memberCount != null && memberCount!! == 0 && groupStatus != null && groupStatus!! < 3) {
            if (isSelf) {
                if (groupStatus!! == 0) {
                    model.getGroupMessageData()?.badge = 1
                    (owner as ChatView?)?.refresh()
                } else if (groupStatus!! == 2) {
                    model.getGroupMessageData()?.badge = 3
                    (owner as ChatView?)?.refresh()
                }
            } else {
                if (groupStatus!! == 0) {
                    model.getGroupMessageData()?.badge = 2
                    (owner as ChatView?)?.refresh()
                } else if (groupStatus!! == 1) {
                    model.getGroupMessageData()?.badge = 3
                    (owner as ChatView?)?.refresh()
                }
            }
        }
    }

    override fun onCustomAction(type: String, view: View, index: Int, data: Any?) {
    }

    /**
     * Applies only with no sid, a TextBuilder, group info present and a non-blank sessionId. The
     * builder is then replaced by a GroupCommentBuilder that carries the text, gid and group
     * title, built with an empty sid. Every other builder or case is passed on unchanged.
     */
    override fun sendMessageInternal(builder: BaseBuilder, forceSend: Boolean, resetMatch: Boolean) {
        var builder = builder
        // without a session id, a text message is sent as a comment on the group
        if (sid.isNullOrEmpty() && builder is TextBuilder) {
            if (model.getGroupMessageData()?.groupInfo != null && !sessionId.isNullOrBlank()) {
                val comment: GroupCommentBuilder =
                    GroupCommentBuilder(sid ?: "", sessionId!!,
                        sendSource,
                        builder.content, model.getGroupMessageData()!!
                            .gid, model.getGroupMessageData()!!
                            .groupInfo!!.title)
                val follow: String? =
                    model.getGroupMessageData()!!.groupInfo!!.images?.getOrNull(0)?.id
                // The first image id becomes the reply author when it is present and non-empty;
                // otherwise the group content becomes the reply text.
                if (follow != null && !follow.isEmpty()) {
                    comment.setReplyAuthor(model.getGroupMessageData()!!.groupInfo!!.images!![0].id)
                } else {
                    comment.setReplyText(model.getGroupMessageData()!!.groupInfo!!.content)
                }
                builder = comment
            }
        }
        super.sendMessageInternal(builder, forceSend, resetMatch)
    }

    /**
     * Does nothing without a peer uid. A successful result is handed to handler4 as what 1 instead
     * of being handled in the callback; a null result reaches the handler's error branch.
     */
    private fun loadChatHistory() {
        if (getPeerUid() == null) return
        model.getChatHistory(getPeerUid()!!, null, object : HttpCallback<ChatInfoBean?> {
            override fun onSuccess(data: ChatInfoBean?) {
                val msg: Message = handler4.obtainMessage(1)
                msg.obj = data
                msg.sendToTarget()
            }

            override fun onFailure(code: Int, msg: String) {
                mvpView?.setTitle3(msg)
            }
        })
    }

    /**
     * On true, count becomes 3, "match_group" is broadcast with [sessionId, sid] for eventReceive
     * in other presenters, and the match is tracked. On false or null, count becomes 1 and, if a
     * sid exists, a push is sent whose channelId holds JSON with action "groupingLike" and the sid
     * under data. Both paths refresh and restore state with count and sid.
     */
    fun requestGroupFriend() {
        if (sessionId.isNullOrBlank()) return
        StatisticsReporter.getInstance().trackPointWithParam(AnalyticsEvents.playmatesFriendClick)
        model.groupFriend(sessionId!!, object : HttpCallback<Boolean?> {
            override fun onSuccess(isFriend: Boolean?) {
                if (isFriend == true) {
                    model.getGroupMessageData()?.count = 3
                    val data = EventData(
                        instanceId
                    )
                    data.payload = arrayOf<String?>(sessionId!!, sid)
                    AppEventBus.dispatchWithData("match_group", data)
                    UserUtils.trackMatch(instanceId, sessionId!!)
                } else {
                    model.getGroupMessageData()?.count = 1
                    if (!sid.isNullOrEmpty()) {
                        val push = PushMessage()
                        push.notifyId = 1
                        push.channelName = sessionId!!
                        val payloadJson: JSONObject = JSONObject()
                        payloadJson.put("action", "groupingLike")
                        val data: JSONObject = JSONObject()
                        data.put("sid", sid)
                        payloadJson.put("data", data)
                        push.channelId = payloadJson.toJSONString()
                        sendNotification(push)
                    }
                }
                (owner as ChatView?)?.refresh()
                val bundle: Bundle = Bundle()
                bundle.putInt("message_progress", memberCount!!)
                bundle.putString("session_id", sid)
                mvpView?.restoreState(bundle)
            }

            override fun onFailure(code: Int, msg: String) {
                mvpView?.setTitle3(msg)
            }
        })
    }

    /**
     * groupStatus and memberCount only read badge and count, so any code that writes those fields
     * changes what these return.
     */
    val groupStatus: Int?
        get() = model.getGroupMessageData()?.badge

    val memberCount: Int?
        get() = model.getGroupMessageData()?.count

    /**
     * True only with a peer uid whose stored flag is not true, whether it is null or false;
     * without a peer uid it returns false.
     */
    fun needsReport(): Boolean {
        if (!getPeerUid().isNullOrBlank()) {
            val flag: Boolean? = GalnoToApplication.getUserSession().userProfile.getFlag(getPeerUid()!!)
            return flag != true
        }
        return false
    }

    /**
     * Skipped once a flag is stored for the peer. Only a non-null result is saved and failures are
     * ignored, so a later call tries again.
     */
    fun reportSession() {
        if (!getPeerUid().isNullOrBlank() && !GalnoToApplication.getUserSession().userProfile
                .hasFlag(getPeerUid()!!)
        ) {
            model.reportRecord(getPeerUid()!!, object : HttpCallback<Boolean?> {
                override fun onSuccess(isPaired: Boolean?) {
                    if (isPaired != null) {
                        GalnoToApplication.getUserSession().userProfile
                            .setFlag(getPeerUid()!!, isPaired)
                    }
                }

                override fun onFailure(code: Int, msg: String) {
                }
            })
        }
    }

    /**
     * Acts only when lockHelper's history contains gid. Matching ShsMessageGroupComment rows get a
     * "message_group_delete" payload update, and the list keeps its size.
     */
    fun removeGroupComment(gid: String) {
        if (GalnoToApplication.getUserSession().lockHelper.getHistory().contains(gid)) {
            val items = model.data.shsMessageList
            var i = 0
            val total = items.size
            // total is taken once; this holds because the loop removes nothing.
            while (i < total) {
                val msg = items[i]
                if (msg is ShsMessageGroupComment) {
                    if (msg.gid == gid) {
                        adapter.notifyItemChanged(i, "message_group_delete")
                    }
                }
                i++
            }
        }
    }

    /**
     * Runs only when count is null or not positive and chat info is loaded. Messages with from 0
     * count as self, 1 as other, and any other value is ignored. Example: from values [0, 0, 1]
     * give badge 3, [1] gives 2 and no messages give 0.
     */
    fun refreshGroupStatus() {
        if ((memberCount == null || memberCount!! <= 0) && model.getChatInfoBean() != null) {
            // derive the status from which sides have sent messages
            var me: Boolean = false
            var other: Boolean = false
            for (msg in model.getChatInfoBean()!!.session.message) {
                if (msg.from == 0) {
                    me = true
                } else if (msg.from == 1) {
                    other = true
                }
            }
            if (me && other) {
                model.getGroupMessageData()?.badge = 3
            } else if (me) {
                model.getGroupMessageData()?.badge = 1
            } else if (other) {
                model.getGroupMessageData()?.badge = 2
            } else {
                model.getGroupMessageData()?.badge = 0
            }
            (owner as ChatView?)?.refresh()
        }
    }

    override fun onProgressUpdate(time: Int, max: Long) {
    }

    override fun onTimeUpdate(time: Long) {
    }

    override fun initData() {
        // History loads only with a non-empty sid. Without one, the first send sets up the session
        // through runOnSendGuard.
        if (sid != null && !sid!!.isEmpty()) {
            loadChatHistory()
        }
    }

    override fun onInputStateChanged(success: Boolean) {
        // Only false triggers a load, sized by the loaded session's message count, or 0 when none
        // is loaded. Even an empty result refreshes the whole adapter, scrolls to the top and ends
        // load-more; failures are ignored.
        if (!success) {
            val size: Int = model.getChatInfoBean()?.session?.message?.size ?: 0
            model.loadInitMessage(size, object : ILoadDataCallback<MutableList<ShsMessage>> {
                override fun loadData(type: Int, result: MutableList<ShsMessage>) {
                    if (!result.isEmpty()) {
                        // Time markers are added first and the hook runs before the list is
                        // appended to the model.
                        addShowTimeMessages(result)
                        onMessagesLoadedHook(false, result)
                        model.addShsMsgList(result)
                    }
                    adapter.notifyDataSetChanged()
                    (owner as ChatView?)?.scrollMessageTop()
                    (owner as ChatView?)?.loadMoreComplete(false, false)
                }

                override fun fail(code: Int, msg: String) {
                }
            })
        }
    }

    override fun onOtherContentClick(type: Int, message: ShsMessage) {
    }

    fun scheduleStatusCheck() {
        // The handler sets count to 2 unless it is already 2 or 3, so a friend state of 3 is never
        // lowered.
        handler4.sendEmptyMessage(2)
    }

    /**
     * Each step reads the presenter through get(), so once it is gone every step silently does
     * nothing.
     */
    class GroupMessageHandler(groupMessagePresenter: GroupMessagePresenter) : WeakMainHandler<GroupMessagePresenter?>(
        groupMessagePresenter
    ) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    // The order matters: the info is stored first, because onInputStateChanged
                    // sizes its load from it and refreshGroupStatus scans its messages. Any object
                    // that is not a ChatInfoBean, including null, shows the network notice.
                    if (msg.obj is ChatInfoBean) {
                        val info: ChatInfoBean = msg.obj as ChatInfoBean
                        (get() as GroupMessagePresenter?)?.model?.setChatInfoBean(info)
                        (get() as GroupMessagePresenter?)?.onInputStateChanged(false)
                        (get() as GroupMessagePresenter?)?.refreshGroupStatus()
                    } else {
                        (get() as GroupMessagePresenter?)?.mvpView?.setTitle3("哎呀，网络貌似有点差~")
                    }
                }

                2 -> {
                    if ((get() as GroupMessagePresenter?)?.model?.getGroupMessageData()?.count == 2) return
                    if ((get() as GroupMessagePresenter?)?.model?.getGroupMessageData()?.count == 3) return
                    (get() as GroupMessagePresenter?)?.model?.getGroupMessageData()?.count = 2
                    ((get() as GroupMessagePresenter?)?.owner as ChatView?)?.refresh()
                }
            }
        }

        companion object
    }
}
