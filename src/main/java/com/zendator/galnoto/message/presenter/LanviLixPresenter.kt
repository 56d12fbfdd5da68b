/*
 * Drives a chat screen bound to a PelnoVelTableChatContext, loading its history, gating sends and
 * clearing local session state when the chat ends. initData triggers a 100-message load whose
 * callback posts MSG_LOAD_MORE and MSG_LOAD_COMPLETE to PresenterHandler; the handler installs the
 * list, inserts one tip message and refreshes the adapter. The private disabled flag is set by
 * clearInputPresenterState or a matching disband notification, and canSendMessage,
 * sendMessageInternal, runOnSendGuard and isVoiceEnabled all read it. Network calls run in
 * scope.launch: fetchLanviLix merges fresh server data into the context and rebinds rows of
 * members whose state changed, and exitLanviLix clears the session on success.
 */
package com.zendator.galnoto.message.presenter

import android.content.Context
import android.os.Message
import android.view.View
import pelnovel.PelnoVelTableMapper
import app.chat.view.ChatView
import com.zendator.core.network.NetworkResult
import kotlinx.coroutines.launch
import com.zendator.core.runtime.AppSessionState
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.lorroro.PelnoVelUnreadManager
import com.zendator.galnoto.lorroro.api.ExitLanviLixApi
import com.zendator.galnoto.lorroro.api.GetLanviLixApi
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.im.beans.AlvaVoNotification
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageTip
import com.zendator.galnoto.message.beans.PelnoVelTableChatContext
import com.zendator.galnoto.message.presenter.abs.AbsInputMessagePresenter
import com.zendator.galnoto.tools.ChatHelper
import app.di.MessageFactory
import message.handler.BaseNotificationHandler
import message.handler.FriendNotificationHandler
import app.matchmaking2.ReadMessageRequest
import app.notify2.SessionMuteCache
import app.player.PlayerView
import com.zendator.galnoto.base.mvp.ILoadDataCallback
import app.util2.ResourceUtils
import weakhandler.WeakMainHandler

/**
 * 盲盒桌面聊天的消息 Presenter。
 */
class LanviLixPresenter(
    context: Context,
    baseView: PlayerView,
    iView: ChatView
) : AbsInputMessagePresenter(context, baseView, iView) {

    /** 当前盲盒桌面聊天上下文 */
    val lanviLixContext: PelnoVelTableChatContext?
        get() = model.getPelnoVelTableChatContext()

    /** 是否已被踢出 / 解散 */
    private var disabled = false

    /** leak 上报进行中标志位 */
    private var leakPending = false

    /** 插入列表的盲盒提示消息 */
    private var pendingTip: ShsMessageTip? = null

    /** 主线程 Handler，分支到 handleMessage 做 UI 更新 */
    private class PresenterHandler(presenter: LanviLixPresenter) : WeakMainHandler<LanviLixPresenter>(presenter) {
        /**
         * get() yielding null drops the message, so queued work is discarded once the presenter is
         * gone.
         */
        override fun handleMessage(msg: Message) {
            val presenter = get() ?: return
            when (msg.what) {
                // The tip is removed only when older messages actually arrived; a loadedCount of 0
                // leaves it in place.
                MSG_LOAD_MORE -> presenter.loadMoreMessage(false) { loadedCount ->
                    if (loadedCount > 0) presenter.removeTip()
                }
                MSG_LOAD_COMPLETE -> {
                    // obj is the list posted by loadData; elements that are not ShsMessage are
                    // filtered out.
                    val list = (msg.obj as MutableList<*>).filterIsInstance<ShsMessage>()
                    // Reset first because addPelnoVelTip returns early while a tip is held;
                    // without this a reloaded list would get no tip.
                    presenter.pendingTip = null
                    presenter.model.setShsMsgList(list.toMutableList())
                    presenter.addPelnoVelTip()
                    if (presenter.model.data.shsMessageList.isNotEmpty()) {
                        presenter.adapter.notifyDataSetChanged()
                        presenter.owner?.scrollMessageTop()
                        // Reports that more can load unless the server said it has no more or a
                        // load is running; e.g. isLoadFromServer and isServerNoMore both true give
                        // false.
                        presenter.owner?.loadMoreComplete(!(presenter.isLoadFromServer && presenter.isServerNoMore) && !presenter.isLoading, false)
                    }
                }
                MSG_TEAM_DISBAND -> {
                    // A message whose obj is not an AlvaVoNotification is ignored.
                    val notify = msg.obj as? AlvaVoNotification ?: return
                    presenter.onTeamDisbanded(notify)
                }
            }
        }

        companion object {
            const val MSG_LOAD_MORE = 1
            const val MSG_LOAD_COMPLETE = 2
            const val MSG_TEAM_DISBAND = 3
        }
    }

    private val uiHandler = PresenterHandler(this)

    private fun addPelnoVelTip() {
        // At most one tip exists per loaded list.
        if (pendingTip != null) return
        // Both sessionId and sid are required; if either is null no tip is added.
        val sendId = sessionId ?: return
        val recvId = sid ?: return
        pendingTip = ShsMessageTip(
            ChatHelper.generateMessageId(GalnoToApplication.sessionManager.getUserId(), sendId),
            recvId,
            sendId,
            2,
            GalnoToApplication.sessionManager.getUserId(),
            sendId,
            2
        ).apply {
            applySessionScope(pelnoVelId = lanviLixContext?.pelnoVelId)
            content = ResourceUtils.getStringRes(R.string.nav_strager_chat)
            // Timestamped 10 below the first message, e.g. a first message at 5000 gives 4990;
            // with an empty list it uses the current time minus 10.
            createTime = (model.data.shsMessageList.firstOrNull()?.createTime ?: System.currentTimeMillis()) - 10
            // The tip adds itself to the model inside apply, before pendingTip is assigned.
            model.addShsMessageList(mutableListOf<ShsMessage>(this))
        }.also { pendingTip = it }
    }

    private fun removeTip() {
        val list = model.data.shsMessageList
        // Falls back to scanning the list when pendingTip was reset, so a tip inserted earlier can
        // still be found.
        val tip = pendingTip ?: findTip(list) ?: return
        val index = list.indexOf(tip)
        // A tip no longer in the list is just forgotten, with no adapter notification.
        if (index < 0) {
            pendingTip = null
            return
        }
        list.removeAt(index)
        pendingTip = null
        // Notifies with the same index just removed so the adapter stays in step with the list.
        adapter.notifyItemRemoved(index)
    }

    private fun findTip(list: List<ShsMessage>): ShsMessageTip? {
        val tipText = ResourceUtils.getStringRes(R.string.nav_strager_chat)
        // Matches by type, showType 2 and the tip text, the same values addPelnoVelTip uses.
        return list.firstOrNull { message ->
            message is ShsMessageTip &&
                message.showType == 2 &&
                message.content == tipText
        } as? ShsMessageTip
    }

    override val sessionType: Int
        get() = 4

    override val needsFaceCertify: Boolean
        get() = false

    override fun isDirtyWordAllowed() = false

    override fun onOtherContentClick(position: Int, message: ShsMessage) {
    }

    /**
     * 将上下文缓存到 model，并刷新签到状态有变化的成员的消息。
     */
    private fun applyChatContext(context: PelnoVelTableChatContext, changedUids: Set<String>) {
        model.setPelnoVelTableChatContext(context)
        model.data.pelnoVelTableChatContext = context
        owner?.updateInputState()

        // No changed members means no row rebinds.
        if (changedUids.isEmpty()) return
        refreshCheckInStatus(changedUids)
    }

    /**
     * 标记已解散并清理本地会话状态。
     */
    fun clearInputPresenterState() {
        // Setting disabled makes canSendMessage return false and turns voice off.
        disabled = true
        clearPelnoVelSession()
    }

    /** 主动退出聊天 */
    fun exitLanviLix() {
        // Without a context or pelnoVelId no request is made.
        val pelnoVelId = lanviLixContext?.pelnoVelId ?: return
        scope.launch {
            // Failure only shows a toast; success clears local session state before pausing the
            // view.
            when (val result = ExitLanviLixApi(instanceId, pelnoVelId).await()) {
                is NetworkResult.Failure -> mvpView?.showToast(result.message)
                is NetworkResult.Success -> {
                    clearPelnoVelSession()
                    mvpView?.pause()
                }
            }
        }
    }

    fun refreshLanviLix(pelnoVelId: String) {
        // Needs a current context; a blank pelnoVelId refreshes unconditionally, otherwise it must
        // equal the current one.
        val currentPelnoVelId = lanviLixContext?.pelnoVelId ?: return
        if (pelnoVelId.isNotBlank() && pelnoVelId != currentPelnoVelId) return
        fetchLanviLix()
    }

    fun postAlvaVo(notification: AlvaVoNotification) {
        // Only notifications for this group are queued; 3 is MSG_TEAM_DISBAND, and onTeamDisbanded
        // checks the group again.
        if (notification.groupId != getGroupId()) return
        uiHandler.obtainMessage(3, notification).sendToTarget()
    }

    fun onMessageUpdated(index: Int, message: ShsMessage) {
    }

    fun onMessagesUpdated(index: Int, vList: List<ShsMessage>) {
    }

    override fun onTimeUpdate(rest: Long) {
    }

    override fun onProgressUpdate(index: Int, progress: Long) {
    }

    override fun onCustomAction(type: String, view: View, code: Int, value: Any?) {
    }

    override fun onNewMessages(messages: List<ShsMessage>, reverse: Boolean) {
        super.onNewMessages(messages, reverse)
    }

    /**
     * Leaving only deactivates the session and does not mute it, unlike an exit or disband.
     */
    override fun onDetach() {
        super.onDetach()
        leavePelnoVelSession()
        owner?.updateInputState()
    }

    // ─── 重写 abs 入口 ──────────────────────────────────────────
    override fun isInputLocked() = true
    /**
     * The disabled check comes first; the toast appears only when showReason is true.
     */
    override fun canSendMessage(showReason: Boolean): Boolean {
        if (disabled) {
            if (showReason) {
                mvpView?.showToast(ResourceUtils.getStringRes(R.string.error_chat_disable))
            }
            return false
        }
        return super.canSendMessage(showReason)
    }
    override fun isInputEnabled() = false
    fun isLongMessageSupported() = false

    override fun runOnSendGuard(listener: () -> Unit) {
        // The listener runs only when sending is allowed, with the reason shown.
        if (!canSendMessage(true)) return
        listener.invoke()
    }
    fun isClipboardImageMessageEnabled() = true
    override fun isPreviewEnabled() = true

    /**
     * Voice follows the disabled flag, so it turns off after disband or exit.
     */
    override fun isVoiceEnabled() = !disabled

    override fun sendMessageInternal(builder: MessageFactory.BaseBuilder, invokeStateChangeListener: Boolean, finishAfterSent: Boolean) {
        // Rechecked here so direct callers are also blocked after disable.
        if (!canSendMessage(true)) return
        // A blank or missing pelnoVelId leaves the builder unscoped; the builder's second scope
        // value is the message's pelnoVelId when it is built.
        lanviLixContext?.pelnoVelId?.takeIf { it.isNotBlank() }?.let { pelnoVelId ->
            builder.applySessionScope(null, pelnoVelId)
        }
        // The push title is fixed before the base class builds and sends.
        builder.setPushTitle("她说")
        super.sendMessageInternal(builder, invokeStateChangeListener, finishAfterSent)
    }

    fun needUpdateSid() = false

    override fun initData() {
        // false selects the initial load path rather than clearing the list.
        onInputStateChanged(false)
        owner?.clearInput()
        owner?.updateInputState()
    }

    override fun onInputStateChanged(cancelTask: Boolean) {
        // Clears the list and loads more instead of running the initial load.
        if (cancelTask) {
            model.setShsMsgList(mutableListOf())
            adapter.notifyDataSetChanged()
            loadMoreMessage(true)
            return
        }
        model.loadInitMessage(100, object : ILoadDataCallback<MutableList<ShsMessage>> {
            override fun fail(id: Int, error: String) {
            }

            override fun loadData(id: Int, list: MutableList<ShsMessage>) {
                // A short page from id 2 means the server has no more; a short page from any other
                // id marks server loading and posts MSG_LOAD_MORE; a full page from id 2 only sets
                // isLoadFromServer; a full page from another id changes no flags.
                when {
                    list.size < 100 -> {
                        if (id == 2) {
                            isLoadFromServer = true
                            isServerNoMore = true
                        } else {
                            isLoadFromServer = true
                            uiHandler.obtainMessage(PresenterHandler.MSG_LOAD_MORE).sendToTarget()
                        }
                    }
                    id == 2 -> isLoadFromServer = true
                }
                // Time, dirty-word and hook processing run only on non-empty lists.
                if (list.isNotEmpty()) {
                    addShowTimeMessages(list)
                    addDirtyWordTip(list, null)
                    onMessagesLoadedHook(false, list)
                }
                // Always posted, even for an empty list, after any MSG_LOAD_MORE from the same
                // callback, so the handler sees load-more first.
                uiHandler.obtainMessage(PresenterHandler.MSG_LOAD_COMPLETE).apply { obj = list }.sendToTarget()
            }
        })
    }

    override fun createRelayListener(): BaseNotificationHandler? {
        // Without a chat session id no relay listener is created.
        val sessionId = model.data.getChatSessionId() ?: return null
        return FriendNotificationHandler(this).apply {
            label = sessionId
            value = instanceId
        }
    }

    override fun cancelRequests() {
        // The leak report is issued before the base class cancels requests.
        reportLeak()
        super.cancelRequests()
    }

    /** 清理本地会话：按群组设置静音，并清除盲盒未读与会话状态。 */
    private fun clearPelnoVelSession() {
        // A blank or missing group id skips muting.
        getGroupId()?.takeIf { it.isNotBlank() }?.let {
            SessionMuteCache.setMuted(it, true)
        }
        lanviLixContext?.pelnoVelId
            ?.takeIf { it.isNotBlank() }
            ?.let {
                // Requests the unread clear and removes the id from the action repo together.
                PelnoVelUnreadManager.requestClear(it)
                AppSessionState.actionRepo.removePelnoVel(it)
            }
    }

    /** 离开页面时清除盲盒会话状态并取消活跃标记。 */
    private fun leavePelnoVelSession() {
        // Unlike clearPelnoVelSession, leaving neither mutes the group nor requests an unread
        // clear. It only marks the box inactive.
        lanviLixContext?.pelnoVelId
            ?.takeIf { it.isNotBlank() }
            ?.let {
                AppSessionState.actionRepo.removePelnoVel(it)
                PelnoVelUnreadManager.setActive(it, false)
            }
    }

    /** 上报 leak 请求；仅在失败后允许再次上报。 */
    private fun reportLeak() {
        val sessionKey = lanviLixContext?.pelnoVelId
            ?.takeIf { it.isNotBlank() }
            ?: return
        // While a report is pending or after one succeeded, no new report is sent; only onFailure
        // resets the flag.
        if (leakPending) return
        leakPending = true
        ReadMessageRequest(
            httpTag + "leak",
            null,
            null,
            null,
            sessionKey
        ).execute(object : HttpCallback<String> {
            override fun onFailure(errorCode: Int, error: String) {
                leakPending = false
            }
            override fun onSuccess(result: String) = Unit
        })
    }

    private fun fetchLanviLix() {
        val context = lanviLixContext ?: return
        // A blank or missing pelnoVelId skips the fetch.
        val pelnoVelId = context.pelnoVelId?.takeIf { it.isNotBlank() } ?: return
        scope.launch {
            when (val result = GetLanviLixApi(instanceId, pelnoVelId).await()) {
                is NetworkResult.Failure -> Unit
                is NetworkResult.Success -> {
                    // The changed set comes from comparing the old context's tablemates with the
                    // merged ones.
                    val updatedContext = PelnoVelTableMapper.updateChatContext(context, result.data)
                    applyChatContext(updatedContext, PelnoVelTableMapper.findChangedUids(context.tablemates, updatedContext.tablemates))
                }
            }
        }
    }

    private fun refreshCheckInStatus(changedUids: Set<String>) {
        model.data.shsMessageList.forEachIndexed { index, message ->
            if (message.fromId in changedUids) {
                // The payload lets the adapter rebind only the changed part of rows whose sender
                // is in the set.
                adapter.notifyItemChanged(index, "refresh_blind_box_check_in_status")
            }
        }
    }

    private fun onTeamDisbanded(notification: AlvaVoNotification) {
        // The group is checked again on the main thread before disabling.
        if (notification.groupId != getGroupId()) return
        disabled = true
        clearPelnoVelSession()
    }

    init {
        // The inherited isDisabled is set at construction, separately from the private disabled
        // flag that gates sending.
        isDisabled = true
    }
}
