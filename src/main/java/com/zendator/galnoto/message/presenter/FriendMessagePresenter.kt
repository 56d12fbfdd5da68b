package com.zendator.galnoto.message.presenter

import android.content.Context
import android.os.Message
import android.view.View
import app.chat.view.ChatView
import app.player.PlayerView
import com.zendator.galnoto.base.mvp.ILoadDataCallback
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageRegardRecover
import com.zendator.galnoto.message.beans.BeSayMessageBean
import com.zendator.galnoto.message.beans.ChatInfoBean
import com.zendator.shared.data.message.DalviVelBean
import com.zendator.galnoto.message.model.MessageModel
import com.zendator.galnoto.message.presenter.abs.AbsInputMessagePresenter
import weakhandler.WeakMainHandler

/**
 * The one-to-one friend chat: loads the history (local first, then the server) and keeps the
 * locally made entries of the match (icebreakers, renewal, regard, remind, QA snapshot) merged
 * into the list whenever ChatMessageAssembler reports that one of them changed.
 */
class FriendMessagePresenter(
    context: Context,
    baseView: PlayerView,
    iView: ChatView
) : AbsInputMessagePresenter(context, baseView, iView), FriendMessagePresenterDelegate {

    val messageHandler = MessageHandler(this)

    /** Set when the server refused a message for the send limit; cleared by the next load. */
    private var sendLimitReached = false

    /** Set once the first page is in the list, whose load merges the local entries in. */
    private var firstPageLoaded = false

    override val sessionType: Int
        get() = 0

    override val needsFaceCertify: Boolean
        get() = false

    override fun isPreviewEnabled(): Boolean = true

    override fun isVoiceEnabled(): Boolean = true

    override fun isDirtyWordAllowed(): Boolean = true

    override fun isInputLocked(): Boolean = false

    override fun isChatClosed(): Boolean = model.getChatInfoBean()?.session?.cancelled == true

    // As MessagePresenter's: a friend chat shows no match progress or time, so their updates need nothing.
    override fun onProgressUpdate(type: Int, size: Long) {
    }

    override fun onTimeUpdate(time: Long) {
    }

    override fun initData() {
        onInputStateChanged(false)
        loadChatInfo()
    }

    /**
     * The session's chat info (/aos/v2/history), which the chat's checks read (a cancelled match,
     * a blocked peer, the love test's invite state that the function panel shows its item by). Its
     * request answers on the network thread; the model takes it on the main thread.
     */
    private fun loadChatInfo() {
        if (sid.isNullOrEmpty()) return
        model.getChatHistory(null, null, object : HttpCallback<ChatInfoBean?> {
            override fun onSuccess(t: ChatInfoBean?) {
                messageHandler.post {
                    model.setChatInfoBean(t)
                    buildStartEntries(t)
                    iView?.chatInfoComplete()
                }
            }
        })
    }

    /**
     * The match's start entries (the match or flash match, the icebreakers) from the chat info's
     * session entries: the first chat info gives them (merged now if the first page's load, which
     * merges them too, came first), a later one reports what changed.
     */
    private fun buildStartEntries(chatInfo: ChatInfoBean?) {
        val sessionId = sessionId ?: return
        val peerUid = getPeerUid() ?: return
        val assembler = messageAssembler ?: return
        if (chatInfo == null) return
        val bean = assembler.buildBeSayMessageBean(sessionId, peerUid, chatInfo, null, getGender())
        val old = model.getBeSayMessageBean()
        if (old == null) {
            model.setBeSayMessageBean(bean)
            if (firstPageLoaded) mergeLocalEntries()
        } else {
            assembler.updateBeSayState(peerUid, bean, old, messageHandler)
        }
    }

    /** True when the peer is on this account's blacklist. */
    fun hasBlocked(): Boolean = model.getChatInfoBean()?.user?.isBlacklist == 1

    /** The server deleted this session (status 4 or 6): the chat closes. */
    fun onSessionDeleted() {
        iView?.removeSession()
    }

    /** A session "update" push: the match's timeout progress and its time; a messageNum of -1 was not sent. */
    fun updateSessionProgress(progress: Int, updateAt: Long, messageNum: Int) {
        model.data.matchTimeoutProgress = progress
        model.data.matchTimeoutUpdateAt = updateAt
        if (messageNum >= 0) model.setMessageNum(messageNum)
        iView?.refreshAvailableTime()
    }

    /** A "recover" push with text "b": the match was recovered by a regard card at [timestamp]. */
    fun postTimestampMessage(timestamp: Long) {
        val sessionId = sessionId ?: return
        val peerUid = getPeerUid() ?: return
        val assembler = messageAssembler ?: return
        val bean = model.getBeSayMessageBean() ?: BeSayMessageBean().also { model.setBeSayMessageBean(it) }
        val recovers = bean.messageRegardRecoverList ?: mutableListOf<ShsMessageRegardRecover>().also { bean.messageRegardRecoverList = it }
        recovers.add(assembler.newRegardRecover(sessionId, peerUid, timestamp))
        mergeLocalEntries()
    }

    /** A "dalviVel" push: the date guide's new state goes into the chat info. */
    fun updateDalviVelState(state: Int) {
        val chatInfo = model.getChatInfoBean() ?: return
        val dalviVel = chatInfo.dalviVel
        if (dalviVel != null) dalviVel.state = state else chatInfo.dalviVel = DalviVelBean(state)
    }

    override fun onSendLimitReached() {
        sendLimitReached = true
    }

    override fun canSendMessage(showTip: Boolean): Boolean {
        // The tip is the input turned off until the next load.
        if (sendLimitReached && showTip) iView?.setInputEnabled(false)
        return !sendLimitReached
    }

    /**
     * false loads the first page (100 messages, local first); true loads the next older page.
     */
    override fun onInputStateChanged(enabled: Boolean) {
        if (enabled) {
            loadMoreMessage(false)
            return
        }
        model.loadInitMessage(100, object : ILoadDataCallback<MutableList<ShsMessage>> {
            override fun loadData(what: Int, messages: MutableList<ShsMessage>) {
                // A short page ends that source: a local one switches paging to the server, a
                // server one (what == 2) ends paging.
                if (messages.size < 100) {
                    isLoadFromServer = true
                    if (what == 2) isServerNoMore = true
                }
                sendLimitReached = false
                firstPageLoaded = true
                if (messages.isNotEmpty()) {
                    onMessagesLoadedHook(false, messages)
                    model.addShsMsgList(messages)
                }
                mergeLocalEntries()
                iView?.scrollMessageTop()
                iView?.loadMoreComplete(!isServerNoMore, false)
            }

            override fun fail(what: Int, message: String) {
                adapter.notifyDataSetChanged()
                iView?.loadMoreComplete(true, false)
            }
        })
    }

    /** Puts the locally made entries of the current BeSayMessageBean into the list again. */
    private fun mergeLocalEntries() {
        val peerUid = getPeerUid()
        if (peerUid != null) {
            messageAssembler?.mergeMessages(sid, peerUid, model.getData().shsMessageList, model.getBeSayMessageBean())
        }
        adapter.notifyDataSetChanged()
    }

    // A friend chat holds no tappable kinds beyond those that the base presenter opens (the flash tips are the flash chat's).
    override fun onOtherContentClick(position: Int, message: ShsMessage) {
    }

    /**
     * The friend chat's own bubbles: the profile prompt opens the profile editor, the face check one's
     * certification, a The One invitation The One page (as MessagePresenter routes it), the chat
     * level card's icon the chat level page.
     */
    override fun onCustomAction(type: String, view: View, index: Int, extra: Any?) {
        when (type) {
            "edit_info_male", "message_link_edit_info" -> iView?.jumpEditInfo()
            "face_detect" -> iView?.doFaceDetectForMe(false)
            "theone_invite_invite" -> iView?.jumpTheOneOperation()
            "tip_action_chat_level_before" -> iView?.showChatLevelBefore()
        }
    }

    /**
     * ChatMessageAssembler posts one message per change of the match's local entries: 3/15/16 the
     * peer's icebreaker, 4 this side's, 25 the renewal of a cancelled match, 26 the QA snapshot,
     * 27 the remind, 28 the match messages, 29 the regard recovery. Those that carry the whole new
     * BeSayMessageBean hand it to the model first; each change re-merges the list.
     */
    class MessageHandler(presenter: FriendMessagePresenter) : WeakMainHandler<FriendMessagePresenter>(presenter) {
        override fun handleMessage(msg: Message) {
            val presenter = get() ?: return
            when (msg.what) {
                3, 4, 15, 16, 25, 26, 27, 28, 29 -> {
                    (msg.obj as? BeSayMessageBean)?.let { presenter.model.setBeSayMessageBean(it) }
                    presenter.mergeLocalEntries()
                }
                else -> super.handleMessage(msg)
            }
        }
    }
}
