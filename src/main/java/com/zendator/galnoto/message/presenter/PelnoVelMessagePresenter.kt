/*
 * Runs a text-only chat screen tied to a table chat context, loading history through the model and
 * keeping its chat-specific state on the UI handler. An initial load of up to 100 messages posts
 * results to PelnoVelHandler, which installs the list, adds a local welcome tip, and may start a
 * further load that removes that tip once more messages arrive. Check-in notifications and context
 * refreshes compare old and new tablemates and re-render only the rows whose senders changed. A
 * disband notice for this group or an exit request marks the chat expired or unavailable, which
 * blocks sending, mutes the group, hides its entry and clears unread. Leaving the screen sends a
 * single read request.
 */
package com.zendator.galnoto.message.presenter

import android.content.Context
import android.os.Message
import android.view.View
import com.zendator.core.network.NetworkResult
import com.zendator.core.runtime.RunCacheServices
import com.zendator.library.handler.UiHandler
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.base.mvp.ILoadDataCallback
import com.zendator.galnoto.lorroro.PelnoVelTableChatEntryController
import com.zendator.galnoto.lorroro.api.ExitLanviLixApi
import com.zendator.galnoto.lorroro.api.GetLanviLixApi
import com.zendator.galnoto.lorroro.model.response.LanviLixResponse
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.session.ReadMessageApi
import com.zendator.galnoto.im.ShsMessageBuildFactory
import com.zendator.galnoto.im.beans.AlvaVoNotification
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageTip
import com.zendator.galnoto.im.notification.MessageNotifyHelper
import com.zendator.galnoto.message.beans.PelnoVelTableChatContext
import com.zendator.galnoto.message.beans.PelnoVelTableChatContextMapper
import com.zendator.galnoto.message.handler.message.PelnoVelTableChatNotificationHandlerImp
import com.zendator.galnoto.message.handler.message.MessageNotificationHandlerImp
import com.zendator.galnoto.message.model.MessageModel
import com.zendator.galnoto.message.presenter.abs.AbsInputMessagePresenter
import app.chat.view.ChatView
import com.zendator.galnoto.tools.MessageUtils
import com.zendator.galnoto.tools.ext.getString

class PelnoVelMessagePresenter(
    context: Context,
    baseView: IBaseView,
    iView: ChatView
) : AbsInputMessagePresenter(context, baseView, iView) {

    /**
     * Becomes true once applyAlvaVo runs, and stays true for the life of this presenter because
     * nothing resets chatExpired.
     */
    override val interceptInput: Boolean
        get() = chatExpired

    override val isTextInputOnly: Boolean
        get() = true

    override val enableMessagePushNotification: Boolean
        get() = true

    override val canShowDirtyWordWarningMessage: Boolean
        get() = false

    override val showFaceDetectTipAfterSticker: Boolean
        get() = false

    override val interceptBubbleClick: Boolean
        get() = true

    override val supportDraft: Boolean
        get() = false

    override val scene: Int
        get() = 4

    /**
     * A new handler is built on each access, keyed by the chat session id and tagged with httpTag;
     * with no session id the getter yields null.
     */
    override val messageNotificationHandlerImp: MessageNotificationHandlerImp?
        get() = model.data.getChatSessionId()?.let {
            PelnoVelTableChatNotificationHandlerImp(this).apply {
                key = it
                unique = httpTag
            }
        }

    private val handler = PelnoVelHandler(this)
    /**
     * Set before the read request is sent and cleared only on failure, so at most one read request
     * is in flight or has succeeded per presenter.
     */
    private var readMessageRequested: Boolean = false
    /**
     * Cached welcome tip so it can be removed without searching the list again; cleared whenever
     * it is removed or the list is replaced.
     */
    private var welcomeTipMessage: ShsMessageTip? = null
    private var chatExpired: Boolean = false

    init {
        setMessageListContentLongClickNothing(true)
    }

    override fun initData() {
        loadMessage(false)
        iView?.chatInfoComplete()
        iView?.refreshPelnoVelTableInfo()
    }

    /**
     * A load-more request only shows the adapter's loading state and delegates to
     * loadMoreMessage(true); the initial load asks the model for up to 100 messages and hands the
     * results to the handler.
     */
    override fun loadMessage(loadMore: Boolean) {
        if (loadMore) {
            adapter.setLoading()
            loadMoreMessage(true)
            return
        }
        (model as MessageModel).loadInitMessage(
            100,
            object : ILoadDataCallback<MutableList<ShsMessage>> {
                override fun loadData(type: Int, messages: MutableList<ShsMessage>) {
                    // Fewer than 100 results means this batch is not full. From source type 2 the
                    // server has nothing more; otherwise a further load is queued. For example, 37
                    // messages of another type set isLoadFromServer and queue
                    // LOAD_SUCCESS_LOAD_MORE, while 100 messages of type 2 only set
                    // isLoadFromServer.
                    if (messages.size < 100) {
                        if (type == 2) {
                            isServerNoMore = true
                            isLoadFromServer = true
                        } else {
                            isLoadFromServer = true
                            // Queued ahead of LOAD_SUCCESS on the same handler, so the handler
                            // sees it first.
                            handler.obtainMessage(PelnoVelHandler.LOAD_SUCCESS_LOAD_MORE).sendToTarget()
                        }
                    } else if (type == 2) {
                        isLoadFromServer = true
                    }
                    // Time headers, warnings and matching are applied only to a non-empty batch;
                    // an empty batch still reaches the handler so the welcome tip can be added.
                    if (messages.isNotEmpty()) {
                        showTimeListEndBuilder(messages)
                        addDirtyWordWarningMessage(messages, null)
                        mathMessage(false, messages)
                    }
                    handler.obtainMessage(PelnoVelHandler.LOAD_SUCCESS).apply {
                        obj = messages
                    }.sendToTarget()
                }

                // A failed load posts nothing, so neither handler step runs and the list stays as
                // it was.
                override fun fail(code: Int, msg: String) = Unit
            }
        )
    }

    /**
     * These base-class hooks are deliberately empty, so the related actions do nothing in this
     * chat.
     */
    override fun renewedCanceledSession(updateAt: Long) = Unit

    override fun reminded(progress: Int, updateAt: Long) = Unit

    override fun checkNotificationEnable() = Unit

    override fun onOtherContentClick(position: Int, message: ShsMessage) = Unit

    override fun onMessageBubbleLongClick(position: Int, vList: List<View>) = Unit

    override fun onCustomAction(
        type: String,
        view: View,
        position: Int,
        extra: Any?
    ) = Unit

    override fun detachView() {
        // The read request is started before the base teardown runs.
        markTableChatReadOnDestroy()
        super.detachView()
    }

    override fun onResume() {
        super.onResume()
        // Each return to the screen clears the cached unread count and the entry's unread flag
        // before the table info is redrawn.
        clearLocalTableChatUnread()
        iView?.refreshPelnoVelTableInfo()
    }

    override fun checkSendMessage(showToast: Boolean): Boolean {
        // An expired chat fails the check before any base-class rule is consulted; the toast is
        // shown only when the caller asks for it.
        if (chatExpired) {
            if (showToast) {
                baseView?.showToast(getString(2131821024))
            }
            return false
        }
        return super.checkSendMessage(showToast)
    }

    /**
     * The listener runs only if sending is currently allowed.
     */
    override fun sendMessageBefore(listener: () -> Unit) {
        if (!checkSendMessage(true)) {
            return
        }
        listener.invoke()
    }

    override fun sendMessage(
        builder: ShsMessageBuildFactory.ShsMessageBuilder,
        mustSendIgnoreFuck: Boolean,
        clearTextInput: Boolean
    ) {
        if (!checkSendMessage(true)) {
            return
        }
        // A null or blank pelnoVelId leaves the builder without a session scope.
        tableChatContext?.pelnoVelId?.takeIf(String::isNotBlank)?.let {
            builder.applySessionScope(pelnoVelId = it)
        }
        builder.setPushTitle("\u5979\u8bf4")
        super.sendMessage(builder, mustSendIgnoreFuck, clearTextInput)
    }

    override fun sendOrReceiveMessageFull(messages: List<ShsMessage>, send: Boolean) {
        super.sendOrReceiveMessageFull(messages, send)
    }

    val tableChatContext: PelnoVelTableChatContext?
        get() = model.getPelnoVelTableChatContext()

    /**
     * Tablemates are compared with the current ones, or with an empty list if there is no context
     * yet, so the first context reports every signed uid the mapper finds.
     */
    fun refreshTableChatContext(context: PelnoVelTableChatContext) {
        applyTableChatContextUpdate(
            context = context,
            changedSignedUids = PelnoVelTableChatContextMapper.changedSignedUids(
                before = tableChatContext?.tablemates ?: emptyList(),
                after = context.tablemates
            )
        )
    }

    /**
     * A blank id is treated as matching any table, while a different non-blank id is ignored. For
     * example, with current id "a", both "" and "a" trigger a refresh but "b" does not. Without a
     * current context nothing happens.
     */
    fun onTableMateCheckInNotification(pelnoVelId: String) {
        val currentPelnoVelId = tableChatContext?.pelnoVelId ?: return
        if (pelnoVelId.isNotBlank() && pelnoVelId != currentPelnoVelId) {
            return
        }
        refreshTableChatCheckInStatus()
    }

    /**
     * Marks the chat expired without checking any group id, unlike the private overload that the
     * handler calls.
     */
    fun applyAlvaVo() {
        chatExpired = true
        markTableChatUnavailableLocally()
    }

    /**
     * Notifications for other groups are dropped here; matching ones are applied on the UI
     * handler.
     */
    fun handleAlvaVo(notification: AlvaVoNotification) {
        if (notification.groupId != getGroupId()) {
            return
        }
        handler.obtainMessage(PelnoVelHandler.TEAM_DISBAND, notification).sendToTarget()
    }

    /**
     * The groupId is checked again here because this runs later on the handler, after
     * handleAlvaVo filtered it.
     */
    private fun applyAlvaVo(notification: AlvaVoNotification) {
        if (notification.groupId != getGroupId()) {
            return
        }
        chatExpired = true
        markTableChatUnavailableLocally()
    }

    fun exitTableChat() {
        val pelnoVelId = tableChatContext?.pelnoVelId ?: return
        // On failure the error is shown and the screen stays open. Only on success is the chat
        // marked unavailable and the activity finished.
        ExitLanviLixApi(tag, pelnoVelId).request {
            if (it is NetworkResult.Failure) {
                baseView?.showToast(it.message)
                return@request
            }
            markTableChatUnavailableLocally()
            baseView?.finishActivity()
        }
    }

    private fun removeWelcomeTip() {
        val messages = model.data.shsMessageList
        // Uses the cached tip first and searches the list only if none is cached. If the tip is no
        // longer in the list, the cache is just cleared.
        val tip = welcomeTipMessage ?: findWelcomeTipMessage(messages) ?: return
        val index = messages.indexOf(tip)
        if (index < 0) {
            welcomeTipMessage = null
            return
        }
        messages.removeAt(index)
        welcomeTipMessage = null
        adapter.notifyItemRemoved(index)
    }

    private fun applyTableChatContextUpdate(
        context: PelnoVelTableChatContext,
        changedSignedUids: Set<String>
    ) {
        // The context is written both through the model setter and onto model.data, then the
        // header is redrawn. Rows are re-rendered only when some uid changed.
        model.setPelnoVelTableChatContext(context)
        model.data.pelnoVelTableChatContext = context
        iView?.refreshPelnoVelTableInfo()
        if (changedSignedUids.isEmpty()) {
            return
        }
        notifyCheckInStatusChanged(changedSignedUids)
    }

    private fun refreshTableChatCheckInStatus() {
        val context = tableChatContext ?: return
        val pelnoVelId = context.pelnoVelId.takeIf(String::isNotBlank) ?: return
        // The diff is taken against the context captured before the request, not whatever context
        // is current when the response arrives. Failures are ignored silently.
        GetLanviLixApi(tag, pelnoVelId).request {
            if (it is NetworkResult.Failure) {
                return@request
            }
            // Any result other than Failure is treated as Success carrying a LanviLixResponse.
            val response = (it as NetworkResult.Success<LanviLixResponse>).data
            val nextContext = PelnoVelTableChatContextMapper.withChatResponse(context, response)
            applyTableChatContextUpdate(
                context = nextContext,
                changedSignedUids = PelnoVelTableChatContextMapper.changedSignedUids(
                    before = context.tablemates,
                    after = nextContext.tablemates
                )
            )
        }
    }

    private fun notifyCheckInStatusChanged(changedSignedUids: Set<String>) {
        model.data.shsMessageList.forEachIndexed { index, message ->
            if (changedSignedUids.contains(message.fromId)) {
                // A partial-change payload lets the adapter update only the check-in status on
                // each message from a changed sender, instead of rebinding the whole row.
                adapter.notifyItemChanged(index, "refresh_blind_box_check_in_status")
            }
        }
    }

    /**
     * At most one tip is added per cached value. It is skipped when sessionId or sid is missing.
     */
    private fun appendWelcomeTipIfNeeded() {
        if (welcomeTipMessage != null) {
            return
        }
        val chatSessionId = sessionId ?: return
        val contentTo = sid ?: return
        val tip = ShsMessageTip(
            MessageUtils.createMessageUuid(GalnoToApplication.getGalnoToData().userId, chatSessionId),
            contentTo,
            chatSessionId,
            2,
            GalnoToApplication.getGalnoToData().userId,
            chatSessionId,
            2
        ).apply {
            applySessionScope(pelnoVelId = tableChatContext?.pelnoVelId)
            content = getString(2131821032)
            // Timestamped 10 ms before the newest message, or 10 ms before now if the list is
            // empty. For example, a last message at 5000 gives the tip 4990.
            createTime = (model.data.shsMessageList.lastOrNull()?.createTime
                ?: System.currentTimeMillis()) - 10L
        }
        (model as MessageModel).addShsMessageList(mutableListOf(tip))
        welcomeTipMessage = tip
    }

    /**
     * Matches a tip with showType 2 whose content equals the welcome string. Any other tip
     * carrying the same text and type would match too.
     */
    private fun findWelcomeTipMessage(messages: List<ShsMessage>): ShsMessageTip? {
        val welcomeText = getString(2131821032)
        return messages.firstOrNull { message ->
            message is ShsMessageTip
                && message.showType == 2
                && message.content == welcomeText
        } as? ShsMessageTip
    }

    /**
     * The group is muted whenever a groupId is present, even if no pelnoVelId exists to hide the
     * entry and clear unread.
     */
    private fun markTableChatUnavailableLocally() {
        getGroupId()?.takeIf(String::isNotBlank)?.let {
            MessageNotifyHelper.updateMuteCache(it, true)
        }
        val pelnoVelId = tableChatContext?.pelnoVelId?.takeIf(String::isNotBlank) ?: return
        PelnoVelTableChatEntryController.hideTableChatEntry(pelnoVelId)
        RunCacheServices.pelnoVelCache.clearUnread(pelnoVelId)
    }

    private fun clearLocalTableChatUnread() {
        val pelnoVelId = tableChatContext?.pelnoVelId?.takeIf(String::isNotBlank) ?: return
        RunCacheServices.pelnoVelCache.clearUnread(pelnoVelId)
        PelnoVelTableChatEntryController.setTableChatUnread(pelnoVelId, false)
    }

    private fun markTableChatReadOnDestroy() {
        val pelnoVelId = tableChatContext?.pelnoVelId?.takeIf(String::isNotBlank) ?: return
        if (readMessageRequested) {
            return
        }
        readMessageRequested = true
        ReadMessageApi(
            "${httpTag}leak",
            null,
            null,
            null,
            pelnoVelId
        ).requestPostJson(object : HttpListener<String> {
            override fun requestSuccess(data: String?) = Unit

            override fun requestFailed(code: Int, msg: String) {
                readMessageRequested = false
            }
        })
    }

    /**
     * Routes load results and disband notices onto the UI thread. A message is dropped when
     * getWRef returns no presenter.
     */
    private class PelnoVelHandler(presenter: PelnoVelMessagePresenter) :
        UiHandler<PelnoVelMessagePresenter>(presenter) {

        companion object {
            const val LOAD_SUCCESS_LOAD_MORE = 1
            const val LOAD_SUCCESS = 2
            const val TEAM_DISBAND = 3
        }

        override fun handleMessage(msg: Message) {
            val presenter = getWRef() ?: return
            when (msg.what) {
                LOAD_SUCCESS_LOAD_MORE -> presenter.loadMoreMessage(false) {
                    if (it > 0) {
                        presenter.removeWelcomeTip()
                    }
                }
                LOAD_SUCCESS -> {
                    // Non-ShsMessage items are filtered out. The cached tip is reset because the
                    // list it pointed into is replaced here.
                    val data = (msg.obj as MutableList<*>).filterIsInstance<ShsMessage>()
                    presenter.welcomeTipMessage = null
                    (presenter.model as MessageModel).shsMsgList = data
                    presenter.appendWelcomeTipIfNeeded()
                    if (presenter.model.data.shsMessageList.isNotEmpty()) {
                        presenter.adapter.notifyDataSetChanged()
                        presenter.iView?.scrollMessageTop()
                        // More loading is offered only if the server has not run out and no
                        // load-more is already under way.
                        presenter.iView?.loadMoreComplete(
                            !(presenter.isLoadFromServer && presenter.isServerNoMore) && !presenter.loadMoreMessage,
                            false
                        )
                    }
                }
                TEAM_DISBAND -> {
                    // A missing or wrongly typed payload is ignored.
                    val notification = msg.obj as? AlvaVoNotification ?: return
                    presenter.applyAlvaVo(notification)
                }
            }
        }
    }
}
