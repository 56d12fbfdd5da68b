/*
 * Holds the state of one open chat screen and fetches its data: setIntent works out the chat kind
 * from Intent extras and fills the shared MessageAdapterModel with the peer, team, session id and
 * session counters, then the load methods page IM history through NIMClient's MsgService into
 * ShsMessage lists handed to an ILoadDataCallback. Paging keeps its cursor in anchor, so
 * loadInitMessage or loadInitMessageServer must run before loadData pages further back, and
 * fetchMessage later back-fills from the server the range between fetchAnchor and anchor. Side
 * messages cached in a JSON file are restored by loadBeSayMsg and discarded whenever any entry
 * falls outside this session's scope. The chat level is derived from messageNum against the sorted
 * ChatLevelIconTable thresholds, and most remaining methods wrap a single HTTP request tagged with
 * httpTag.
 */
package com.zendator.galnoto.message.model

import app.api.FeedbackApi
import account.HelloTextRequest
import app.api.ReportRecordApi
import app.cancel.HttpCancelCapable
import com.zendator.galnoto.message.adapter.MessageAdapterModel
import android.content.Intent
import com.zendator.framework.file.GalnoToFile
import com.zendator.galnoto.base.mvp.ILoadDataCallback
import app.matchmaking2.AcceptMatchApi
import com.zendator.galnoto.http.api.session.SessionDeleteApi
import com.zendator.galnoto.http.api.session.AlvaVoApi
import app.matchmaking2.ChatHistoryApi
import com.zendator.galnoto.http.api.session.SetChatIntentionApi
import app.matchmaking2.UrlInfoRequest
import com.zendator.core.runtime.AppStateStore
import com.zendator.framework.data.group.GroupInfoBean
import com.zendator.library.storage.file.FileUtils
import com.zendator.shared.data.message.DraftMessageInput
import com.zendator.shared.data.message.MessageSessionBean
import com.zendator.shared.data.message.SessionTeam
import com.zendator.shared.data.message.SessionUserBean
import com.zendator.shared.data.user.PrivaTraBean
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.feature.report.CancelMatchParams
import com.zendator.galnoto.base.mvp.apater.BaseAdapterObjectMvpModel
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.session.RemindSessionApi
import com.zendator.galnoto.http.api.session.RenewActiveSessionApi
import com.zendator.galnoto.http.api.session.ReplyAdvanceApi
import com.zendator.galnoto.http.api.session.StartAdvanceApi
import com.zendator.galnoto.http.api.session.XiaoTa1V1AcceptApi
import com.zendator.galnoto.http.api.session.XiaoTa1V1RefuseApi
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageRegardRecover
import com.zendator.galnoto.im.beans.message.ShsMessageRemind
import com.zendator.galnoto.im.beans.message.ShsMessageRestart
import com.zendator.galnoto.im.netease.NimMessageConverter
import com.zendator.galnoto.message.beans.BeSayMessageBean
import com.zendator.galnoto.message.beans.PelnoVelTableChatContext
import com.zendator.galnoto.message.beans.ChatInfoBean
import com.zendator.galnoto.message.beans.MatchQaBean
import com.zendator.galnoto.message.beans.SystemStickerBean
import com.zendator.galnoto.tools.MessageUtils
import com.zendator.galnoto.tools.CacheManager
import com.zendator.galnoto.user.beans.OtherProfileBean
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import chat.cache.GroupChatState
import com.zendator.galnoto.http.api.flash.FlashLikeApi
import app.flash2.FlashGameRequest
import com.zendator.galnoto.http.api.group.FriendGroupApi
import com.zendator.galnoto.http.api.group.GetSidGroupApi
import hobby.HobbyPostRequest
import app.log.AppLog
import com.zendator.galnoto.http.api.pelrevo.GetPelreVoResultApi
import pelrevo.UnlockPelreVoResult
import app.user.request.UpdateTimeRequest
import app.user.request.ProfileRequest
import review.MaleQaAnswerRequest
import com.zendator.galnoto.http.api.qa.QuestAnswerHistoryApi
import com.zendator.galnoto.http.api.qa.SetReviewApi
import util.ShesayTools
import executor.TaskExecutor
import java.util.ArrayList
import java.util.Arrays
import java.util.LinkedHashSet
import java.util.concurrent.atomic.AtomicInteger

/**
 * Acts as the MVP model whose getData returns the same MessageAdapterModel on every call. Through
 * HttpCancelCapable it also supplies the cancel and feedback requests, which callers invoke with
 * their own tag.
 */
open class MessageModel : BaseAdapterObjectMvpModel<MessageAdapterModel>(), HttpCancelCapable {
    /**
     * setIntent assigns exactly one of these from the Intent flags. CHAT is both the initial value
     * and the fallback when no flag is set, and FLASH turns cancel into a no-op.
     */
    enum class MessageType {
        CHAT, FLASH, XIAOTA, FEMALE_REVIEW, GROUP, BLIND_BOX_TABLE_CHAT
    }

    /**
     * Created once in init and never replaced, so the user, team, session account and message list
     * stored in it are shared by every caller of getData for the lifetime of this model.
     */
    private val messageAdapterModel: MessageAdapterModel
    private var initialSession: MessageSessionBean? = null
    private var chatInfoBean: ChatInfoBean? = null
    private var answer: Array<String>? = null
    private var flashSticker: SystemStickerBean? = null
    /**
     * Paging cursor: each load moves it to the last message of the returned page, and the next
     * older page is queried from it. When no message exists yet it holds an empty message stamped
     * with the current time, so the first query starts from now.
     */
    var anchor: IMMessage? = null
    /**
     * Start of the range that fetchMessage back-fills from the server. loadData records the cursor
     * here before a local page; server loads and loadInitMessageServer set it to null, which makes
     * fetchMessage return without doing anything.
     */
    private var fetchAnchor: IMMessage? = null

    /**
     * Fifteen minutes in milliseconds (15 × 60 × 1000 = 900000), passed to CacheManager.get as the
     * age limit for the peer preview that getPeerProfile caches.
     */
    private val peerProfileCacheTtl = 15 * 60 * 1000L

    private var messageType: MessageType = MessageType.CHAT

    private var draft: DraftMessageInput = DraftMessageInput()
    private var groupMessageData: GroupChatState? = null
    private var pelnoVelTableChatContext: PelnoVelTableChatContext? = null

    private var sid: String? = null
    private var isDown = false

    private var isStar = false
    private var isBanInput = false
    /**
     * Message count of the session, read from local session data in setIntent and incremented by
     * hasAchievedNewLevel. It drives both the chat level and the over-90 cleanup in loadBeSayMsg.
     */
    private var messageNum = 0
    private var beSayMessageBean: BeSayMessageBean? = null
    /**
     * Unread flag copied from local session data by setIntent; this model only stores it for
     * callers.
     */
    private var initUnRead = false

    private var beRepliedMessage: ShsMessage? = null

    private var yourLike = 0
    private var targetLike = 0
    private var qa: MatchQaBean? = null

    /**
     * Index of the highest ChatLevelIconTable threshold that is not above messageNum. -1 means the
     * count is below the first threshold or the level is not yet known.
     */
    private var curLevel = -1
    /**
     * Insertion-ordered set handed out by reference, so callers add tip type ids directly and an
     * id added twice is recorded once.
     */
    private val contactExchangeTipTypesAdded = LinkedHashSet<Int>()

    /**
     * Message count at which the next level is reached: -1 while unknown, and Int.MAX_VALUE once
     * the top level has been passed. It is atomic because loadChatLevel writes it from a
     * TaskExecutor thread while hasAchievedNewLevel reads it on the caller's thread.
     */
    private val nextLevelMessageNum = AtomicInteger(-1)

    init {
        messageAdapterModel = MessageAdapterModel()
    }

    override fun getData(): MessageAdapterModel {
        return messageAdapterModel
    }

    fun getMessageType(): MessageType {
        return messageType
    }

    fun setMessageType(messageType: MessageType) {
        this.messageType = messageType
    }

    fun getInitialSession(): MessageSessionBean? {
        return initialSession
    }

    fun getChatInfoBean(): ChatInfoBean? {
        return chatInfoBean
    }

    /**
     * Stores the bean even when it is null, but the side effects run only for a non-null bean with
     * a known session user: the face state is copied into the cached local profile and the
     * activity time is recorded.
     */
    fun setChatInfoBean(chatInfoBean: ChatInfoBean?) {
        this.chatInfoBean = chatInfoBean
        if (chatInfoBean != null) {
            // Without a session user there is no uid to key the profile or the activity on, so
            // nothing else is updated.
            val sessionUserBean = getData().messageUserBean ?: return
            val userLocalProfile = GalnoToApplication.userSession.userStats
                .getProfile(sessionUserBean.uid)
            if (userLocalProfile != null) {
                userLocalProfile.faceState = chatInfoBean.user.faceState
            }
            // Only a present, non-negative updateMinute is recorded; a null or negative value
            // leaves the stored activity untouched.
            if (chatInfoBean.user.updateMinute != null && chatInfoBean.user
                    .updateMinute!! >= 0
            ) {
                GalnoToApplication.userSession.userConfig
                    .recordActivity(sessionUserBean.uid, chatInfoBean.user.updateMinute!!)
            }
        }
    }

    fun getAnswer(): Array<String>? {
        return answer
    }

    fun setAnswer(answer: Array<String>?) {
        this.answer = answer
    }

    fun getFlashSticker(): SystemStickerBean? {
        return flashSticker
    }

    fun setFlashSticker(flashSticker: SystemStickerBean?) {
        this.flashSticker = flashSticker
    }

    fun getDraft(): DraftMessageInput {
        return draft
    }

    fun setDraft(draft: DraftMessageInput) {
        this.draft = draft
    }

    fun getGroupMessageData(): GroupChatState? {
        return groupMessageData
    }

    fun setGroupMessageData(groupMessageData: GroupChatState?) {
        this.groupMessageData = groupMessageData
    }

    fun getPelnoVelTableChatContext(): PelnoVelTableChatContext? {
        return pelnoVelTableChatContext
    }

    fun setPelnoVelTableChatContext(pelnoVelTableChatContext: PelnoVelTableChatContext?) {
        this.pelnoVelTableChatContext = pelnoVelTableChatContext
    }

    fun isPelnoVelTableChat(): Boolean {
        return pelnoVelTableChatContext != null
    }

    /**
     * A team counts as a group only when its groupId is non-blank. A missing team or a blank id
     * gives false, whatever messageType is.
     */
    val isGroup: Boolean
        get() {
            val team = getMessageTeam()
            val groupId = if (team != null) team.groupId else null
            return !groupId.isNullOrBlank()
        }

    val isTeamChannel: Boolean
        get() = isGroup || isPelnoVelTableChat()

    /**
     * Group chats and table chats are both addressed as NIM teams and every other kind as a P2P
     * session. Every history query in this class passes this value.
     */
    val nimSessionType: SessionTypeEnum
        get() = if (isTeamChannel) SessionTypeEnum.Team else SessionTypeEnum.P2P

    fun getMessageUserBean(): SessionUserBean? {
        return getData().messageUserBean
    }

    fun getMessageTeam(): SessionTeam? {
        return getData().messageTeam
    }

    fun setSid(sid: String?) {
        this.sid = sid
    }

    fun getSid(): String? {
        return sid
    }

    fun getMessageNum(): Int {
        return messageNum
    }

    fun setMessageNum(messageNum: Int) {
        this.messageNum = messageNum
    }

    fun getBeSayMessageBean(): BeSayMessageBean? {
        return beSayMessageBean
    }

    fun setBeSayMessageBean(beSayMessageBean: BeSayMessageBean?) {
        this.beSayMessageBean = beSayMessageBean
    }

    /**
     * Copies the listed slots into the existing bean, creating one if needed. Fields not copied
     * here keep their current values, including the remind lists, messageRenewCanceled, the QA
     * question and answer, and matchTime.
     */
    fun setBeSayMessage(beSayMessageBean: BeSayMessageBean) {
        if (this.beSayMessageBean == null) {
            this.beSayMessageBean = BeSayMessageBean()
        }
        this.beSayMessageBean!!.ownMessageBreaker = beSayMessageBean.ownMessageBreaker
        this.beSayMessageBean!!.messageMatch = beSayMessageBean.messageMatch
        this.beSayMessageBean!!.targetMessageBreaker = beSayMessageBean.targetMessageBreaker
        this.beSayMessageBean!!.messageHello = beSayMessageBean.messageHello
        this.beSayMessageBean!!.messageFlashMatch = beSayMessageBean.messageFlashMatch
        this.beSayMessageBean!!.messageResonateMatch = beSayMessageBean.messageResonateMatch
        this.beSayMessageBean!!.messageResonateClap = beSayMessageBean.messageResonateClap
        this.beSayMessageBean!!.messageQa = beSayMessageBean.messageQa
        this.beSayMessageBean!!.messageGroupMatch = beSayMessageBean.messageGroupMatch
        this.beSayMessageBean!!.messagePelnoVelMatch = beSayMessageBean.messagePelnoVelMatch
        this.beSayMessageBean!!.messageTeamMatch = beSayMessageBean.messageTeamMatch
    }

    /**
     * A stored message without uuid or outside the current session scope is an invalid slot;
     * a missing message is not.
     */
    private fun isInvalidBeSaySlot(message: ShsMessage?): Boolean {
        if (message == null) {
            return false
        }
        // A stored message with an empty uuid cannot be tied to a real message, so it marks the
        // slot as invalid.
        if (message.uuid.isEmpty()) {
            return true
        }
        // Scope check against this session. A null sid is compared as an empty string, and the
        // team id and table-chat id are passed as null when there is no team or table-chat
        // context.
        return !message.matchesScope(
            sid.orEmpty(),
            getMessageTeam()?.teamId,
            pelnoVelTableChatContext?.pelnoVelId
        )
    }

    /**
     * Creates the bean lazily, so a reminder can be stored before loadBeSayMsg or setBeSayMessage
     * has run. A null remind clears the slot.
     */
    fun setBeSayRenewCanceledMessage(remind: ShsMessageRemind?) {
        if (beSayMessageBean == null) {
            beSayMessageBean = BeSayMessageBean()
        }
        beSayMessageBean!!.messageRenewCanceled = remind
    }

    /**
     * Appends to the remind list, creating the bean and the list on first use. There is no
     * duplicate check, so adding the same message twice stores it twice.
     */
    fun addBeSayRemindMessage(shsMessageRemind: ShsMessageRestart) {
        if (beSayMessageBean == null) {
            beSayMessageBean = BeSayMessageBean()
        }
        var messageRemindList = beSayMessageBean!!.messageRemindList
        if (messageRemindList == null) {
            messageRemindList = ArrayList()
            beSayMessageBean!!.messageRemindList = messageRemindList
        }
        messageRemindList.add(shsMessageRemind)
    }

    /**
     * Uses the same lazy creation as addBeSayRemindMessage, here for the regard-recover list.
     */
    fun addBeSayRegardRecoverMessage(shsMessageRegardRecover: ShsMessageRegardRecover) {
        if (beSayMessageBean == null) {
            beSayMessageBean = BeSayMessageBean()
        }
        var messageRegardRecoverList = beSayMessageBean!!.messageRegardRecoverList
        if (messageRegardRecoverList == null) {
            messageRegardRecoverList = ArrayList()
            beSayMessageBean!!.messageRegardRecoverList = messageRegardRecoverList
        }
        messageRegardRecoverList.add(shsMessageRegardRecover)
    }

    fun setBeRepliedMessage(beRepliedMessage: ShsMessage?) {
        this.beRepliedMessage = beRepliedMessage
    }

    fun getBeRepliedMessage(): ShsMessage? {
        return beRepliedMessage
    }

    fun setBanInput(banInput: Boolean) {
        isBanInput = banInput
    }

    fun isBanInput(): Boolean {
        return isBanInput
    }

    fun setStar(star: Boolean) {
        isStar = star
    }

    fun isStar(): Boolean {
        return isStar
    }

    fun setDown(down: Boolean) {
        isDown = down
    }

    fun isDown(): Boolean {
        return isDown
    }

    fun getYourLike(): Int {
        return yourLike
    }

    fun setQa(qa: MatchQaBean?) {
        this.qa = qa
    }

    fun getQa(): MatchQaBean? {
        return qa
    }

    fun getTargetLike(): Int {
        return targetLike
    }

    /**
     * Tests the flags in a fixed order (flash, xiaota, female review, group, table chat) and stops
     * at the first one that is set, so an Intent carrying several flags is handled as the earliest
     * one. Each typed branch reads only its own extras, and an Intent with none of these flags
     * falls through to the plain chat branch.
     */
    override fun setIntent(intent: Intent) {
        // The flash, female-review and group branches apply !! to the message_user extra, so those
        // Intents must carry it or this call throws.
        if (intent.getBooleanExtra("message_flash", false)) {
            messageType = MessageType.FLASH
            answer = intent.getStringArrayExtra("message_user_answer")
            val sessionUserBean = intent.getParcelableExtra<SessionUserBean>("message_user")!!
            messageAdapterModel.messageUserBean = sessionUserBean
            sid = intent.getStringExtra("session_id")
            return
        }
        val isXiaota = intent.getBooleanExtra("message_xiaota", false)
        if (isXiaota) {
            isBanInput = true
            messageType = MessageType.XIAOTA
            // No user extra is read in this branch. The peer is taken from the first cached
            // session that MessageUtils reports as the xiaota session; if none matches, the
            // adapter keeps the user it already had.
            val it = GalnoToApplication.userSession.dataHelper.sessions.iterator()
            while (it.hasNext()) {
                val bean = it.next()
                if (MessageUtils.isXiaotaSession(bean)) {
                    messageAdapterModel.messageUserBean = bean.user
                    break
                }
            }
            return
        }
        val isFemaleReview = intent.getBooleanExtra("message_female_review", false)
        if (isFemaleReview) {
            isBanInput = true
            messageType = MessageType.FEMALE_REVIEW
            val sessionUserBean = intent.getParcelableExtra<SessionUserBean>("message_user")!!
            messageAdapterModel.messageUserBean = sessionUserBean
            sid = intent.getStringExtra("session_id")

            // Like counts and timeout state come straight from the extras, with 0 as the default
            // and -1 for a missing progress, because this kind does no local session lookup.
            yourLike = intent.getIntExtra("match_your_like", 0)
            targetLike = intent.getIntExtra("match_target_like", 0)
            val remind = intent.getIntExtra("match_timeout_has_remind", 0)
            messageAdapterModel.isMatchTimeoutHasRemind = remind
            val messageUpdateAt = intent.getLongExtra("match_timeout_update_at", 0)
            messageAdapterModel.matchTimeoutUpdateAt = messageUpdateAt
            val progress = intent.getIntExtra("match_timeout_progress", -1)
            messageAdapterModel.matchTimeoutProgress = progress
            return
        }
        val isGroup = intent.getBooleanExtra("message_group", false)
        if (isGroup) {
            messageType = MessageType.GROUP
            sid = intent.getStringExtra("session_id")
            val sessionUserBean = intent.getParcelableExtra<SessionUserBean>("message_user")!!
            messageAdapterModel.messageUserBean = sessionUserBean
            isDown = intent.getIntExtra("message_down", 0) == 1

            // A missing group_id becomes an empty string so GroupChatState can still be built. The
            // group info may be null, and the progress count defaults to 0.
            val groupId = intent.getStringExtra("group_id") ?: ""
            groupMessageData = GroupChatState(groupId)

            val parcelableExtra: GroupInfoBean? = intent.getParcelableExtra("group_info")
            groupMessageData!!.groupInfo = parcelableExtra
            groupMessageData!!.count = intent.getIntExtra("message_progress", 0)
            return
        }
        val isPelnoVelTableChat = intent.getBooleanExtra("message_blind_box_table_chat", false)
        if (isPelnoVelTableChat) {
            messageType = MessageType.BLIND_BOX_TABLE_CHAT
            sid = intent.getStringExtra("session_id")
            val context =
                intent.getParcelableExtra<PelnoVelTableChatContext>("blind_box_table_chat_context")
            // The table-chat context is stored both here and on the adapter model. Its presence
            // alone is what makes isPelnoVelTableChat and nimSessionType treat the chat as a team.
            pelnoVelTableChatContext = context
            messageAdapterModel.pelnoVelTableChatContext = context
            return
        }
        messageType = MessageType.CHAT
        // Browse-only chats start with input banned. The remaining chat fields come from the
        // extras first and are then replaced by locally cached session data when the sid is found.
        isBanInput = intent.getBooleanExtra("message_browse_only", false)
        sid = intent.getStringExtra("session_id")
        messageAdapterModel.canceledSession = intent.getBooleanExtra("message_canceled", false)
        val sessionUserBean = intent.getParcelableExtra<SessionUserBean>("message_user")
        if (sessionUserBean != null) {
            messageAdapterModel.messageUserBean = sessionUserBean
        }
        // When there is no sid, or findContentBySid finds nothing, the extras read above are the
        // only state and initialSession stays null.
        sid?.let { session ->
            val localData = GalnoToApplication.userSession.dataHelper.findContentBySid(session)
            initialSession = localData?.session
            if (localData != null) {
                messageAdapterModel.messageUserBean = localData.user
                messageAdapterModel.messageTeam = localData.team
                yourLike = localData.session.uLike
                targetLike = localData.session.tLike
                val remind = localData.session.remind
                messageAdapterModel.isMatchTimeoutHasRemind = remind ?: 0
                val messageUpdateAt = localData.session.updateAt
                messageAdapterModel.matchTimeoutUpdateAt = messageUpdateAt
                val progress = localData.session.progress
                messageAdapterModel.matchTimeoutProgress = progress
                val cancel = false
                // A session found locally always starts as neither cancelled nor expired, whatever
                // the stored session holds.
                messageAdapterModel.doCancellationSession = cancel
                messageAdapterModel.isExpired = false
                isStar = localData.session.star == 1
                isDown = localData.session.down == 1
                messageNum = localData.session.messageNum
                draft = localData.session.draft ?: DraftMessageInput()
                initUnRead = localData.session.unread
                // Derives the level from the count; the thresholds must stay sorted ascending for
                // binarySearch to be valid. With thresholds [10, 30, 60] and messageNum 45,
                // binarySearch returns -(2)-1 = -3, and -(-3)-2 = 1 gives level 1. messageNum 30
                // is found exactly at index 1, while messageNum 5 returns -1 and yields level -1.
                val index = Arrays.binarySearch(ChatLevelIconTable.instance.thresholds, messageNum)
                curLevel = if (index < 0) -index - 2 else index
            }
        }
    }

    fun setCurLevel(curLevel: Int) {
        this.curLevel = curLevel
    }

    fun getContactExchangeTipTypesAdded(): MutableSet<Int> {
        return contactExchangeTipTypesAdded
    }

    /**
     *
     * @return -1 为无变化
     */
    fun hasAchievedNewLevel(isInc: Boolean): Int {
        // When isInc is true the new message is counted before the test. The result is the level
        // just reached, or -1 when nothing changed; reaching a level also moves
        // nextLevelMessageNum forward, so the same level is not reported twice.
        if (isInc) messageNum++
        var callBack = -1
        val viewMsgCount = messageAdapterModel.getMessageSize()
        // While the adapter shows fewer than three messages no level is reported, even though
        // messageNum may already have been incremented.
        if (viewMsgCount in 0..<3) return callBack
        // Until loadChatLevel or an earlier level-up has set a target, the first threshold is the
        // target.
        val nextLevelCount = if (this.nextLevelMessageNum.get() >= 0) this.nextLevelMessageNum.get()
        else ChatLevelIconTable.instance.thresholds[0]
        if (messageNum >= nextLevelCount) {
            val now = ChatLevelIconTable.instance
            val index = java.util.Arrays.binarySearch(
                now.thresholds, messageNum
            )
            // Exact hit, where the count equals a threshold. With [10, 30, 60] and messageNum 30
            // the level is 1 and the next target becomes 60. At index 2, the last one, the target
            // becomes Int.MAX_VALUE, so no further level ever fires.
            if (index >= 0) {
                callBack = index
                if (index >= now.thresholds.size - 1) {
                    nextLevelMessageNum.set(Int.MAX_VALUE)
                } else {
                    nextLevelMessageNum.set(now.thresholds[index + 1])
                }
                curLevel = index
            } else {
                // Between thresholds the insertion point is -index-1 and the level is one below
                // it. With [10, 30, 60] and messageNum 45: index -3, level 1, next target
                // thresholds[2] = 60. With messageNum 100: index -4, level 2, which is the last
                // level, so the target becomes Int.MAX_VALUE.
                callBack = -index - 2
                if (callBack >= now.thresholds.size - 1) {
                    nextLevelMessageNum.set(Int.MAX_VALUE)
                } else {
                    nextLevelMessageNum.set(now.thresholds[-index - 1])
                }
                curLevel = callBack
            }
        }
        return callBack
    }

    fun getCurLevel(): Int {
        return curLevel
    }

    fun getNextLevelMessageNum(): AtomicInteger {
        return nextLevelMessageNum
    }

    /**
     * Loads the first screen of a session, aiming at unreadCount messages. Local history is tried
     * first and reported with code 1. Server history is pulled only when the local database has
     * nothing at all, and that result is reported with code 2.
     */
    fun loadInitMessage(unreadCount: Int, loadDataCallback: ILoadDataCallback<in MutableList<ShsMessage>>) {
        val list = mutableListOf<ShsMessage>()
        val account = getData().sessionAccount
        // Without a session account there is no IM session to query, so an empty list is reported
        // as a local result.
        if (account.isNullOrBlank()) {
            loadDataCallback.loadData(1, list)
            return
        }
        var hasUnread = false
        // Starts from the newest local message. When one exists it counts as one of the unread
        // messages and is later added to the list itself, which is why the query below asks for
        // one fewer.
        anchor = NIMClient.getService(MsgService::class.java).queryLastMessage(
            getData().sessionAccount,
            this.nimSessionType
        )
        if (anchor == null) {
            anchor = MessageBuilder.createEmptyMessage(
                getData().sessionAccount, this.nimSessionType, System.currentTimeMillis()
            )
        } else {
            hasUnread = true
        }
        // With no unread count, no query is made and an empty local result is reported, even if
        // history exists.
        if (unreadCount > 0) {
            // Example: with unreadCount 5 and a newest local message present, the query asks for 4
            // older messages, so those 4 plus the anchor make 5.
            NIMClient.getService(MsgService::class.java)
                .queryMessageListEx(
                    anchor,
                    QueryDirectionEnum.QUERY_OLD,
                    unreadCount - if (hasUnread) 1 else 0,
                    false
                ).setCallback(object : RequestCallbackWrapper<MutableList<IMMessage>?>() {
                    override fun onResult(
                        code: Int,
                        result: MutableList<IMMessage>?,
                        exception: Throwable?
                    ) {
                        // On an exception only a log line is written; the callback is not invoked
                        // for this load.
                        if (exception != null) {
                            AppLog.errorWithThrowable("sim_login", "queryMessageListEx error : ", exception)
                            return
                        }
                        AppLog.infoFormat(
                            "sim_load_message",
                            "init message db max size %d load size %d code is %d",
                            unreadCount,
                            (result?.size ?: 0) + if (hasUnread) 1 else 0,
                            code
                        )
                        // The anchor is itself the newest message, so it goes into the list first
                        // unless it is a team notification. Each conversion can yield several
                        // ShsMessage items for one IMMessage.
                        if (hasUnread) {
                            if (!NimMessageConverter.isTeamNotification(anchor!!)) {
                                list.addAll(NimMessageConverter.toShsMessageList(anchor!!))
                            }
                        }

                        // Nothing local at all, so fall back to the server. The list is still
                        // empty in this branch, which makes unreadCount - list.size equal to
                        // unreadCount.
                        if (!hasUnread && result.isNullOrEmpty()) {
                            NIMClient.getService(MsgService::class.java)
                                .pullMessageHistory(
                                    anchor,
                                    unreadCount - list.size,
                                    true
                                ).setCallback(object :
                                    RequestCallbackWrapper<MutableList<IMMessage>?>() {
                                    override fun onResult(
                                        code: Int,
                                        result: MutableList<IMMessage>?,
                                        exception: Throwable?
                                    ) {
                                        AppLog.infoFormat(
                                            "sim_load_message",
                                            "init message server max size %d load size %d code is %d",
                                            unreadCount,
                                            result?.size ?: 0,
                                            code
                                        )
                                        if (!result.isNullOrEmpty()) {
                                            // The last element of the page becomes the cursor for
                                            // the next loadData call.
                                            anchor = result[result.size - 1]
                                            for (msg in result) {
                                                if (!NimMessageConverter.isTeamNotification(msg)) {
                                                    list.addAll(NimMessageConverter.toShsMessageList(msg))
                                                }
                                            }
                                        }
                                        loadDataCallback.loadData(2, list)
                                    }

                                })
                            return
                        }

                        if (!result.isNullOrEmpty()) {
                            anchor = result[result.size - 1]
                            for (msg in result) {
                                if (!NimMessageConverter.isTeamNotification(msg)) {
                                    list.addAll(NimMessageConverter.toShsMessageList(msg))
                                }
                            }
                        }
                        // Reports the local result, which holds only the anchor when the query
                        // returned nothing.
                        loadDataCallback.loadData(1, list)
                    }
                })
        } else {
            loadDataCallback.loadData(1, list)
        }
    }

    /**
     * Follows the same flow as the two-argument loadInitMessage, but every query is bounded in
     * time by timeStamp. A null or non-positive timeStamp delegates to the unbounded version.
     */
    fun loadInitMessage(unreadCount: Int, timeStamp: Long?, loadDataCallback: ILoadDataCallback<in MutableList<ShsMessage>>) {
        if (timeStamp == null || timeStamp <= 0) {
            loadInitMessage(unreadCount, loadDataCallback)
            return
        }
        val list = mutableListOf<ShsMessage>()
        val account = getData().sessionAccount
        if (account.isNullOrBlank()) {
            loadDataCallback.loadData(1, list)
            return
        }
        var hasUnread = false
        anchor = NIMClient.getService(MsgService::class.java).queryLastMessage(
            getData().sessionAccount,
            this.nimSessionType
        )
        if (anchor == null) {
            anchor = MessageBuilder.createEmptyMessage(
                getData().sessionAccount, this.nimSessionType, System.currentTimeMillis()
            )
        } else {
            hasUnread = true
        }
        if (unreadCount > 0) {
            // Local query bounded by timeStamp. As before, it asks for one fewer message when the
            // newest local message is already counted.
            NIMClient.getService(MsgService::class.java)
                .queryMessageListExTime(
                    anchor,
                    timeStamp,
                    QueryDirectionEnum.QUERY_OLD,
                    unreadCount - if (hasUnread) 1 else 0
                ).setCallback(object : RequestCallbackWrapper<MutableList<IMMessage>?>() {
                    override fun onResult(
                        code: Int,
                        result: MutableList<IMMessage>?,
                        exception: Throwable?
                    ) {
                        if (exception != null) {
                            AppLog.errorWithThrowable("sim_login", "queryMessageListEx error : ", exception)
                            return
                        }
                        AppLog.info(
                            "sim_load_message",
                            "init message db max size %$unreadCount time $timeStamp load size ${(result?.size ?: 0) + if (hasUnread) 1 else 0} code is $code"
                        )
                        if (hasUnread) {
                            if (!NimMessageConverter.isTeamNotification(anchor!!)) {
                                list.addAll(NimMessageConverter.toShsMessageList(anchor!!))
                            }
                        }

                        if (!hasUnread && result.isNullOrEmpty()) {
                            // Server fallback bounded by the same timeStamp. It runs only when
                            // there was no newest local message and the local query returned
                            // nothing.
                            NIMClient.getService(MsgService::class.java)
                                .pullMessageHistoryEx(
                                    anchor,
                                    timeStamp,
                                    unreadCount - list.size,
                                    QueryDirectionEnum.QUERY_OLD,
                                    true
                                ).setCallback(object :
                                    RequestCallbackWrapper<MutableList<IMMessage>?>() {
                                    override fun onResult(
                                        code: Int,
                                        result: MutableList<IMMessage>?,
                                        exception: Throwable?
                                    ) {
                                        AppLog.infoFormat(
                                            "sim_load_message",
                                            "init message server max size %d load size %d code is %d",
                                            unreadCount,
                                            result?.size ?: 0,
                                            code
                                        )
                                        if (!result.isNullOrEmpty()) {
                                            anchor = result[result.size - 1]
                                            for (msg in result) {
                                                if (!NimMessageConverter.isTeamNotification(msg)) {
                                                    list.addAll(NimMessageConverter.toShsMessageList(msg))
                                                }
                                            }
                                        }
                                        loadDataCallback.loadData(2, list)
                                    }

                                })
                            return
                        }

                        if (!result.isNullOrEmpty()) {
                            anchor = result[result.size - 1]
                            for (msg in result) {
                                if (!NimMessageConverter.isTeamNotification(msg)) {
                                    list.addAll(NimMessageConverter.toShsMessageList(msg))
                                }
                            }
                        }
                        loadDataCallback.loadData(1, list)
                    }
                })
        } else {
            loadDataCallback.loadData(1, list)
        }
    }

    /**
     * These pass lists and single messages straight to the adapter model. The indexed and
     * first-position variants decide where the messages land in the displayed list.
     */
    fun addShsMessageList(msgList: MutableList<ShsMessage>) {
        messageAdapterModel.addMessageList(msgList)
    }

    fun addShsMessageList(index: Int, msgList: MutableList<ShsMessage>) {
        messageAdapterModel.addMessageList(index, msgList)
    }

    fun addShsMsg(shsMessage: ShsMessage) {
        messageAdapterModel.addFirstMessage(shsMessage)
    }

    fun addShsMsg(index: Int, shsMessage: ShsMessage) {
        messageAdapterModel.addShsMessage(index, shsMessage)
    }

    fun addShsMsgList(msgList: MutableList<ShsMessage>) {
        messageAdapterModel.addFirstMessageList(msgList)
    }

    fun setShsMsgList(msgList: MutableList<ShsMessage>) {
        messageAdapterModel.setMessageList(msgList)
    }

    /**
     * Reads sid with !!, so it must be called only after setIntent has set a session id. The same
     * holds for unlockPelreVo, getReviewForNet, review and getChatHistory.
     */
    fun addFlashFriend(httpListener: HttpCallback<Any?>) {
        FlashLikeApi(httpTag, sid!!).requestPostJsonForMinDelay(650L, httpListener.asListener())
    }

    fun flashGame(uid: String, sid: String, listener: HttpCallback<Any?>) {
        FlashGameRequest(httpTag, uid, sid).execute(listener)
    }

    fun setInitUnRead(initUnRead: Boolean) {
        this.initUnRead = initUnRead
    }

    fun getInitUnRead(): Boolean {
        return initUnRead
    }

    fun unlockPelreVo(uid: String, httpListener: HttpCallback<Any?>) {
        UnlockPelreVoResult(httpTag, uid, sid!!).execute(httpListener)
    }

    /**
     * Returns the peer's preview from CacheManager when a copy younger than peerProfileCacheTtl
     * exists. Otherwise it fetches the profile and caches the preview under the same key.
     */
    fun getPeerProfile(uid: String, httpListener: HttpCallback<Any?>) {
        val cacheKey = ShesayTools.toKey(uid)
        val cached = CacheManager.get(
            AppStateStore.getPeerPrivaTraKeyPrefix() + cacheKey,
            peerProfileCacheTtl
        ) as? PrivaTraBean
        if (cached != null) {
            httpListener.onSuccess(cached)
            return
        }
        ProfileRequest(httpTag, uid, sid)
            .execute(object : HttpCallback<Any?> {
                override fun onFailure(code: Int, msg: String) {
                    httpListener.onFailure(code, msg)
                }

                override fun onSuccess(result: Any?) {
                    val bean = result as OtherProfileBean?
                    val privaTra = bean?.getPreviewPrivaTra()
                    // A null preview is not cached, so the next call asks the server again.
                    if (privaTra != null) {
                        CacheManager.put(
                            AppStateStore.getPeerPrivaTraKeyPrefix() + cacheKey,
                            privaTra
                        )
                    }
                    // The caller receives the preview, not the whole profile, and gets null when
                    // the profile or its preview is absent.
                    httpListener.onSuccess(bean?.getPreviewPrivaTra())
                }
            });
    }

    /**
     * With no sid the method returns at once and the listener is never called.
     */
    fun getActionTime(uid: String, httpListener: HttpCallback<Any?>) {
        if (sid == null) {
            return
        }
        UpdateTimeRequest(httpTag, uid, sid!!).execute(httpListener);
    }

    /**
     * Fetches the full profile without a session id; on success the caller receives the
     * OtherProfileBean itself.
     */
    fun getProfileForNet(uid: String, httpListener: HttpCallback<Any?>) {
        ProfileRequest(httpTag, uid, null).execute(object : HttpCallback<Any?> {
            override fun onFailure(code: Int, msg: String) {
                // For failure code 1007 the listener receives the uid in place of the server
                // message, so the caller can tell which profile failed.
                if (1007 == code) {
                    httpListener.onFailure(code, uid)
                } else {
                    httpListener.onFailure(code, msg)
                }
            }

            override fun onSuccess(result: Any?) {
                val bean = result as OtherProfileBean?
                httpListener.onSuccess(bean)
            }
        })
    }

    /**
     * Answers from the QA stored in the user session when getAgreeQa finds one for this sid;
     * otherwise it requests the history from the server.
     */
    fun getReviewForNet(httpListener: HttpCallback<Any?>) {
        val agreeQaBean = GalnoToApplication.userSession.getAgreeQa(sid!!, 6)
        if (agreeQaBean != null) {
            httpListener.onSuccess(agreeQaBean)
        } else {
            QuestAnswerHistoryApi(httpTag, sid!!).requestPostJson(httpListener.asListener())
        }
    }

    fun groupFriend(uid: String, httpListener: HttpCallback<Any?>) {
        FriendGroupApi(httpTag, uid).requestPostJson(httpListener.asListener())
    }

    fun review(httpListener: HttpCallback<Any?>) {
        SetReviewApi(httpTag, sid!!).requestToTalk(httpListener.asListener())
    }

    /**
     * Inserts the id at the front of the adapter's list of message ids that show a time label.
     */
    fun addFirstShowTimeMsgId(msgId: String) {
        getData().addFirstShowTimeMsgId(0, msgId)
    }

    fun getShowTimeMsgIdList(): MutableList<String> {
        return getData().showTimeMsgIdList
    }

    fun addShowTimeMsgIdList(msgIdList: MutableList<String>) {
        getData().addShowTimeMsgIdList(msgIdList)
    }

    /** The session Apis answer a listener; this hands their result or failure to the callback. */
    private fun <T> HttpCallback<Any?>.asListener(): HttpListener<T> = object : HttpListener<T> {
        override fun requestSuccess(t: T) = this@asListener.onSuccess(t)

        // Failures are routed to onError, not onFailure, while successes go to onSuccess with the
        // typed result.
        override fun requestFailed(code: Int, msg: String) = this@asListener.onError(code, msg)
    }

    fun accept1v1(uid: String, httpListener: HttpCallback<Any?>) {
        XiaoTa1V1AcceptApi(httpTag, uid).requestPostJson(httpListener.asListener())
    }

    fun acceptAiMatch(uid: String, matchmakingId: String, httpListener: HttpCallback<Any?>) {
        AcceptMatchApi(httpTag, uid, matchmakingId).execute(httpListener)
    }

    fun replyAdvance(uid: String, httpListener: HttpCallback<Any?>) {
        ReplyAdvanceApi(httpTag, uid).requestPostJson(httpListener.asListener())
    }

    fun startAdvance(uid: String, httpListener: HttpCallback<Any?>) {
        StartAdvanceApi(httpTag, uid).requestPostJson(httpListener.asListener())
    }

    fun refuse1v1(uid: String, reason: String, httpListener: HttpCallback<Any?>) {
        XiaoTa1V1RefuseApi(httpTag, uid, reason).requestPostJson(httpListener.asListener())
    }

    fun reportRecord(uid: String, listener: HttpCallback<Any?>) {
        ReportRecordApi(httpTag, uid).execute(listener);
    }

    fun remind(uid: String, status: Int, httpListener: HttpCallback<Any?>) {
        RemindSessionApi(httpTag, uid, status).requestPostJson(httpListener.asListener())
    }

    /**
     * Every renewal made here passes null as the third constructor argument.
     */
    fun renewActive(sid: String, httpListener: HttpCallback<Any?>) {
        RenewActiveSessionApi(httpTag, sid, null).requestPostJson(httpListener.asListener())
    }

    fun getUrlInfo(urls: Array<String>, httpListener: HttpCallback<Any?>) {
        UrlInfoRequest(httpTag, urls).execute(httpListener)
    }

    /**
     * The single answer is sent as a one-element list for the given session id.
     */
    fun submitMaleQaAnswer(sid: String, answer: String, listener: HttpCallback<Any?>) {
        MaleQaAnswerRequest(httpTag).submit(sid, listOf(answer), listener)
    }

    /**
     * Restores this session's cached side messages from a JSON file named after the session
     * account, then prunes them. A QA slot with an empty question set is dropped, and any slot or
     * list entry that fails isInvalidBeSaySlot discards the whole bean. Errors during reading or
     * checking are logged, and beSayMessageBean keeps whatever value it had reached by then.
     */
    fun loadBeSayMsg() {
        // Needs a non-empty sid for the scope checks and a session account for the file name.
        if (sid != null && sid!!.isNotEmpty() && !getData().sessionAccount.isNullOrBlank()) {
            val cacheKey = GalnoToApplication.getInstance().mediaManager.localMessageDir +
                ShesayTools.toKey(getData().sessionAccount)
            try {
                // The bean read here replaces any bean this model already held.
                beSayMessageBean = GalnoToFile.readJson(cacheKey, BeSayMessageBean::class.java)
                if (beSayMessageBean != null) {
                    // A QA slot whose matchQa is missing, or has no questions or no answers,
                    // cannot be shown, so only that slot is cleared.
                    beSayMessageBean?.messageQa?.let { messageQa ->
                        val questionSet = messageQa.matchQa
                        if (questionSet == null || questionSet.questions.isEmpty() || questionSet.answers.isEmpty()) {
                            beSayMessageBean?.messageQa = null
                        }
                    }
                }
                // Runs before the validity checks, so those checks see the migrated bean.
                beSayMessageBean?.migrateLegacyRemindSlot()
                if (beSayMessageBean != null) {
                    // After more than 90 messages the slots listed below are cleared instead of
                    // validated. messageResonateMatch, messageResonateClap, the remind list and
                    // messageRenewCanceled are kept and are still checked further down.
                    if (messageNum > 90) {
                        beSayMessageBean!!.ownMessageBreaker = null
                        beSayMessageBean!!.messageMatch = null
                        beSayMessageBean!!.targetMessageBreaker = null
                        beSayMessageBean!!.messageHello = null
                        beSayMessageBean!!.messageFlashMatch = null
                        beSayMessageBean!!.messageGroupMatch = null
                        beSayMessageBean!!.messagePelnoVelMatch = null
                        beSayMessageBean!!.messageTeamMatch = null
                        beSayMessageBean!!.messageQa = null
                        beSayMessageBean!!.messageQaQuestion = null
                        beSayMessageBean!!.messageQaAnswer = null
                        beSayMessageBean!!.messageRegardRecoverList = null
                    } else {
                        // With 90 messages or fewer, the slots are validated one after another,
                        // and the first invalid one discards the whole bean because the chain
                        // stops there. Null slots pass.
                        if (isInvalidBeSaySlot(beSayMessageBean!!.ownMessageBreaker)) {
                            beSayMessageBean = null
                        } else if (isInvalidBeSaySlot(beSayMessageBean!!.messageMatch)) {
                            beSayMessageBean = null
                        } else if (isInvalidBeSaySlot(beSayMessageBean!!.targetMessageBreaker)) {
                            beSayMessageBean = null
                        } else if (isInvalidBeSaySlot(beSayMessageBean!!.messageHello)) {
                            beSayMessageBean = null
                        } else if (isInvalidBeSaySlot(beSayMessageBean!!.messageFlashMatch)) {
                            beSayMessageBean = null
                        } else if (isInvalidBeSaySlot(beSayMessageBean!!.messageGroupMatch)) {
                            beSayMessageBean = null
                        } else if (isInvalidBeSaySlot(beSayMessageBean!!.messagePelnoVelMatch)) {
                            beSayMessageBean = null
                        } else if (isInvalidBeSaySlot(beSayMessageBean!!.messageQa)) {
                            beSayMessageBean = null
                        } else if (isInvalidBeSaySlot(beSayMessageBean!!.messageTeamMatch)) {
                            beSayMessageBean = null
                        } else if (isInvalidBeSaySlot(beSayMessageBean!!.messageQaQuestion)) {
                            beSayMessageBean = null
                        } else if (isInvalidBeSaySlot(beSayMessageBean!!.messageQaAnswer)) {
                            beSayMessageBean = null
                        }
                    }
                    // Each remind entry is checked the same way. One invalid entry discards the
                    // bean, and the invalid flag skips the checks that follow.
                    var invalid = false
                    val messageRemindList = beSayMessageBean!!.messageRemindList
                    if (!messageRemindList.isNullOrEmpty()) {
                        for (message in messageRemindList) {
                            if (isInvalidBeSaySlot(message)) {
                                invalid = true
                                beSayMessageBean = null
                                break
                            }
                        }
                    }
                    if (!invalid) {
                        val messageRegardRecoverList = beSayMessageBean!!.messageRegardRecoverList
                        if (!messageRegardRecoverList.isNullOrEmpty()) {
                            for (message in messageRegardRecoverList) {
                                if (isInvalidBeSaySlot(message)) {
                                    invalid = true
                                    beSayMessageBean = null
                                    break
                                }
                            }
                        }
                        // The renew-canceled reminder is checked last, and only when nothing
                        // before it was invalid.
                        if (!invalid && isInvalidBeSaySlot(beSayMessageBean!!.messageRenewCanceled)) {
                            beSayMessageBean = null
                        }
                    }
                    // A QA answer with blank content is dropped, and then a question without an
                    // answer is dropped too. The ?. calls make both steps do nothing when the bean
                    // has already been discarded.
                    if (beSayMessageBean?.messageQaAnswer?.content
                            .isNullOrBlank()
                    ) {
                        beSayMessageBean?.messageQaAnswer = null
                    }
                    if (beSayMessageBean?.messageQaAnswer == null) {
                        beSayMessageBean?.messageQaQuestion = null
                    }
                }
            } catch (e: Exception) {
                // A read or parse failure is logged and not rethrown.
                AppLog.errorWithThrowable("message_local", "load local be say message exception : ", e)
            }
        }
    }

    /**
     * Restores nextLevelMessageNum on a TaskExecutor thread from the last level that
     * saveNoticeLevel saved for this sid. The sid is read when the task runs, not when it is
     * scheduled.
     */
    fun loadChatLevel() {
        val model = this
        TaskExecutor.getInstance().execute {
            val cacheKey =
                GalnoToApplication.getInstance().fileBrowser.getChatLevelPath() + ShesayTools.toKey(
                    model.sid
                )
            try {
                val currentLevel = GalnoToFile.readJson(
                    cacheKey, Int::class.java
                )
                // Accepts only levels from -1 to size-2, which keeps thresholds[currentLevel + 1]
                // in range: a saved -1 targets the first threshold and a saved 1 targets
                // thresholds[2]. A missing file or a read error leaves the target unchanged.
                if (currentLevel != null && currentLevel >= -1 && currentLevel + 1 < ChatLevelIconTable.instance.thresholds.size) {
                    model.nextLevelMessageNum.set(ChatLevelIconTable.instance.thresholds[currentLevel + 1])
                }
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Writes the level as JSON, on a background thread, under the same sid-based path that
     * loadChatLevel reads. Write errors are swallowed.
     */
    fun saveNoticeLevel(level: Int) {
        val model = this
        TaskExecutor.getInstance().execute {
            val cacheKey =
                GalnoToApplication.getInstance().fileBrowser.getChatLevelPath() + ShesayTools.toKey(
                    model.sid
                )
            try {
                GalnoToFile.writeJson(cacheKey, level)
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Pages up to 100 messages older than anchor: nextOrPre 1 reads the local database and 2 pulls
     * from the server. Any other value sends no request and never calls back. The callback
     * receives the same nextOrPre it was given, with an empty list on error or when nothing older
     * exists.
     */
    open fun loadData(nextOrPre: Int, loadDataCallback: ILoadDataCallback<in MutableList<ShsMessage>>) {
        val list: MutableList<ShsMessage> = ArrayList()
        if (getData().sessionAccount.isNullOrBlank()) {
            loadDataCallback.loadData(1, list)
            return
        }
        // Without an earlier load there is no cursor, so an empty message stamped with the current
        // time makes the query start from the present.
        if (anchor == null) {
            anchor = MessageBuilder.createEmptyMessage(
                getData().sessionAccount, this.nimSessionType, System.currentTimeMillis()
            )
        }
        // Remembers where this local page starts, so fetchMessage can later pull the same range
        // from the server.
        fetchAnchor = anchor
        if (1 == nextOrPre) {
            val result = object : RequestCallbackWrapper<MutableList<IMMessage>?>() {
                override fun onResult(
                    code: Int, result: MutableList<IMMessage>?, exception: Throwable?
                ) {
                    if (exception != null) {
                        AppLog.errorWithThrowable("sim_login", "queryMessageListEx error : ", exception)
                        loadDataCallback.loadData(nextOrPre, ArrayList())
                        if (exception.message != null) {
                            val error = exception.message
                            if (!error!!.contains("Please login first")) {

                            }
                        }
                    } else {
                        if (result.isNullOrEmpty()) {
                            loadDataCallback.loadData(nextOrPre, ArrayList())
                            return
                        }
                        // Moves the cursor to the last message of this page so the next call
                        // continues from there.
                        anchor = result[result.size - 1]
                        for (msg in result) {
                            if (!NimMessageConverter.isTeamNotification(msg)) {
                                list.addAll(NimMessageConverter.toShsMessageList(msg))
                            }
                        }
                        loadDataCallback.loadData(nextOrPre, list)
                    }
                }
            }
            // When the cached side-message bean has a positive matchTime, paging stops at that
            // time; otherwise only the limit of 100 applies.
            if ((beSayMessageBean?.matchTime ?: 0L) > 0L) {
                NIMClient.getService(MsgService::class.java).queryMessageListExTime(
                    anchor, beSayMessageBean!!.matchTime, QueryDirectionEnum.QUERY_OLD, 100
                ).setCallback(result)
            } else {
                NIMClient.getService(MsgService::class.java).queryMessageListEx(
                    anchor, QueryDirectionEnum.QUERY_OLD, 100, false
                ).setCallback(result)
            }
        } else if (2 == nextOrPre) {
            // Server pages need no back-fill, so clearing fetchAnchor turns fetchMessage into a
            // no-op.
            fetchAnchor = null
            val result = object : RequestCallbackWrapper<MutableList<IMMessage>?>() {
                override fun onResult(
                    code: Int, result: MutableList<IMMessage>?, exception: Throwable?
                ) {
                    if (exception != null) {
                        AppLog.errorWithThrowable("sim_login", "queryMessageListEx error : ", exception)
                        loadDataCallback.loadData(nextOrPre, ArrayList())
                        if (exception.message != null) {
                            val error = exception.message
                            if (!error!!.contains("Please login first")) {

                            }
                        }
                    } else {
                        if (result.isNullOrEmpty()) {
                            loadDataCallback.loadData(nextOrPre, ArrayList())
                            return
                        }
                        anchor = result[result.size - 1]
                        for (msg in result) {
                            if (!NimMessageConverter.isTeamNotification(msg)) {
                                list.addAll(NimMessageConverter.toShsMessageList(msg))
                            }
                        }
                        loadDataCallback.loadData(nextOrPre, list)
                    }
                }
            }
            // Applies the same matchTime bound as the local branch, here to the server pull.
            if ((beSayMessageBean?.matchTime ?: 0L) > 0L) {
                NIMClient.getService(MsgService::class.java).pullMessageHistoryEx(
                    anchor, beSayMessageBean!!.matchTime, 100, QueryDirectionEnum.QUERY_OLD, true
                ).setCallback(result)
            } else {
                NIMClient.getService(MsgService::class.java)
                    .pullMessageHistory(anchor, 100, true)
                    .setCallback(result)
            }
        }
    }

    /**
     * Loads at most 100 local messages from the last ten minutes, bounded at now - 10 × 60 × 1000
     * = now - 600000 ms. An exception or an empty result is reported as an empty list with code 1.
     */
    fun loadInitFlashMessage(loadDataCallback: ILoadDataCallback<in MutableList<ShsMessage>>) {
        val list: MutableList<ShsMessage> = ArrayList()
        if (getData().sessionAccount.isNullOrBlank()) {
            loadDataCallback.loadData(1, list)
            return
        }
        val timeLong = System.currentTimeMillis()
        // An anchor kept from an earlier load is reused, so the query starts from that cursor
        // rather than from now.
        if (anchor == null) {
            anchor = MessageBuilder.createEmptyMessage(
                getData().sessionAccount, this.nimSessionType, timeLong
            )
        }
        NIMClient.getService(MsgService::class.java).queryMessageListExTime(
            anchor, timeLong - 10 * 60 * 1000, QueryDirectionEnum.QUERY_OLD, 100
        ).setCallback(object : RequestCallbackWrapper<MutableList<IMMessage>?>() {
            override fun onResult(code: Int, result: MutableList<IMMessage>?, exception: Throwable?) {
                if (!result.isNullOrEmpty()) {
                    anchor = result[result.size - 1]
                    for (msg in result) {
                        if (!NimMessageConverter.isTeamNotification(msg)) {
                            list.addAll(NimMessageConverter.toShsMessageList(msg))
                        }
                    }
                    loadDataCallback.loadData(1, list)
                } else {
                    loadDataCallback.loadData(1, ArrayList())
                }
            }
        })
    }

    /**
     * Restarts server paging from the current time and reports with code 2. A positive timeLong
     * bounds the pull by time; a null or non-positive one pulls the newest 100 messages.
     */
    fun loadInitMessageServer(timeLong: Long?, loadDataCallback: ILoadDataCallback<in MutableList<ShsMessage>>) {
        val list: MutableList<ShsMessage> = ArrayList()
        if (getData().sessionAccount.isNullOrBlank()) {
            loadDataCallback.loadData(2, list)
            return
        }
        // Resetting the anchor makes this load ignore local paging progress, and fetchAnchor is
        // cleared for the same reason.
        anchor = MessageBuilder.createEmptyMessage(
            getData().sessionAccount, this.nimSessionType, System.currentTimeMillis()
        )
        fetchAnchor = null
        val result = object : RequestCallbackWrapper<MutableList<IMMessage>?>() {
            override fun onResult(code: Int, result: MutableList<IMMessage>?, exception: Throwable?) {
                if (exception != null) {
                    AppLog.errorWithThrowable("sim_login", "queryMessageListEx error : ", exception)
                    loadDataCallback.loadData(2, ArrayList())
                    if (exception.message != null) {
                        val error = exception.message
                        if (!error!!.contains("Please login first")) {

                        }
                    }
                } else {
                    if (result.isNullOrEmpty()) {
                        loadDataCallback.loadData(2, ArrayList())
                        return
                    }
                    anchor = result[result.size - 1]
                    for (msg in result) {
                        if (!NimMessageConverter.isTeamNotification(msg)) {
                            list.addAll(NimMessageConverter.toShsMessageList(msg))
                        }
                    }
                    loadDataCallback.loadData(2, list)
                }
            }
        }
        if ((timeLong ?: 0L) > 0L) {
            NIMClient.getService(MsgService::class.java).pullMessageHistoryEx(
                anchor, timeLong!!, 100, QueryDirectionEnum.QUERY_OLD, true
            ).setCallback(result)
        } else {
            NIMClient.getService(MsgService::class.java)
                .pullMessageHistory(anchor, 100, true)
                .setCallback(result)
        }
    }

    /**
     * Wraps the single post id in a list for the request.
     */
    fun getPostHobbyId(uid: String, pid: String, httpListener: HttpCallback<Any?>) {
        val list: MutableList<String> = ArrayList()
        list.add(pid)
        HobbyPostRequest(httpTag, uid, list).execute(httpListener)
    }

    fun getPelreVoResult(uid: String, httpListener: HttpCallback<Any?>) {
        GetPelreVoResultApi(httpTag, uid).requestPostJson(httpListener.asListener())
    }

    fun getChatHistory(column: String?, reverse: String?, httpListener: HttpCallback<Any?>) {
        ChatHistoryApi(
            httpTag,
            sid!!,
            column,
            reverse
        ).execute(httpListener)
    }

    fun setHelloText(text: String?, httpListener: HttpCallback<Any?>) {
        HelloTextRequest(httpTag).submit(text, httpListener)
    }

    /**
     * Looks up the message by uuid in the local database, blocking the calling thread. It returns
     * the first match converted, or null when nothing is found.
     */
    fun getMessageForLocal(uuid: String): ShsMessage? {
        val list = NIMClient.getService(MsgService::class.java)
            .queryMessageListByUuidBlock(mutableListOf(uuid))
        return if (!list.isNullOrEmpty()) {
            NimMessageConverter.toShsMessage(list[0])
        } else null
    }

    fun groupMessageStart(gid: String, uid: String, httpListener: HttpCallback<Any?>) {
        GetSidGroupApi(httpTag, gid, uid).requestPostJson(httpListener.asListener())
    }

    /**
     * Chooses the request by chat kind: flash chats send nothing, female-review chats send
     * SetReviewApi's cancel request, team cancels send AlvaVoApi with the groupId, and every other
     * case sends SessionDeleteApi. Whenever no request is sent, the listener is never called.
     */
    override fun cancel(
        httpTag: String,
        params: CancelMatchParams,
        listener: HttpCallback<Any?>
    ) {
        if (messageType == MessageType.FLASH) {
            return
        }
        if (messageType == MessageType.FEMALE_REVIEW) {
            // The sid in params takes precedence over this model's sid; when neither is non-blank,
            // nothing is sent.
            val tempId = params.sid ?: sid
            if (tempId.isNullOrBlank()) return
            SetReviewApi(httpTag, tempId).requestCancel(listener.asListener())
            return
        }
        // params.groupId is read with !!, so isTeamCancel must only be true when a groupId is
        // present.
        if (params.isTeamCancel()) {
            AlvaVoApi(httpTag, params.groupId!!).requestPostJson(listener.asListener())
            return
        }
        val tempId = params.sid ?: sid
        if (tempId.isNullOrBlank()) return
        SessionDeleteApi(httpTag, tempId).requestPostJson(listener.asListener())
    }

    override fun feedback(httpTag: String, sid: String, words: String, listener: HttpCallback<Any?>) {
        FeedbackApi(httpTag, sid, words, null).execute(listener)
    }

    /**
     *
     * @param uid    user id
     */
    fun hasInviteFaceDetectAndRemove(uid: String): Boolean {
        // Treats the file at inviteFaceDetectPath as a JSON array of uids and consumes the given
        // uid. It returns true only when the uid was listed, after rewriting the file without it,
        // and returns false at once for an empty path.
        val llidDir = GalnoToApplication.getInstance().mediaManager.inviteFaceDetectPath
        if (llidDir.isEmpty()) {
            return false
        }
        try {
            val listIds: MutableList<String> = ArrayList()
            val list = GalnoToFile.readArray(llidDir, String::class.java)
            if (!list.isNullOrEmpty()) {
                listIds.addAll(list)
            }
            // remove drops only the first occurrence, so a uid listed twice would still be in the
            // file after one call.
            if (listIds.isNotEmpty() && listIds.contains(uid)) {
                listIds.remove(uid)
                GalnoToFile.writeJson(llidDir, listIds)
                return true
            }
        } catch (ignore: Exception) {
            // An unreadable file is deleted and the result is false.
            FileUtils.deleteFile(llidDir)
        }
        return false
    }

    /**
     * Adds the uid to the same file that hasInviteFaceDetectAndRemove consumes, and writes nothing
     * when the uid is already listed.
     */
    fun writeInviteFaceDetectUid(uid: String) {
        val llidDir = GalnoToApplication.getInstance().mediaManager.inviteFaceDetectPath
        if (llidDir.isEmpty()) {
            return
        }
        val listIds: MutableList<String> = ArrayList()
        try {
            val list = GalnoToFile.readArray(llidDir, String::class.java)
            if (!list.isNullOrEmpty()) {
                listIds.addAll(list)
            }
            if (listIds.isNotEmpty() && listIds.contains(uid)) {
                return
            }
        } catch (ignore: Exception) {
            // If reading fails, the file is deleted and the code below writes a new list holding
            // only this uid.
            FileUtils.deleteFile(llidDir)
        }
        listIds.add(uid)
        GalnoToFile.writeJson(llidDir, listIds)
    }

    /**
     * With no sid the request is skipped and the listener is never called.
     */
    fun femaleTalkMe(status: Int, httpListener: HttpCallback<Any?>) {
        if (sid == null) {
            return
        }
        SetChatIntentionApi(httpTag, status, sid!!).requestPostJson(httpListener.asListener())
    }

    /**
     * Back-fills from the server the range that the last local loadData page covered, from
     * fetchAnchor back to anchor's time, with at most 100 messages. The result is only logged and
     * used to move fetchAnchor; nothing is added to the adapter.
     */
    fun fetchMessage() {
        if (fetchAnchor == null || anchor == null) {
            return
        }
        // Equal server ids mean the page started and ended on the same message, so there is
        // nothing between them to pull.
        if (fetchAnchor!!.getServerId() == anchor!!.getServerId()) {
            return
        }
        NIMClient.getService(MsgService::class.java).pullMessageHistoryEx(
            fetchAnchor, anchor!!.getTime(), 100, QueryDirectionEnum.QUERY_OLD, true
        ).setCallback(object : RequestCallbackWrapper<MutableList<IMMessage>?>() {
            override fun onResult(
                code: Int,
                result: MutableList<IMMessage>?,
                exception: Throwable?
            ) {
                if (exception != null) {
                    AppLog.errorWithThrowable("sim_login", "queryMessageListEx error : ", exception)
                    return
                }
                AppLog.infoFormat(
                    "sim_load_message",
                    "init message server size %d code is %d",
                    result?.size ?: 0, code
                )
                // Moving fetchAnchor lets the next call continue from where this pull stopped.
                if (!result.isNullOrEmpty()) {
                    fetchAnchor = result[result.size - 1]
                }
            }

        })
    }

    companion object {
        /**
         * Lives in the companion object, so a single list is shared by every MessageModel in the
         * process and persists from one chat screen to the next.
         */
        private val dirtyWordMessageUserIdList: MutableList<String> = ArrayList()

        fun getDirtyWordMessageUserIdList(): MutableList<String> {
            return dirtyWordMessageUserIdList
        }
    }

    /**
     * Unlike the shared user id list above, these flags belong to each instance and start as false
     * for every new model.
     */
    fun isDirtyWordDialogPopped(): Boolean {
        return isDirtyWordDialogPopped
    }

    fun setDirtyWordDialogPopped(isDirtyWordDialogPopped: Boolean) {
        this.isDirtyWordDialogPopped = isDirtyWordDialogPopped
    }

    fun isDirtyWordMessageAdded(): Boolean {
        return isDirtyWordMessageAdded
    }

    fun setDirtyWordMessageAdded(isDirtyWordMessageAdded: Boolean) {
        this.isDirtyWordMessageAdded = isDirtyWordMessageAdded
    }

    private var isDirtyWordDialogPopped = false
    private var isDirtyWordMessageAdded = false
}
