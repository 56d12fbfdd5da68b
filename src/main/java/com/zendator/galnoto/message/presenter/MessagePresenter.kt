/*
 * Drives a chat message list. It pages history first from one source and then from the server,
 * fills the avatar and gender of type-16 invite messages from cached or fetched profiles, and
 * turns taps on rows and cards into view navigation or accept, refuse and match requests. The
 * isLoadFromServer and isServerNoMore flags, which live outside this class, decide which source
 * each page comes from and when paging stops. cancelledUids and pendingActions carry state from
 * network callbacks and earlier batches to later taps and invites. initData starts the first load;
 * the handler can then queue a follow-up page through the main looper.
 */
package com.zendator.galnoto.message.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Message
import android.view.View
import app.chat.view.ChatView
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.message.MessageContent
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.http.api.session.DraraLixAcceptBean
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessage121Action
import com.zendator.galnoto.im.beans.message.ShsMessage121Invite
import com.zendator.galnoto.im.beans.message.ShsMessageDraraLixCard
import com.zendator.galnoto.im.beans.message.ShsMessageLink
import com.zendator.galnoto.im.beans.message.ShsMessageUserInfoCard
import com.zendator.galnoto.message.model.MessageModel
import com.zendator.galnoto.message.presenter.abs.AbstractMessagePresenter
import com.zendator.galnoto.user.beans.OtherProfileBean
import com.zendator.galnoto.user.utils.UserUtils
import app.di.MessageFactory
import app.log.AppLog
import app.player.PlayerView
import com.zendator.galnoto.base.mvp.ILoadDataCallback
import weakhandler.WeakMainHandler

/**
 * Every model access casts model to MessageModel. The adapter, mView, baseView and the load flags
 * are not declared in this class and come through AbstractMessagePresenter.
 */
class MessagePresenter(
    context: Context,
    baseView: PlayerView,
    iView: ChatView
) : AbstractMessagePresenter(context, baseView, iView) {
    /**
     * handleMessage reaches the presenter through get() and skips the queued load when that yields
     * null.
     */
    private val handler = MessageHandler(this@MessagePresenter)

    /**
     * Input is never reported as locked here; isChatClosed below is the only gate and depends on
     * the model's ban flag.
     */
    override fun isInputLocked() = false

    fun isInputEnabled() = true

    override fun isDirtyWordAllowed() = true

    // As in the input chats: closed while the model bans input, which a xiaota session always does.
    override fun isChatClosed(): Boolean = model.isBanInput()

    /**
     * These four callbacks are left empty. Typing status, time and progress updates are ignored,
     * and openUserProfile does nothing; avatar taps are handled by "message_target_avatar" in
     * onMessageAction instead.
     */
    override fun requestTypingStatus() {
    }

    override fun onTimeUpdate(time: Long) {
    }

    override fun onProgressUpdate(type: Int, size: Long) {
    }

    override fun openUserProfile(uid: String) {
    }

    /**
     * 當前會話內request API 返回用戶已注銷(1007)時會向這個列表塞值
     */
    private val cancelledUids = ArrayList<String>()

    /**
     * 暫存 121 action 消息中 uid 對應的動作，寫入對應的邀請消息後再 remove
     */
    private val pendingActions = LinkedHashMap<String, String>()

    /**
     * The base class runs first. Each given position is then checked against the model list, and
     * only type-16 invites with a target uid and no avatar yet lead to a lookup. An invite whose
     * avatar was set earlier, even to "", is skipped, so scrolling back over rows that were
     * already filled starts no new requests.
     */
    override fun onPositionsChanged(positions: List<Int>, fromUser: Boolean) {
        super.onPositionsChanged(positions, fromUser)
        // The uid is captured per request so that onError can record which user failed, since the
        // error callback carries only a code and a message.
        fun callbackFor(uid: String): HttpCallback<OtherProfileBean?> = object : HttpCallback<OtherProfileBean?> {
            override fun onError(code: Int, message: String) {
                if (1007 == code) {
                    // The uid of this request is stored. At "message_target_avatar" the list is
                    // searched with the tapped uid.
                    cancelledUids.add(uid)
                }
            }

            override fun onSuccess(data: OtherProfileBean?) {
                // A null body ends the callback without caching anything or touching the list.
                val profile = data ?: return
                // The profile is cached first, so later fetchProfileForInvite and prefetch calls
                // for this uid take the cache path and start no request.
                GalnoToApplication.getUserSession().userStats
                    .cacheProfile(profile.uid, profile)
                (model as MessageModel).let {
                    val msgList = it.data.shsMessageList
                    // The whole model list is scanned, not only the changed positions. One
                    // response therefore fills every invite row for the same uid that still lacks
                    // an avatar.
                    for ((index, message) in msgList.withIndex()) {
                        when (message) {
                            is ShsMessage121Invite ->
                                if (message.contentType == 16 && message.targetUid.isNotEmpty() && message.targetUid == profile.uid && message.targetAvatar == null) {
                                    // An absent preview avatar becomes "" rather than staying
                                    // null, which marks the invite as handled. For example, a
                                    // profile with no previewAvatar sets "", and the targetAvatar
                                    // == null checks skip that row from then on.
                                    message.targetAvatar = profile.previewAvatar ?: ""
                                    message.targetGender = profile.previewGender
                                    // The "refresh_photo" payload asks for a partial rebind of
                                    // just that row; the index here is the row's index in the
                                    // model list.
                                    adapter.notifyItemChanged(
                                        index,
                                        "refresh_photo"
                                    )
                                }
                        }
                    }
                }
            }
        }
        for (position in positions) {
            val index = position.toInt()
            (model as MessageModel).let {
                val msgList = it.data.shsMessageList
                // Positions past the end of the model list are skipped. With 5 messages, a
                // position of 5 is ignored.
                if (index < msgList.size) {
                    val message = msgList[index]
                    when (message) {
                        is ShsMessage121Invite ->
                            if (message.contentType == 16 && message.targetUid.isNotEmpty() && message.targetAvatar == null) {
                                // The returned flag is not used. On the cache path the invite's
                                // fields are set, but this method sends no notify for it.
                                fetchProfileForInvite(message, callbackFor(message.targetUid))
                            }
                    }
                }
            }
        }
    }

    /**
     * The base class handles the new batch first. Each type-16 invite with a target uid is then
     * filled from the profile cache, or a profile request is started for it.
     */
    override fun onNewMessages(
        messages: List<ShsMessage>,
        complete: Boolean
    ) {
        super.onNewMessages(messages, complete)
        fun callbackFor(uid: String): HttpCallback<OtherProfileBean?> = object : HttpCallback<OtherProfileBean?> {
            override fun onError(code: Int, message: String) {
                if (1007 == code) {
                    cancelledUids.add(uid)
                }
            }

            override fun onSuccess(data: OtherProfileBean?) {
                val profile = data ?: return
                GalnoToApplication.getUserSession().userStats
                    .cacheProfile(profile.uid, profile)
                // Only the incoming batch is scanned, and the return after the first match means
                // one response fills a single invite. Other invites in the batch for the same uid
                // stay null until something else fills them.
                for ((index, message) in messages.withIndex()) {
                    when (message) {
                        is ShsMessage121Invite ->
                            if (message.contentType == 16 && message.targetUid.isNotEmpty() && message.targetUid == profile.uid && message.targetAvatar == null) {
                                message.targetAvatar = profile.previewAvatar ?: ""
                                message.targetGender = profile.previewGender
                                // The batch index differs from the adapter position, so the
                                // message is located in the model list. A result of -1 means it is
                                // not shown, and no notify is sent.
                                val pos = (model as MessageModel).data.shsMessageList.indexOf(message)
                                if (pos >= 0) {
                                    adapter.notifyItemChanged(
                                        pos,
                                        "refresh_photo"
                                    )
                                }
                                return
                            }
                    }
                }
            }
        }
        // prefetch the target profiles of invites
        for (message in messages) {
            when (message) {
                is ShsMessage121Invite -> {
                    // There is no request cap or per-uid dedupe here. Each uncached invite in the
                    // batch starts its own request, even when two invites share a uid.
                    if (message.contentType == 16 && message.targetUid.isNotEmpty()) {
                        if (GalnoToApplication.getUserSession().userStats.getProfile(
                                message.targetUid
                            ) == null
                        ) {
                            (model as MessageModel).getProfileForNet(
                                message.targetUid,
                                callbackFor(message.targetUid)
                            )
                        } else {
                            // The !! relies on the cache lookup just above having returned
                            // non-null.
                            GalnoToApplication.getUserSession().userStats.getProfile(
                                message.targetUid
                            )!!.let { cachedProfile ->
                                message.targetAvatar = cachedProfile.previewAvatar ?: ""
                                message.targetGender = cachedProfile.previewGender
                                // The row is refreshed only if the message is already in the model
                                // list. Otherwise its filled fields show up whenever it is later
                                // bound.
                                if ((model as MessageModel).data.shsMessageList.contains(message)) {
                                    adapter.notifyItemChanged(
                                        (model as MessageModel).data.shsMessageList.indexOf(
                                            message
                                        ), "refresh_photo"
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * With hasLoadMore set, this just pages through loadMoreMessage. Without it, it runs the
     * initial load of up to 100 messages and sets the paging flags from the result.
     */
    override fun onInputStateChanged(hasLoadMore: Boolean) {
        if (hasLoadMore) {
            loadMoreMessage(true)
        } else {
            (model as MessageModel).loadInitMessage(
                100,
                object : ILoadDataCallback<List<ShsMessage>> {
                    // In loadMoreMessage, what echoes the requested source: 1 before
                    // isLoadFromServer is set and 2 after. Here the initial load reports it the
                    // same way.
                    override fun loadData(
                        what: Int,
                        messages: List<ShsMessage>
                    ) {
                        AppLog.debugFormat(
                            "sim_load_message",
                            "first load xiaota size %d",
                            messages.size
                        )
                        // Fewer than the requested 100 means this source is drained. For example,
                        // 40 messages with what 2 set both flags and end paging, while 40 messages
                        // with what 1 switch to the server and queue a follow-up page.
                        if (messages.size < 100) {
                            if (what == 2) {
                                isLoadFromServer = true
                                isServerNoMore = true
                            } else {
                                isLoadFromServer = true
                                // The page is posted through the handler instead of being called
                                // directly. This callback therefore finishes adding and showing
                                // the first batch before loadMoreMessage runs on a later
                                // main-looper turn.
                                handler.obtainMessage(MessageHandler.MESSAGE_LOAD_ALL).sendToTarget()
                            }
                        } else if (what == 1) {
                            if ((model as MessageModel).getMessageNum() != 0 && messages.isEmpty()) {
                                isLoadFromServer = true
                            }
                        } else if (what == 2) {
                            isLoadFromServer = true
                            if (messages.isEmpty()) {
                                isServerNoMore = true
                            }
                        }
                        if (messages.isNotEmpty()) {
                            // Time markers are added, invites are prefetched and the hook runs
                            // before the batch enters the model. Invites already in the profile
                            // cache are filled before the full refresh below shows them, while
                            // network replies find their rows by indexOf once the batch is in the
                            // list.
                            addShowTimeMessages(messages)
                            prefetchInviteProfiles(messages)
                            onMessagesLoadedHook(false, messages)
                            (model as MessageModel).addShsMsgList(messages.toMutableList())
                        }
                        // A full refresh is used because the initial batch is added in one step.
                        // Afterwards the list scrolls to its top and reports whether more can
                        // load.
                        adapter.notifyDataSetChanged()
                        (mView as ChatView?)?.scrollMessageTop()
                        (mView as ChatView?)?.loadMoreComplete(!isLoadFromServer, false)
                    }

                    override fun fail(
                        what: Int,
                        message: String
                    ) {
                        // A failed initial load still refreshes and scrolls, but leaves the flags
                        // untouched and does not call loadMoreComplete.
                        adapter.notifyDataSetChanged()
                        (mView as ChatView?)?.scrollMessageTop()
                    }
                })
        }
    }

    override fun loadMoreMessage(
        showTip: Boolean,
        callback: ((Int) -> Unit)?
    ) {
        (model as MessageModel).loadData(
            if (isLoadFromServer) {
                // 2 asks the server and 1 asks the other source. Once isLoadFromServer is set,
                // every later page goes to the server.
                2
            } else {
                1
            }, object : ILoadDataCallback<List<ShsMessage>> {
                override fun loadData(
                    what: Int,
                    messages: List<ShsMessage>
                ) {
                    AppLog.debugFormat(
                        "sim_load_message",
                        "load more xiaota size %d",
                        messages.size
                    )
                    // Only for what 1 does the model also run fetchMessage, before the batch is
                    // handled.
                    if (what == 1) {
                        (model as MessageModel).fetchMessage()
                    }
                    if (messages.isNotEmpty()) {
                        // A short page drains the current source. A local page of 30 switches to
                        // the server, so the next call asks for 2, and a server page of 30 sets
                        // isServerNoMore.
                        if (messages.size < 100) {
                            if (isLoadFromServer) {
                                isServerNoMore = true
                            } else {
                                isLoadFromServer = true
                            }
                        }
                        // The size is taken before the batch is added so that the inserted range
                        // can be derived. For example, 120 rows before and 150 after notify an
                        // insert of 30 starting at 120.
                        val size: Int =
                            (model as MessageModel).data.shsMessageList.size
                        addShowTimeMessages(messages)
                        onMessagesLoadedHook(true, messages)
                        // The prefetch callback looks up each invite's position in the model list.
                        prefetchInviteProfiles(messages)
                        (model as MessageModel).addShsMessageList(messages.toMutableList())
                        // This partial insert relies on addShsMessageList appending at the end of
                        // the list; it is not a full data-set refresh.
                        adapter.notifyItemRangeInserted(
                            size,
                            (model as MessageModel).data.shsMessageList.size - size
                        )
                    } else {
                        // An empty page advances the same way as a short one: from the first
                        // source to the server, or from the server to no more. The "no more" toast
                        // appears only when showTip is set.
                        if (isLoadFromServer) {
                            isServerNoMore = true
                        } else {
                            isLoadFromServer = true
                        }
                        if (showTip) {
                            baseView?.showToast("没有更多了")
                        }
                    }
                    (mView as ChatView?)?.loadMoreComplete(
                        !isLoadFromServer || !isServerNoMore,
                        true
                    )
                    // The caller receives the number of messages in this page, which can be 0. The
                    // fail path reports -1 instead.
                    callback?.invoke(messages.size)
                }

                // A failure leaves both flags as they were and reports that more can load, so the
                // same source is asked again on the next attempt.
                override fun fail(
                    what: Int,
                    message: String
                ) {
                    if (showTip) {
                        baseView?.showToast("哎呀，网络貌似有点差~")
                    }
                    (mView as ChatView?)?.loadMoreComplete(true, true)
                    callback?.invoke(-1)
                }
            })
    }

    /**
     * Returns true when a network request was started and false when the invite was filled from
     * the profile cache. Only the network path later refreshes the row, through the callback.
     */
    private fun fetchProfileForInvite(invite: ShsMessage121Invite, callback: HttpCallback<OtherProfileBean?>): Boolean {
        val hasRequest: Boolean
        if (GalnoToApplication.getUserSession().userStats.getProfile(invite.targetUid)
            == null
        ) {
            (model as MessageModel).getProfileForNet(invite.targetUid, callback)
            hasRequest = true
        } else {
            GalnoToApplication.getUserSession().userStats.getProfile(
                invite.targetUid
            )!!.let { cachedProfile ->
                invite.targetAvatar = cachedProfile.previewAvatar ?: ""
                invite.targetGender = cachedProfile.previewGender
            }
            hasRequest = false
        }
        return hasRequest
    }

    /**
     * Sets the action on the first invite that has none yet.
     */
    private fun markFirstInviteAction(action: String) {
        // Scans from the start of the model list and sets the action on the first type-16 invite
        // whose action is still null, whatever its uid. With invites at 3 (already "accept") and 8
        // (null), row 8 is marked and rebound with the "invite_action" payload.
        val msgList = (model as MessageModel).data.shsMessageList
        for (i in msgList.indices) {
            val message = msgList[i]
            when (message) {
                is ShsMessage121Invite ->
                    if (message.contentType == 16 && message.action == null) {
                        message.action = action
                        adapter.notifyItemChanged(i, "invite_action")
                        return
                    }
            }
        }
    }

    /**
     * 为 1v1 邀请消息预取对方资料（最多发起 3 个请求），并把 121 action 消息记录的动作写入对应的邀请
     */
    private fun prefetchInviteProfiles(list: List<ShsMessage>) {
        // Unlike the onNewMessages callback, this one goes on after a match. Every type-16 invite
        // in the batch with this uid and no avatar is filled, and each one found in the model list
        // is refreshed.
        fun profileCallback(uid: String): HttpCallback<OtherProfileBean?> = object : HttpCallback<OtherProfileBean?> {
            override fun onError(code: Int, message: String) {
                if (1007 == code) {
                    cancelledUids.add(uid)
                }
            }

            override fun onSuccess(data: OtherProfileBean?) {
                val profile = data ?: return
                GalnoToApplication.getUserSession().userStats
                    .cacheProfile(profile.uid, profile)
                for ((index, message) in list.withIndex()) {
                    when (message) {
                        is ShsMessage121Invite ->
                            if (message.contentType == 16)
                                if (message.targetUid.isNotEmpty() && message.targetUid == profile.uid
                                ) {
                                    if (message.targetAvatar == null) {
                                        message.targetAvatar = profile.previewAvatar ?: ""
                                        message.targetGender = profile.previewGender
                                        val pos = (model as MessageModel).data.shsMessageList.indexOf(message)
                                        if (pos >= 0) {
                                            adapter.notifyItemChanged(
                                                pos,
                                                "refresh_photo"
                                            )
                                        }
                                    }
                                }
                    }
                }
            }
        }
        // reCount grows for every type-16 invite with a uid, cached or not. Requests can therefore
        // start only for the first three such invites in list order. With A cached and B, C, D
        // uncached, B and C are requested and D is not.
        var reCount = 0
        // Dedupes within one call only. Two invites for uid B start one request, and its callback
        // then fills both.
        val sCurrentRequests = ArrayList<String>()
        for (message in list) {
            when (message) {
                is ShsMessage121Action ->
                    if (message.direct == 0) {
                        // Only type-17 action messages with direct 0 and a non-empty uid and
                        // action are recorded. A later one for the same uid overwrites the earlier
                        // entry.
                        if (message.contentType == 17) {
                            if (message.targetUid.isNotEmpty() && message.action.isNotEmpty()) {
                                pendingActions[message.targetUid] = message.action
                            }
                        }
                    }
                is ShsMessage121Invite ->
                    if (message.contentType == 16) {
                        // Invites with an empty target uid get neither a profile lookup nor a
                        // pending action.
                        if (message.targetUid.isNotEmpty()) {
                            if (GalnoToApplication.getUserSession().userStats.getProfile(
                                    message.targetUid
                                ) == null
                            ) {
                                if (reCount < 3 && !sCurrentRequests.contains(message.targetUid)) {
                                    (model as MessageModel).getProfileForNet(
                                        message.targetUid,
                                        profileCallback(message.targetUid)
                                    )
                                    sCurrentRequests.add(message.targetUid)
                                }
                            } else {
                                GalnoToApplication.getUserSession().userStats.getProfile(
                                    message.targetUid
                                )!!.let { cachedProfile ->
                                    message.targetAvatar = cachedProfile.previewAvatar ?: ""
                                    message.targetGender = cachedProfile.previewGender
                                }
                            }
                            ++reCount
                            // An invite that already has an action keeps it. Otherwise the pending
                            // action for its uid is applied and then removed, so it reaches at
                            // most one invite.
                            if (message.action.isNullOrEmpty()) {
                                if (pendingActions.containsKey(message.targetUid)) {
                                    // pendingActions is kept across calls, and the loop runs in
                                    // list order. An action recorded in an earlier batch, or
                                    // earlier in this one, reaches the invite; one that comes
                                    // later in the same batch waits for a later invite.
                                    message.action = pendingActions[message.targetUid]
                                    pendingActions.remove(message.targetUid)
                                }
                            }
                        }
                    }
            }
        }
    }

    private fun acceptOneOnOne(uid: String) {
        (model as MessageModel).accept1v1(
            uid,
            object : HttpCallback<MessageContent?> {
                override fun onError(code: Int, message: String) {
                    when (code) {
                        // 1007 and 401 get fixed toasts; any other code shows the server's message
                        // as is.
                        1007 -> baseView?.showToast("用户已注销")
                        401 -> baseView?.showToast("已经处理过")
                        else -> baseView?.showToast(message)
                    }
                }

                override fun onSuccess(data: MessageContent?) {
                    GalnoToApplication.getInstance().trackManager?.sendMessage(
                        MessageFactory.Action121Builder(
                            "000000000000000000000000",
                            1,
                            uid,
                            "accept"
                        )
                    )
                    // This marks the first invite that has no action yet, not a specific invite
                    // for uid. It happens even when data is null.
                    markFirstInviteAction("accept")
                    // With a null body the invite is still marked, but no jump, tracking or cache
                    // reset takes place.
                    if (data != null) {
                        (mView as ChatView?)?.jumpMatch(data)
                        UserUtils.trackMatchTalk(
                            instanceId,
                            data,
                            2
                        )
                        // After an accept, the like-today, pass-today and liked-me caches go
                        // stale, as after the XiaoTa accept.
                        GalnoToApplication.getAppRunCache().likeTodayCache.unAvailability()
                        GalnoToApplication.getAppRunCache().passTodayResponseBean = null
                        GalnoToApplication.getAppRunCache().likedMeUsersCache.likedMeNumToUnavailable()
                    }
                }
            })
    }

    /**
     * Public, unlike the accept path. It uses the same error-code toasts, and on success it only
     * sends the "refuse" track event and marks the first invite that has no action.
     */
    fun refuseOneOnOne(
        uid: String,
        content: String
    ) {
        (model as MessageModel).refuse1v1(
            uid,
            content,
            object : HttpCallback<String?> {
                override fun onError(code: Int, message: String) {
                    when (code) {
                        1007 -> baseView?.showToast("用户已注销")
                        401 -> baseView?.showToast("已经处理过")
                        else -> baseView?.showToast(message)
                    }
                }

                override fun onSuccess(data: String?) {
                    GalnoToApplication.getInstance().trackManager?.sendMessage(
                        MessageFactory.Action121Builder(
                            "000000000000000000000000",
                            1,
                            uid,
                            "refuse"
                        )
                    )
                    markFirstInviteAction("refuse")
                }
            })
    }

    /**
     * AI 拉郎：接受匹配，匹配成功后刷新会话与匹配数据
     */
    private fun acceptDraraLix(uid: String, sid: String) {
        (model as MessageModel).acceptAiMatch(
            uid,
            sid,
            object : HttpCallback<DraraLixAcceptBean?> {
                // Only 401 gets a fixed toast here; 1007 is not treated on its own and shows the
                // server message.
                override fun onError(code: Int, message: String) {
                    if (code == 401) {
                        baseView?.showToast("该用户状态异常，暂时无法联系 🙁")
                    } else {
                        baseView?.showToast(message)
                    }
                }

                override fun onSuccess(data: DraraLixAcceptBean?) {
                    val bean = data ?: return
                    // alreadyMatched is checked before matched, so a reply with both set gets the
                    // already-matched toast and no cache reset. A reply with neither set returns
                    // before any toast or tracking.
                    if (bean.alreadyMatched) {
                        baseView?.showToast(R.string.ai_matchmaking_already_matched_chunk2)
                    } else if (bean.matched) {
                        baseView?.showToast(R.string.ai_matchmaking_accept_success_chunk2)
                        GalnoToApplication.getAppRunCache().likeTodayCache.unAvailability()
                        GalnoToApplication.getAppRunCache().passTodayResponseBean = null
                        GalnoToApplication.getAppRunCache().likedMeUsersCache.likedMeNumToUnavailable()
                    } else return
                    // Tracking uses the sid from the reply bean, not the sid passed in.
                    UserUtils.trackTalk(
                        instanceId,
                        uid,
                        bean.sid,
                        2
                    )
                }
            })
    }

    override fun initData() {
        // The first load is the initial-load branch, so the first page comes from loadInitMessage
        // and not from loadMoreMessage.
        onInputStateChanged(false)
    }

    override fun onOtherContentClick(
        which: Int,
        message: ShsMessage
    ) {
        // Type 23 is handled only for ShsMessageUserInfoCard, and type 25 only for
        // ShsMessageDraraLixCard. A card with an empty uid is ignored.
        if (message.contentType == 23) {
            // A type-23 message of another class does nothing, and it does not fall through to the
            // type-25 branch.
            if (message is ShsMessageUserInfoCard) {
                val uid: String = message.userInfoCard.uid
                // Both card kinds end in the same showErrorCode(1, uid) call. Avatar taps use 0 in
                // onMessageAction.
                if (uid.isNotEmpty()) {
                    (mView as ChatView?)?.showErrorCode(
                        1,
                        uid
                    )
                }
            }
        } else if (message.contentType == 25 && message is ShsMessageDraraLixCard) {
            val uid: String = message.draraLixCard.uid
            if (uid.isNotEmpty()) {
                (mView as ChatView?)?.showErrorCode(
                    1,
                    uid
                )
            }
        }
    }

    override fun onActivityResult3(context: Context, requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK is handled. Any other result is dropped for every request code, including
        // the ones passed to the super method.
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                1071 -> {
                    // A "verify_name_from" extra of 1 opens education verification and 2 opens
                    // company verification. A missing extra or any other value does nothing.
                    if (data != null && data.hasExtra("verify_name_from")) {
                        if (data.getIntExtra("verify_name_from", 0)
                            == 1
                        ) {
                            (mView as ChatView?)?.jumpEducationVerifyActivity()
                        } else if (data.getIntExtra("verify_name_from", 0)
                            == 2
                        ) {
                            (mView as ChatView?)?.jumpCompanyVerifyActivity()
                        }
                    }
                }
                1073 -> {
                    // The local job status is set to -2 before the extra is read. From then on,
                    // "message_link_job" falls into the -2 toast branch instead of opening company
                    // verification.
                    RuntimeRegistry.lazyAccountId.runtimeState.user.jobVeriStatus =
                        -2
                    RuntimeRegistry.lazyAccountId.runtimeState.user.jobVeriType =
                        0
                    if (data != null && data.getBooleanExtra(
                            "verify_go_education",
                            false
                        )
                    ) {
                        (mView as ChatView?)?.jumpEducationVerifyActivity()
                    }
                }
                else -> {
                    // Other request codes reach the super method, but only with RESULT_OK.
                    super.onActivityResult3(context, requestCode, resultCode, data)
                }
            }
        }
    }

    override fun onMessageAction(type: String, view: View, position: Int, param: Any?) {
        // Dispatches on the action type string. Types not listed here, and the three "nothing to
        // do" ones, are ignored.
        if ("edit_info_male" == type) {
            (mView as ChatView?)?.jumpEditInfo()
        } else if ("face_detect" == type) {
            (mView as ChatView?)?.doFaceDetectForMe(false)
        } else if ("message_link_edit_info" == type) {
            (mView as ChatView?)?.jumpEditInfo()
        } else if ("message_link_qa_story" == type) {
            (mView as ChatView?)?.showQaStory()
        } else if ("message_link_session" == type) {
            (mView as ChatView?)?.jumpSession()
        } else if ("message_link_browser" == type) {
            // The position is looked up in the model list. An out-of-range position, a non-link
            // message or a null url leads to no jump.
            val linkMessage =
                (model as MessageModel).data.shsMessageList.getOrNull(position) as? ShsMessageLink
            linkMessage?.let {
                linkMessage.url?.also {
                    (mView as ChatView?)?.jumpToBrowser(it)
                }
            }
        } else if ("message_link_web" == type) {
            val linkMessage =
                (model as MessageModel).data.shsMessageList.getOrNull(position) as? ShsMessageLink
            linkMessage?.let {
                linkMessage.url?.also {
                    (mView as ChatView?)?.jumpToWebView(it)
                }
            }
        } else if ("story_tag_accept" == type) {
            // nothing to do
        } else if ("story_tag_invite" == type) {
            // nothing to do
        } else if ("theone_invite_invite" == type) {
            (mView as ChatView?)?.jumpTheOneOperation()
        } else if ("soul_invite" == type) {
            (mView as ChatView?)?.setLoading(true)
        } else if ("soul_create" == type) {
            (mView as ChatView?)?.setLoading(true)
        } else if ("report_click" == type) {
            (mView as ChatView?)?.showMatchedReportView(param as? String)
        } else if ("tip_notification_open" == type) {
            (mView as ChatView?)?.openSetting()
        } else if ("revoke_tip_copy" == type) {
            // nothing to do
        } else if ("message_link_edu" == type) {
            // A nameVeriStatus of 0 routes to name verification first; the flag passed is true for
            // the education link and false for the job link below.
            if (RuntimeRegistry.lazyAccountId.runtimeState.user.nameVeriStatus == 0) {
                (mView as ChatView?)?.jumpNameVerifyActivity(true)
            } else {
                // -2 and 1 show toasts, and every other value opens education verification.
                when (RuntimeRegistry.lazyAccountId.runtimeState.user.eduVeriStatus) {
                    -2 -> baseView?.showToast(R.string.str_valid)
                    1 -> baseView?.showToast(R.string.str_validate_under_check)
                    else -> (mView as ChatView?)?.jumpEducationVerifyActivity()
                }
            }
        } else if ("message_link_job" == type) {
            if (RuntimeRegistry.lazyAccountId.runtimeState.user.nameVeriStatus == 0) {
                (mView as ChatView?)?.jumpNameVerifyActivity(false)
            } else {
                // Same pattern as the education branch, but based on jobVeriStatus, which a 1073
                // result sets to -2.
                when (RuntimeRegistry.lazyAccountId.runtimeState.user.jobVeriStatus) {
                    -2 -> baseView?.showToast(2131824274)
                    1 -> baseView?.showToast(2131824275)
                    else -> (mView as ChatView?)?.jumpCompanyVerifyActivity()
                }
            }
        } else if ("message_link_regard" == type) {
            (mView as ChatView?)?.jumpRegardRecord()
        } else if ("message_link_miniPro" == type) {
            (mView as ChatView?)?.jumpMiniProgram(param as String)
        } else if ("message_link_outlook" == type) {
            (mView as ChatView?)?.jumpPelreVo()
        } else if ("message_link_contact" == type) {
            (mView as ChatView?)?.jumpContact()
        } else if ("message_link_grouping" == type) {
            (mView as ChatView?)?.jumpMainGroup()
        } else if ("message_link_matchmaker" == type) {
            (mView as ChatView?)?.jumpMatchMaker()
        } else if ("message_link_blind_box" == type) {
            (mView as ChatView?)?.jumpMainPelnoVel()
        } else if ("message_link_duo_squad" == type) {
            (mView as ChatView?)?.showHeaderImage()
        } else if ("message_link_praise" == type) {
            (param as? String)?.also {
                (mView as ChatView?)?.jumpFriendPraiseDetail(it)
            }
        } else if ("message_target_avatar" == type) {
            (param as? String)?.also { uid ->
                if (cancelledUids.contains(uid)) {
                    // Uids recorded from 1007 profile errors are checked first, so a cancelled
                    // user gets this toast even if an older profile is still cached.
                    baseView?.showToast("用户已注销")
                } else {
                    // Otherwise the error view opens only when a profile for the uid is cached. An
                    // uncached uid does nothing.
                    GalnoToApplication.getUserSession().userStats
                        .getProfile(uid)?.let {
                            (mView as ChatView?)?.showErrorCode(
                                0,
                                uid
                            )
                        }
                }
            }
        } else if ("xiaota_1v1_accept" == type) {
            (param as? String)?.let {
                // The uid is passed through as is. Accepting then marks the first invite that has
                // no action, not necessarily this row.
                acceptOneOnOne(it)
            }
        } else if ("xiaota_1v1_refuse" == type) {
            (param as? Pair<*, *>)?.let { pair ->
                val uid = pair.first as? String
                // The param must be a Pair of a String uid and an Int action. Any other shape is
                // ignored, and no refuse window is shown.
                val action = pair.second as? Int
                if (uid != null && action != null) {
                    (mView as ChatView?)?.showRefuse1V1Window(uid, action)
                }
            }
        } else if ("ai_matchmaking_accept" == type) {
            (param as? Pair<*, *>)?.let { pair ->
                val uid = pair.first as? String
                val sid = pair.second as? String
                // Both uid and sid must be non-empty Strings. Otherwise the tap is ignored and no
                // request is sent.
                if (!uid.isNullOrEmpty() && !sid.isNullOrEmpty()) {
                    acceptDraraLix(uid, sid)
                }
            }
        }
    }

    /**
     * Lets the initial load queue a follow-up page on the main looper. The presenter is reached
     * through the WeakMainHandler base.
     */
    class MessageHandler(
        messagePresenter: MessagePresenter
    ) : WeakMainHandler<MessagePresenter>(messagePresenter) {
        override fun handleMessage(msg: Message) {
            // Only MESSAGE_LOAD_ALL is handled. It pages with showTip false, so no toast appears
            // when that page is empty or fails.
            if (msg.what == MESSAGE_LOAD_ALL) {
                get()?.loadMoreMessage(false)
            }
        }

        companion object {
            /**
             * The single message code, posted from the initial load when the first source returned
             * fewer than 100 messages.
             */
            const val MESSAGE_LOAD_ALL = 1
        }
    }
}
