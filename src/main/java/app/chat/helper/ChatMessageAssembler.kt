/*
 * Builds and places the synthetic chat entries for one conversation: match banners, ice breakers,
 * restart, recovery and Q&A snapshot messages, plus a prompt to turn on system notifications.
 * buildBeSayMessageBean reads the server session's "start" records into a BeSayMessageBean.
 * mergeMessages then splices that bean's entries into a message list, which the insertion loops
 * treat as newest first. updateBeSayState compares a new bean with the previous one, posts a
 * handler message for each difference and persists the bean under a per-user cache file. The
 * notification prompt keeps its state in two fields: shouldShowOpenNotification fills them, and
 * recordNotification and removeNotificationTip read them afterwards.
 */
package app.chat.helper

import android.text.TextUtils
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.crypto.HashUtil
import executor.BackgroundExecutor
import app.format.GenderFormatter
import app.format.TimeFormatter
import app.log.AppLog
import app.messagestore.RevokeTipStore
import chat.storage.GsonCacheStore
import chat.storage.JsonCacheStore
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.library.storage.file.FileUtils
import com.zendator.shared.data.message.slim.ShsSlimMessage
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.tools.ChatHelper
import com.zendator.galnoto.im.beans.message.ShsMessageRegardRecover
import com.zendator.galnoto.im.beans.message.ShsMessageRemind
import com.zendator.galnoto.im.beans.message.ShsMessageRestart
import com.zendator.galnoto.im.beans.message.ShsMessageTip
import com.zendator.galnoto.im.beans.message.pelnovel.ShsMessagePelnoVelMatch
import com.zendator.galnoto.im.beans.message.flash.ShsMessageFlashMatch
import com.zendator.galnoto.im.beans.message.group.ShsMessageGroupMatch
import com.zendator.galnoto.im.beans.message.match.ShsMessageDraraLixGreeting
import com.zendator.galnoto.im.beans.message.match.ShsMessageDraraLixMatchStart
import com.zendator.galnoto.im.beans.message.match.ShsMessageBreaker
import com.zendator.galnoto.im.beans.message.match.ShsMessageHello
import com.zendator.galnoto.im.beans.message.match.ShsMessageMatch
import com.zendator.galnoto.im.beans.message.match.ShsMessageQa
import com.zendator.galnoto.im.beans.message.match.ShsMessageQaAnswer
import com.zendator.galnoto.im.beans.message.match.ShsMessageRenriToStart
import com.zendator.galnoto.im.beans.message.match.ShsMessageQaQuestion
import com.zendator.galnoto.im.beans.message.match.ShsMessageQaTip
import com.zendator.galnoto.im.beans.message.reply.ShsMessageReply
import com.zendator.galnoto.im.beans.message.resonate.ShsMessageResonateClap
import com.zendator.galnoto.im.beans.message.resonate.ShsMessageResonateMatch
import com.zendator.galnoto.message.beans.BeSayMessageBean
import com.zendator.galnoto.message.beans.ChatInfoBean
import com.zendator.galnoto.message.beans.MatchQaBean
import com.zendator.galnoto.message.beans.OpenNotificationBean
import com.zendator.galnoto.message.presenter.FriendMessagePresenter
import java.util.ArrayList
import java.util.Random

/**
 * One instance serves one conversation. The gender and chatSessionId given here are used by the
 * notification logic; the other public methods take their session and peer ids as arguments.
 * currentUserIdProvider supplies the owner id that convertQaMessage uses to orient Q&A messages,
 * and by default it reads the session manager.
 */
class ChatMessageAssembler(
    private val gender: Int,
    private val chatSessionId: String,
    private val currentUserIdProvider: () -> String = { currentUserId() }
) {
    // The bean last read from the open-notification cache by shouldShowOpenNotification.
    // recordNotification extends it in place, so a read that happens first lets earlier history
    // survive the next write.
    private var openNotification: OpenNotificationBean? = null
    // Set only when shouldShowOpenNotification found no readable cached bean.
    // removeNotificationTip needs it set before it looks for a tip to remove.
    private var notificationPending = false

    // Checks run in order, and the first one that fails returns false: the session flag, system
    // notifications still being disabled, a message count between 10 and 40 inclusive, fewer than
    // 15 recorded prompts, the third-newest record not being today, and no prompt for this session
    // within the last day. For example, a count of 9 or 41 returns false before the cache is
    // touched.
    fun shouldShowOpenNotification(sessionEnabled: Boolean, messageCount: Int, chatSessionId: String): Boolean {
        if (!sessionEnabled) return false
        // If the app can already post notifications, there is nothing to ask the user to enable.
        if (NotificationManagerCompat.from(GalnoToApplication.getInstance()).areNotificationsEnabled()) return false
        if (messageCount < 10 || messageCount >= 41) return false
        val cacheName = GalnoToApplication.getInstance().getMediaManager().messageOpenNotificationPath
        // An empty cache path counts as "no history" and shows the prompt without setting
        // notificationPending.
        if (cacheName.isEmpty()) return true
        try {
            openNotification = GsonCacheStore.readObject(cacheName, OpenNotificationBean::class.java)
            val bean = openNotification
            if (bean != null) {
                val size = bean.timeList?.size ?: 0
                // Fifteen recorded prompts is a lifetime cap.
                if (size >= 15) return false
                // recordNotification appends today's start time, so timeList is in non-decreasing
                // order. If the entry three from the end equals today, at least three prompts were
                // recorded today. Example: [d1, d2, d2, d2] with today = d2 gives size 4, index 1
                // = d2, and the method returns false.
                if (size >= 3) {
                    if (bean.timeList!![size - 3] == TimeFormatter.startOfToday()) return false
                }
                val userTime = bean.userTime
                // userTime maps a session id to the start of the day its prompt was recorded. A
                // gap of up to 24 hours between that stored day start and today's start blocks a
                // second prompt in this session.
                if (userTime != null && userTime.isNotEmpty() &&
                    userTime.containsKey(chatSessionId) &&
                    (TimeFormatter.startOfToday() - userTime[chatSessionId]!!) <= 24 * 60 * 60 * 1000L
                ) {
                    return false
                }
                return true
            }
        } catch (e: Exception) {
            // A cache file that fails to parse is deleted, and the method falls through as though
            // there were no history.
            deleteCacheFile(cacheName)
        }
        // Only reached when nothing usable was read, either a null bean or a parse failure. The
        // prompt is shown and marked as pending.
        notificationPending = true
        return true
    }

    // Records that a prompt was shown today, both globally and for this session, and writes the
    // bean asynchronously to the same cache path that shouldShowOpenNotification reads.
    fun recordNotification() {
        // If nothing was read earlier, a fresh bean is created, and the write carries only today's
        // entry.
        if (openNotification == null) openNotification = OpenNotificationBean()
        if (openNotification!!.timeList == null) openNotification!!.timeList = ArrayList()
        openNotification!!.timeList.add(TimeFormatter.startOfToday())
        if (openNotification!!.userTime == null) openNotification!!.userTime = mutableMapOf()
        // Keyed by the constructor's chatSessionId, which is the key shouldShowOpenNotification
        // looks up when called from handleNotification.
        openNotification!!.userTime[chatSessionId] = TimeFormatter.startOfToday()
        val cacheName = GalnoToApplication.getInstance().getMediaManager().messageOpenNotificationPath
        GsonCacheStore.writeAsync(cacheName, openNotification)
    }

    // Sends at most one of three handler messages and stops at the first that applies: the early
    // case for gender 3 in a simplification match, the open-notification prompt, or a random topic
    // suggestion. Most of the flags passed in are not read here.
    fun handleNotification(
        notificationEnabled: Boolean,
        messageCount: Int,
        messages: List<ShsMessage>,
        chatEnable: Boolean,
        chatNotification: Boolean,
        chatSync: Boolean,
        gender: Int?,
        isSimplificationMatch: Boolean,
        isStar: Boolean,
        serviceEnable: Boolean,
        serviceSync: Boolean?,
        isFromOtherPush: Boolean,
        chatInfoBean: ChatInfoBean?,
        handler: FriendMessagePresenter.MessageHandler
    ) {
        // The gender parameter shadows the constructor field here. Only this check uses the
        // parameter; the later comparisons use this.gender.
        if (gender != null && gender == 3 && isSimplificationMatch) {
            handler.obtainMessage(110).sendToTarget()
            return
        }

        val ownGender = runtimeState().user.gender
        // The prompt is only considered when the viewer's own gender differs from the chat
        // partner's gender stored in this instance. Recording it before posting keeps the daily
        // and per-session limits accurate for the next call.
        if (ownGender != this.gender && shouldShowOpenNotification(notificationEnabled, messageCount, chatSessionId)) {
            recordNotification()
            handler.obtainMessage(111).sendToTarget()
            return
        }

        // Runs only when the prompt was not shown. A suggestion is sent only if isNotificationDue
        // holds and the gender-specific suggestion file yields at least one string.
        if (messages.isNotEmpty() && isNotificationDue(messageCount, messages)) {
            val suggestions = loadTopicSuggestions(this.gender)
            if (suggestions.isNotEmpty()) {
                // nextInt over the list size picks a uniform index in 0 until size. The isNotEmpty
                // check above prevents the exception nextInt throws for a bound of 0.
                val index = Random().nextInt(suggestions.size)
                val msg = handler.obtainMessage(114)
                msg.obj = suggestions[index]
                msg.sendToTarget()
            }
        }
    }

    // Returns the former position of the removed notification tip, or -1 when nothing was removed.
    // Work happens only once the prompt is pending and the user has since enabled notifications.
    fun removeNotificationTip(messages: MutableList<ShsMessage>): Int {
        if (notificationPending &&
            NotificationManagerCompat.from(GalnoToApplication.getInstance()).areNotificationsEnabled()
        ) {
            // Removing during the loop is followed straight away by return, so iteration never
            // continues over the modified list.
            for ((index, m) in messages.withIndex()) {
                if (m is ShsMessageTip && "tip_action_notification" == m.action) {
                    messages.remove(m)
                    return index
                }
            }
            // Reached only when no matching tip exists, so the pending flag is cleared and later
            // calls skip the scan.
            notificationPending = false
        }
        return -1
    }

    // Deletes the same per-user file that saveBeSayState writes: the local message directory plus
    // the MD5 of toUserId. The deletion runs on the background executor, so it may finish after
    // this method returns.
    fun removeCachedState(toUserId: String) {
        if (toUserId.isNotEmpty()) {
            val cacheName = GalnoToApplication.getInstance().getMediaManager()
                .localMessageDir + HashUtil.md5(toUserId)
            BackgroundExecutor.getInstance().execute(Runnable {
                deleteCacheFile(cacheName)
            })
        }
    }

    // Runs in a fixed order: revoked-message tips, the Q&A snapshot, the start banners, restart
    // entries, regard-recover entries, and the renew-canceled entry. Only revoke handling runs
    // when sessionId is null or empty, or when no bean is supplied.
    fun mergeMessages(
        sessionId: String?,
        toUserId: String,
        messages: MutableList<ShsMessage>,
        beSayMessageBean: BeSayMessageBean?
    ) {
        applyRevokedMessages(sessionId, toUserId, messages)
        if (sessionId.isNullOrEmpty() || beSayMessageBean == null) return

        // Runs before the banners are placed, so the index search below sees the Q&A snapshot
        // messages already in position.
        filterAndMergeQa(messages, beSayMessageBean)

        if (beSayMessageBean.hasBeSayMessage()) {
            if (messages.isNotEmpty()) {
                // Scans from the end of the list toward the front for the first message no older
                // than the banner time, and inserts just after it. Example: times [300, 200, 100]
                // with a banner at 150 stop at 200 (index 1) and insert at index 2, giving [300,
                // 200, 150, 100]. If every message is older, index 0 is used.
                var index = messages.size - 1
                while (index >= 0) {
                    if (messages[index].createTime >= beSayMessageBean.beSayMessageTime) {
                        addSpecialMessages(sessionId, toUserId, index + 1, messages, beSayMessageBean)
                        break
                    }
                    // Handles the case where no message reaches the banner time. The loop then
                    // ends because index drops below zero, so the insert happens only once.
                    if (index == 0) {
                        addSpecialMessages(sessionId, toUserId, 0, messages, beSayMessageBean)
                    }
                    index--
                }
            } else {
                addSpecialMessages(sessionId, toUserId, 0, messages, beSayMessageBean)
            }
        }

        // These two helpers first remove their own message type, so calling mergeMessages again on
        // the same list does not duplicate restart or regard-recover entries.
        insertRestartMessages(messages, beSayMessageBean)
        insertRegardRecover(messages, beSayMessageBean)

        // Uses the same end-to-front placement as the banners, keyed on renewCanceledMessageTime.
        if (beSayMessageBean.hasRenewCanceledMessage()) {
            if (messages.isNotEmpty()) {
                var index = messages.size - 1
                while (index >= 0) {
                    if (messages[index].createTime >= beSayMessageBean.renewCanceledMessageTime) {
                        insertRenewCanceled(index + 1, messages, beSayMessageBean)
                        break
                    }
                    if (index == 0) {
                        insertRenewCanceled(0, messages, beSayMessageBean)
                    }
                    index--
                }
            } else {
                insertRenewCanceled(0, messages, beSayMessageBean)
            }
        }
    }

    // Builds a fresh bean from the session's slim messages. The first qualifying "start" record
    // selects one banner family by its text ("3", "4", "7", "8", "a", or anything else for the
    // default match and Q&A path). Then every restart ("2") and regard-recover ("b") record and
    // the first renew-cancel ("5") record are added, and finally the Q&A snapshot.
    fun buildBeSayMessageBean(
        sessionId: String,
        toUserId: String,
        chatInfoBean: ChatInfoBean,
        matchQa: MatchQaBean?,
        gender: Int
    ): BeSayMessageBean {
        // The gender argument is the chat partner's, and the value 1 drives both the pronoun
        // choice and the ice-breaker rules below.
        val isSheChat = gender == 1
        val ownGender = runtimeState().user.gender
        val isCrossGenderChat = gender != ownGender
        val bean = BeSayMessageBean()
        var index = -1
        bean.matchTime = chatInfoBean.session.matchAt
        // Records with text "2", "5" or "b" are skipped, so the banner comes from the match-start
        // record and not from a later restart or recovery.
        index = findStartIndex(chatInfoBean.session.message)
        if (index >= 0) {
            val startTime = chatInfoBean.session.message[index].time
            if ("3" == chatInfoBean.session.message[index].text) {
                if (!runtimeState().isShe && isSheChat) {
                    // Counts the viewer's profile questions plus non-empty answers. An own ice
                    // breaker is created only below three, and only when the viewer is not marked
                    // isShe while the partner is gender 1. Example: two questions and one empty
                    // answer give 2, which is below 3, so the breaker is added.
                    var questionNumber = runtimeState().user.quest?.size ?: 0
                    runtimeState().user.answer.forEach { answer ->
                        if (!TextUtils.isEmpty(answer)) questionNumber++
                    }
                    if (questionNumber < 3) {
                        val iceBreaker = ShsMessageBreaker(
                            ChatHelper.generateMessageId(GalnoToApplication.getSessionManager().getUserId(), toUserId),
                            sessionId, toUserId, 1, GalnoToApplication.getSessionManager().getUserId(), toUserId,
                            101, ""
                        )
                        // Placed one millisecond before the banner so that time ordering puts it
                        // directly next to the banner.
                        iceBreaker.createTime = startTime - 1
                        bean.ownMessageBreaker = iceBreaker
                    }
                }
                val flashMatch = ShsMessageFlashMatch(
                    ChatHelper.generateMessageId(GalnoToApplication.getSessionManager().getUserId(), toUserId),
                    sessionId, toUserId, 1, GalnoToApplication.getSessionManager().getUserId(), toUserId
                )
                flashMatch.createTime = startTime
                bean.messageFlashMatch = flashMatch
            } else if ("4" == chatInfoBean.session.message[index].text) {
                // The clap entry exists only when the session carries a signal. The resonate
                // banner records whether the clap was created so that it can render accordingly.
                if (chatInfoBean.signal != null) {
                    val clapMessage = ShsMessageResonateClap(
                        ChatHelper.generateMessageId(GalnoToApplication.getSessionManager().getUserId(), toUserId),
                        sessionId, toUserId, 1, GalnoToApplication.getSessionManager().getUserId(), toUserId
                    )
                    clapMessage.createTime = startTime
                    clapMessage.setSignal(chatInfoBean.signal)
                    bean.messageResonateClap = clapMessage
                }
                val resonateMatch = ShsMessageResonateMatch(
                    ChatHelper.generateMessageId(GalnoToApplication.getSessionManager().getUserId(), toUserId),
                    sessionId, toUserId, 1, GalnoToApplication.getSessionManager().getUserId(), toUserId
                )
                resonateMatch.createTime = startTime
                resonateMatch.isMessageClapShowed = bean.messageResonateClap != null
                bean.messageResonateMatch = resonateMatch
            } else if ("7" == chatInfoBean.session.message[index].text) {
                val groupMatch = ShsMessageGroupMatch(
                    ChatHelper.generateMessageId(GalnoToApplication.getSessionManager().getUserId(), toUserId),
                    sessionId, toUserId, 1, GalnoToApplication.getSessionManager().getUserId(), toUserId
                )
                groupMatch.createTime = startTime
                bean.messageGroupMatch = groupMatch
            } else if ("8" == chatInfoBean.session.message[index].text) {
                val pelnoVelMatch = ShsMessagePelnoVelMatch(
                    ChatHelper.generateMessageId(GalnoToApplication.getSessionManager().getUserId(), toUserId),
                    sessionId, toUserId, 1, GalnoToApplication.getSessionManager().getUserId(), toUserId
                )
                pelnoVelMatch.createTime = startTime
                bean.messagePelnoVelMatch = pelnoVelMatch
            } else if ("a" == chatInfoBean.session.message[index].text) {
                // The "a" branch builds the match-start badge and, when the next slim record
                // allows it, a greeting.
                addDraraLixMessages(sessionId, toUserId, chatInfoBean, index, startTime, bean)
            } else {
                // The default branch. A non-empty matchQa gives a Q&A banner; otherwise the result
                // is a plain or simplification match banner, plus an optional partner ice breaker
                // and hello.
                if (matchQa != null && !matchQa.isEmpty()) {
                    if (!runtimeState().isShe && isSheChat) {
                        var questionNumber = runtimeState().user.quest?.size ?: 0
                        runtimeState().user.answer.forEach { answer ->
                            if (!answer.isNullOrEmpty()) questionNumber++
                        }
                        if (questionNumber < 3) {
                            val iceBreaker = ShsMessageBreaker(
                                ChatHelper.generateMessageId(GalnoToApplication.getSessionManager().getUserId(), toUserId),
                                sessionId, toUserId, 1, GalnoToApplication.getSessionManager().getUserId(), toUserId,
                                101
                            )
                            iceBreaker.createTime = startTime - 1
                            bean.ownMessageBreaker = iceBreaker
                        }
                    }
                    val qaMessage = ShsMessageQa(
                        ChatHelper.generateMessageId(GalnoToApplication.getSessionManager().getUserId(), toUserId),
                        sessionId, toUserId, 1, GalnoToApplication.getSessionManager().getUserId(), toUserId, matchQa
                    )
                    qaMessage.createTime = startTime
                    bean.messageQa = qaMessage
                } else {
                    if (!runtimeState().isShe && isSheChat) {
                        var questionNumber = runtimeState().user.quest?.size ?: 0
                        for (answer in runtimeState().user.answer) {
                            if (!answer.isNullOrEmpty()) questionNumber++
                        }
                        if (questionNumber < 3) {
                            val iceBreaker = ShsMessageBreaker(
                                ChatHelper.generateMessageId(GalnoToApplication.getSessionManager().getUserId(), toUserId),
                                sessionId, toUserId, 1, GalnoToApplication.getSessionManager().getUserId(), toUserId,
                                101, ""
                            )
                            iceBreaker.createTime = startTime - 1
                            bean.ownMessageBreaker = iceBreaker
                        }
                    }
                    // hasQaBranch is true only when the feature flag is on and the session has a
                    // qabranch. In that case the system-style start entry replaces the plain match
                    // banner.
                    if (hasQaBranch(chatInfoBean)) {
                        val renriToStart = ShsMessageRenriToStart(
                            ChatHelper.generateMessageId(GalnoToApplication.getSessionManager().getUserId(), toUserId),
                            sessionId, toUserId, 1, GalnoToApplication.getSessionManager().getUserId(), toUserId
                        )
                        renriToStart.createTime = startTime
                        renriToStart.content = GalnoToApplication.getInstance().getString(R.string.current_simplification_session)
                        bean.messageMatchSystem = renriToStart
                    } else {
                        val matchMessage = ShsMessageMatch(
                            ChatHelper.generateMessageId(GalnoToApplication.getSessionManager().getUserId(), toUserId),
                            sessionId, toUserId, 1, GalnoToApplication.getSessionManager().getUserId(), toUserId
                        )
                        matchMessage.createTime = startTime
                        // With the flag off, a session that has a qabranch still produces a plain
                        // match banner, but one marked as a simplification session.
                        matchMessage.qaSimplificationSession = chatInfoBean.session.qabranch != null
                        bean.messageMatch = matchMessage
                    }
                    // The partner's ice breaker needs a gender 1 partner, no qabranch and a
                    // non-empty profile ice breaker. Its +1 offset places it just after the
                    // banner.
                    if (isSheChat && chatInfoBean.session.qabranch == null &&
                        !TextUtils.isEmpty(chatInfoBean.user.iceBreaker)
                    ) {
                        val iceBreaker = ShsMessageBreaker(
                            ChatHelper.generateMessageId(GalnoToApplication.getSessionManager().getUserId(), toUserId),
                            sessionId, toUserId, 1, GalnoToApplication.getSessionManager().getUserId(), toUserId,
                            102, chatInfoBean.user.iceBreaker
                        )
                        iceBreaker.createTime = startTime + 1
                        iceBreaker.content = "←用这个话题来跟她聊天吧。"
                        bean.targetMessageBreaker = iceBreaker
                    }
                    // The start record's own text doubles as the greeting. Reaching this branch
                    // means it is not one of the reserved codes.
                    val weWords = chatInfoBean.session.message[index].text
                    if (chatInfoBean.session.qabranch == null && isCrossGenderChat &&
                        !TextUtils.isEmpty(weWords)
                    ) {
                        val helloMessage = ShsMessageHello(
                            ChatHelper.generateMessageId(GalnoToApplication.getSessionManager().getUserId(), toUserId),
                            sessionId, toUserId, 1, GalnoToApplication.getSessionManager().getUserId(), toUserId,
                            runtimeState().skipWords
                        )
                        // An offset of +2 orders the hello after the partner's ice breaker, which
                        // sits at +1.
                        helloMessage.createTime = startTime + 2
                        helloMessage.content = weWords
                        bean.messageHello = helloMessage
                    }
                }
            }
        }

        // Every restart record produces its own entry, with content chosen by who restarted: from
        // 0 means the viewer, otherwise the partner's gendered wording.
        val restartStarts = chatInfoBean.session.message.filter {
            "start" == it.type && "2" == it.text
        }
        if (restartStarts.isNotEmpty()) {
            val messages = mutableListOf<ShsMessageRestart>()
            for (start in restartStarts) {
                val content = if (start.from == 0) "你已重启了匹配"
                    else if (isSheChat) "她已重启了匹配"
                    else "他已重启了匹配"
                val restartMessage = ShsMessageRestart(
                    ChatHelper.generateMessageId(GalnoToApplication.getSessionManager().getUserId(), toUserId),
                    sessionId, toUserId, 1, GalnoToApplication.getSessionManager().getUserId(), toUserId
                )
                restartMessage.createTime = start.time
                restartMessage.content = content
                messages.add(restartMessage)
            }
            bean.messageRemindList = messages
        }

        // Only the first renew-cancel record is used, because of the break below, and the bean
        // holds a single such message.
        for (i in chatInfoBean.session.message.indices) {
            if ("start" == chatInfoBean.session.message[i].type &&
                "5" == chatInfoBean.session.message[i].text
            ) {
                // When the partner restored the session, the pronoun comes from GenderFormatter
                // for the partner's gender.
                val content = if (chatInfoBean.session.message[i].from == 0) "匹配已被恢复，可以继续聊天啦"
                    else String.format("%s不小心删除了会话，已恢复成功", GenderFormatter.pronounOf(gender))
                val renewCanceledMessage = ShsMessageRemind(
                    ChatHelper.generateMessageId(GalnoToApplication.getSessionManager().getUserId(), toUserId),
                    sessionId, toUserId, 1, GalnoToApplication.getSessionManager().getUserId(), toUserId
                )
                renewCanceledMessage.createTime = chatInfoBean.session.message[i].time
                renewCanceledMessage.content = content
                bean.messageRenewCanceled = renewCanceledMessage
                break
            }
        }

        // Every regard-recover record becomes an entry at that record's time through
        // newRegardRecover.
        val regardRecoverMessages = chatInfoBean.session.message.filter {
            "start" == it.type && "b" == it.text
        }
        if (regardRecoverMessages.isNotEmpty()) {
            val messages = mutableListOf<ShsMessageRegardRecover>()
            for (start in regardRecoverMessages) {
                messages.add(newRegardRecover(sessionId, toUserId, start.time))
            }
            bean.messageRegardRecoverList = messages
        }

        // Runs for every start type, so a Q&A snapshot can appear alongside any banner.
        attachQaSnapshot(sessionId, toUserId, chatInfoBean, bean)

        return bean
    }

    // Skipped for an empty toUserId, because otherwise the cache name would be the directory plus
    // the hash of an empty string.
    fun saveBeSayState(toUserId: String, beSayMessageBean: BeSayMessageBean) {
        if (toUserId.isNotEmpty()) {
            val cacheName = GalnoToApplication.getInstance().getMediaManager()
                .localMessageDir + HashUtil.md5(toUserId)
            GsonCacheStore.writeVersionedAsync(cacheName, beSayMessageBean)
        }
    }

    // Persists the new bean only when notifyBeSayChanges reports a difference, or reports that
    // there is no old bean or a changed match time. The handler messages are posted before the
    // save is queued.
    fun updateBeSayState(
        toUserId: String,
        newBeSayMessageBean: BeSayMessageBean,
        oldBeSayMessageBean: BeSayMessageBean?,
        messagePresenterHandler: FriendMessagePresenter.MessageHandler
    ) {
        val needToUpdate = notifyBeSayChanges(newBeSayMessageBean, oldBeSayMessageBean, messagePresenterHandler)
        if (needToUpdate) {
            saveBeSayState(toUserId, newBeSayMessageBean)
        }
    }

    // Returns true when every relevant server message has a local counterpart, and false at the
    // first one that does not. Server messages are skipped when they are Q&A records, AI-matching
    // records, more than 365 days old, or without a mid. A local message counts as a counterpart
    // if its id equals the mid or its create time is within 3000 ms. Example: a server message at
    // t = 10 000 is matched by a local one at 12 500.
    fun containsAllMessages(localMessages: List<ShsMessage>, messages: List<ShsSlimMessage>): Boolean {
        if (messages.isEmpty()) return true
        val now = System.currentTimeMillis()
        for (sm in messages) {
            if (isQaMessage(sm)) continue
            if ("aimatching" == sm.type) continue
            if (now - sm.time > 365L * 24 * 60 * 60 * 1000) continue
            if (sm.mid.length <= 0) continue
            val found = localMessages.any { it.id == sm.mid || Math.abs(sm.time - it.createTime) < 3000L }
            if (!found) return false
        }
        return true
    }

    // Returns the index of the first "start" record that is not a restart, renew-cancel or
    // regard-recover code, or -1 when there is none. In that case buildBeSayMessageBean adds no
    // banner.
    fun findStartIndex(message: List<ShsSlimMessage>): Int {
        for (index in message.indices) {
            if ("start" == message[index].type &&
                "2" != message[index].text &&
                "5" != message[index].text &&
                "b" != message[index].text
            ) {
                return index
            }
        }
        return -1
    }

    // Clears every content type 118 or 119 message from the list first, so a stale snapshot is
    // dropped even when the bean now has none. Then it inserts the bean's question and answer,
    // leaving out any that are null.
    fun filterAndMergeQa(messages: MutableList<ShsMessage>, beSayMessageBean: BeSayMessageBean) {
        messages.removeAll { isQaSnapshotMessage(it) }
        if (!beSayMessageBean.hasQaSnapshotMessage()) return
        val qaMessages = listOfNotNull(
            beSayMessageBean.messageQaQuestion,
            beSayMessageBean.messageQaAnswer
        )
        mergeQaMessages(messages, qaMessages)
    }

    // The entry of a match recovered by a regard card at the given time.
    fun newRegardRecover(sessionId: String, toUserId: String, time: Long): ShsMessageRegardRecover {
        val message = ShsMessageRegardRecover(
            ChatHelper.generateMessageId(GalnoToApplication.getSessionManager().getUserId(), toUserId),
            sessionId, toUserId, 1, GalnoToApplication.getSessionManager().getUserId(), toUserId,
            "心意直通卡", ContextCompat.getColor(GalnoToApplication.getInstance(), R.color.galnoto_color)
        )
        message.createTime = time
        message.content = "匹配已通过心意直通卡挽回，可以继续聊天啦"
        return message
    }

    // Removes every existing regard-recover entry and re-places each one from the bean. Each is
    // inserted after the last list message that is no older than it, or at index 0, or simply
    // appended to an empty list.
    fun insertRegardRecover(messages: MutableList<ShsMessage>, beSayMessageBean: BeSayMessageBean) {
        messages.removeAll { it is ShsMessageRegardRecover }
        // Each insertion changes the list, so the next entry's search sees entries placed earlier
        // in this call.
        beSayMessageBean.messageRegardRecoverList?.forEach { messageRegardRecover ->
            if (messages.isEmpty()) {
                messages.add(messageRegardRecover)
                return@forEach
            }
            var index = messages.size - 1
            while (index >= 0) {
                if (messages[index].createTime >= messageRegardRecover.createTime) {
                    messages.add(index + 1, messageRegardRecover)
                    break
                }
                if (index == 0) {
                    messages.add(0, messageRegardRecover)
                }
                index--
            }
        }
    }

    // Same rebuild pattern as insertRegardRecover, applied to the restart entries held in
    // messageRemindList.
    fun insertRestartMessages(messages: MutableList<ShsMessage>, beSayMessageBean: BeSayMessageBean) {
        messages.removeAll { it is ShsMessageRestart }
        beSayMessageBean.messageRemindList?.forEach { restartMessage ->
            if (messages.isEmpty()) {
                messages.add(restartMessage)
                return@forEach
            }
            var index = messages.size - 1
            while (index >= 0) {
                if (messages[index].createTime >= restartMessage.createTime) {
                    messages.add(index + 1, restartMessage)
                    break
                }
                if (index == 0) {
                    messages.add(0, restartMessage)
                }
                index--
            }
        }
    }

    // Loads stored revoke tips for this session and peer and splices each one into the list at its
    // time position, skipping any whose id already sits at that slot. It then flags reply messages
    // that quote a revoked id. Nothing runs without a session id.
    fun applyRevokedMessages(sessionId: String?, toUserId: String, messages: MutableList<ShsMessage>) {
        if (sessionId.isNullOrEmpty()) return
        val revokeMessages = RevokeTipStore.getInstance().loadRevokeTips(
            GalnoToApplication.getInstance().database,
            sessionId,
            toUserId
        )
        // The id string is only used for the log line. An empty list writes nothing.
        val ids = StringBuilder()
        revokeMessages?.forEach { ids.append(it.id + " ,") }
        if (ids.isNotEmpty()) {
            AppLog.info("sim_recalled", "load db recalled " + ids)
        }
        if (revokeMessages == null || revokeMessages.isEmpty()) return

        // maxIndex carries the insertion point forward between tips, and afterwards it bounds the
        // reply scan. This assumes the tips come in the same newest-first order as the list.
        var maxIndex = 0
        val replyMessages = mutableListOf<String>()
        for (revokeMessage in revokeMessages) {
            if (!revokeMessage.id.isNullOrEmpty()) {
                replyMessages.add(revokeMessage.id!!)
            }
            var inserted = false
            // size is read before any insertion in this pass, so one element near the end may not
            // be reached after an insert. The loop stops at the first slot anyway.
            val size = messages.size
            // Messages are newest first; the search resumes after the previous insertion point.
            var i = maxIndex
            while (i < size) {
                // Skips messages newer than the tip. The first message at or before the tip's time
                // is its slot.
                if (revokeMessage.createTime < messages[i].createTime) {
                    i++
                    continue
                }
                // If the message at the slot has the same id, the tip is already present and is
                // not inserted again, but maxIndex still advances.
                if (revokeMessage.id != messages[i].id) {
                    // The revoked content is kept only for ids listed in the user data helper's
                    // revokedIds, and it is cleared to null for the rest.
                    if (!GalnoToApplication.getUserSession().dataHelper.revokedIds().contains(revokeMessage.id)) {
                        revokeMessage.revokeContent = null
                    }
                    messages.add(i, revokeMessage)
                }
                maxIndex = i + 1
                inserted = true
                break
            }
            // A tip older than every message scanned is appended at the end.
            if (!inserted) {
                if (!GalnoToApplication.getUserSession().dataHelper.revokedIds().contains(revokeMessage.id)) {
                    revokeMessage.revokeContent = null
                }
                messages.add(revokeMessage)
                maxIndex = messages.size
            }
        }

        if (maxIndex > 0 && replyMessages.isNotEmpty()) {
            var index = 0
            // The scan covers positions 0 through maxIndex, capped at the last valid index.
            // Example: maxIndex 5 on a list of 4 gives end 3.
            val end = maxIndex.coerceAtMost(messages.size - 1)
            while (index <= end) {
                val message = messages[index]
                // A reply whose mid matches a revoked tip id gets the local-extension flag
                // message_local_revoke set to true.
                if (message is ShsMessageReply && replyMessages.contains(message.mid)) {
                    message.localExtension["message_local_revoke"] = true
                }
                index++
            }
        }
    }

    // Inserts every non-null entry at the same index. Each later insert pushes the earlier ones
    // toward the end, so the final order from index onward reverses the code order, with the Q&A
    // tip first and the own ice breaker last. When index is at or beyond the list size, each entry
    // is appended instead, which keeps the code order.
    fun addSpecialMessages(
        sessionId: String,
        toUserId: String,
        index: Int,
        messages: MutableList<ShsMessage>,
        beSayMessageBean: BeSayMessageBean
    ) {
        beSayMessageBean.ownMessageBreaker?.let {
            if (index < messages.size) messages.add(index, it) else messages.add(it)
        }
        beSayMessageBean.messageMatch?.let {
            if (index < messages.size) messages.add(index, it) else messages.add(it)
        }
        beSayMessageBean.messageMatchSystem?.let {
            if (index < messages.size) messages.add(index, it) else messages.add(it)
        }
        beSayMessageBean.messageDraraLixGreeting?.let {
            if (index < messages.size) messages.add(index, it) else messages.add(it)
        }
        beSayMessageBean.messageDraraLixMatchStart?.let {
            if (index < messages.size) messages.add(index, it) else messages.add(it)
        }
        beSayMessageBean.messageHello?.let {
            if (index < messages.size) messages.add(index, it) else messages.add(it)
        }
        beSayMessageBean.targetMessageBreaker?.let {
            if (index < messages.size) messages.add(index, it) else messages.add(it)
        }
        beSayMessageBean.messageFlashMatch?.let {
            if (index < messages.size) messages.add(index, it) else messages.add(it)
        }
        beSayMessageBean.messageResonateClap?.let {
            if (index < messages.size) messages.add(index, it) else messages.add(it)
        }
        // The clap flag is refreshed from the bean here, because the resonate match may have been
        // loaded from cache separately from the clap.
        beSayMessageBean.messageResonateMatch?.let {
            it.isMessageClapShowed = beSayMessageBean.messageResonateClap != null
            if (index < messages.size) messages.add(index, it) else messages.add(it)
        }
        beSayMessageBean.messageGroupMatch?.let {
            if (index < messages.size) messages.add(index, it) else messages.add(it)
        }
        beSayMessageBean.messagePelnoVelMatch?.let {
            if (index < messages.size) messages.add(index, it) else messages.add(it)
        }
        beSayMessageBean.messageTeamMatch?.let {
            if (index < messages.size) messages.add(index, it) else messages.add(it)
        }
        beSayMessageBean.messageQa?.let {
            if (index < messages.size) messages.add(index, it) else messages.add(it)
        }
        // A Q&A banner always gets a companion tip one millisecond later, and it is inserted last
        // so that it lands nearest the front of the list.
        if (beSayMessageBean.messageQa != null) {
            val simplificationTip = ShsMessageQaTip(
                ChatHelper.generateMessageId(GalnoToApplication.getSessionManager().getUserId(), toUserId),
                sessionId, toUserId, 1, GalnoToApplication.getSessionManager().getUserId(), toUserId
            )
            simplificationTip.createTime = beSayMessageBean.messageQa!!.createTime + 1
            simplificationTip.content = "Hi，我们可以聊天啦！"
            if (index < messages.size) messages.add(index, simplificationTip) else messages.add(simplificationTip)
        }
    }

    // Compares uuid, content and create time of the question and of the answer. A message going
    // from null to present, or back, also counts as a change, because the fingerprint of null is
    // null.
    fun qaSnapshotChanged(
        newBeSayMessageBean: BeSayMessageBean,
        oldBean: BeSayMessageBean?
    ): Boolean {
        return messageFingerprint(newBeSayMessageBean.messageQaQuestion) != messageFingerprint(oldBean?.messageQaQuestion)
            || messageFingerprint(newBeSayMessageBean.messageQaAnswer) != messageFingerprint(oldBean?.messageQaAnswer)
    }

    // Fetched again on every call, so each read sees the registry's current account.
    private fun runtimeState() = RuntimeRegistry.getLazyAccountId().getAccount()

    // Gender 1 reads the female suggestion file and every other value reads the male one. An empty
    // or missing path returns an empty list.
    private fun loadTopicSuggestions(gender: Int): List<String> {
        val result = mutableListOf<String>()
        val cacheName = if (gender == 1) {
            GalnoToApplication.getInstance().getMediaManager().findSourceFile("topicSuggestFemale")
        } else {
            GalnoToApplication.getInstance().getMediaManager().findSourceFile("topicSuggestMale")
        }
        if (!cacheName.isNullOrEmpty()) {
            try {
                val data = JsonCacheStore.readList(cacheName, String::class.java)
                if (data != null && data.isNotEmpty()) result.addAll(data.filterNotNull())
            } catch (e: Exception) {
                // A file that fails to parse is deleted, so the next call finds no path or a fresh
                // file.
                FileUtils.deleteFile(cacheName)
            }
        }
        return result
    }

    // Looks only at messages[0], the newest entry. A viscosity-descent tip there blocks the
    // suggestion. Otherwise the suggestion is due when that entry falls outside a three-day window
    // of now according to TimeFormatter.isWithinRange and the conversation has at least 5
    // messages.
    private fun isNotificationDue(messageNumber: Int, messages: List<ShsMessage>): Boolean {
        if (messages.isNotEmpty()) {
            if (messages[0] is ShsMessageTip) {
                val tip = messages[0] as ShsMessageTip
                if ("tip_action_viscosity_descent" == tip.action) return false
            }
            if (!TimeFormatter.isWithinRange(messages[0].createTime, System.currentTimeMillis(), 3 * 24 * 60 * 60 * 1000L) &&
                messageNumber >= 5
            ) {
                return true
            }
        }
        return false
    }

    private fun isQaMessage(message: ShsSlimMessage): Boolean {
        return "qaQuestion" == message.type || "qaAnswer" == message.type
    }

    // Accepts only Q&A records whose text is non-null and has a non-whitespace character.
    private fun isNonBlankQaMessage(message: ShsSlimMessage): Boolean {
        return isQaMessage(message) && message.text?.isNotBlank() == true
    }

    // These two content types mark the Q&A snapshot entries that filterAndMergeQa strips and
    // re-adds.
    private fun isQaSnapshotMessage(message: ShsMessage): Boolean {
        return message.contentType == 118 || message.contentType == 119
    }

    // Times are aligned before sorting, so a 118 and a 119 entry tie on create time and the rank
    // settles their order.
    private fun mergeQaMessages(messages: MutableList<ShsMessage>, qaMessages: List<ShsMessage>) {
        alignCreateTimes(qaMessages)
        sortByCreateTime(qaMessages).forEach { insertByCreateTime(messages, it) }
    }

    // Does nothing when the bean has no renew-canceled message.
    private fun insertRenewCanceled(index: Int, messages: MutableList<ShsMessage>, beSayMessageBean: BeSayMessageBean) {
        val msg = beSayMessageBean.messageRenewCanceled
        if (msg != null) {
            if (index < messages.size) messages.add(index, msg) else messages.add(msg)
        }
    }

    // The match-start badge is always created. The greeting is added only when the record right
    // after the start record is an AI-matching record with non-empty text, and it shares the start
    // time.
    private fun addDraraLixMessages(
        sessionId: String,
        toUserId: String,
        chatInfoBean: ChatInfoBean,
        index: Int,
        startTime: Long,
        bean: BeSayMessageBean
    ) {
        val application = GalnoToApplication.getInstance()
        val aiMatchStart = ShsMessageDraraLixMatchStart(
            ChatHelper.generateMessageId(GalnoToApplication.getSessionManager().getUserId(), toUserId),
            sessionId, toUserId, 1, GalnoToApplication.getSessionManager().getUserId(), toUserId,
            application.getString(R.string.ai_match_badge_text_white),
            ContextCompat.getColor(application, R.color.galnoto_color)
        )
        aiMatchStart.createTime = startTime
        aiMatchStart.content = "在她说专属牵线官的撮合下，你们匹配成功啦"
        bean.messageDraraLixMatchStart = aiMatchStart

        if (index + 1 < chatInfoBean.session.message.size &&
            "aimatching" == chatInfoBean.session.message[index + 1].type &&
            !chatInfoBean.session.message[index + 1].text.isNullOrEmpty()
        ) {
            val aiGreeting = ShsMessageDraraLixGreeting(
                ChatHelper.generateMessageId(GalnoToApplication.getSessionManager().getUserId(), toUserId),
                sessionId, toUserId, 1, GalnoToApplication.getSessionManager().getUserId(), toUserId
            )
            aiGreeting.createTime = startTime
            aiGreeting.content = chatInfoBean.session.message[index + 1].text
            bean.messageDraraLixGreeting = aiGreeting
        }
    }

    // Skipped only when the feature flag is on and the session has no qabranch. When it runs, it
    // requires at least one non-blank answer in the selection before it sets the bean's question
    // and answer.
    private fun attachQaSnapshot(
        sessionId: String,
        toUserId: String,
        chatInfoBean: ChatInfoBean,
        bean: BeSayMessageBean
    ) {
        if (!isQaFeatureEnabled() || hasQaBranch(chatInfoBean)) {
            val selection = selectQaSnapshot(chatInfoBean.session.message)
            if (selection.messages.isNotEmpty()) {
                if (selection.messages.any { isNonBlankQaAnswer(it) }) {
                    val qaMessages = selection.messages.mapNotNull { convertQaMessage(sessionId, toUserId, it) }
                    alignCreateTimes(qaMessages)
                    // The selection holds at most one record of each type, so firstOrNull takes
                    // the single converted question and answer, or null.
                    bean.messageQaQuestion = qaMessages.filterIsInstance<ShsMessageQaQuestion>().firstOrNull()
                    bean.messageQaAnswer = qaMessages.filterIsInstance<ShsMessageQaAnswer>().firstOrNull()
                }
            }
        }
    }

    private fun isNonBlankQaAnswer(message: ShsSlimMessage): Boolean {
        return "qaAnswer" == message.type && message.text?.isNotBlank() == true
    }

    // Each category is diffed separately and gets its own handler message, and several can be
    // posted in one call. The banner-family checks are exclusive: match, then flash match, then
    // Q&A, with the first pair where both beans have that banner taking precedence.
    private fun notifyBeSayChanges(
        newBeSayMessageBean: BeSayMessageBean,
        oldBeSayMessageBean: BeSayMessageBean?,
        messagePresenterHandler: FriendMessagePresenter.MessageHandler
    ): Boolean {
        // The return value also becomes true when there is no old bean or the match time differs,
        // even if no message was posted.
        var result = false

        if (oldBeSayMessageBean?.messageMatch != null &&
            newBeSayMessageBean.messageMatch != null
        ) {
            if (oldBeSayMessageBean.targetMessageBreaker == null &&
                newBeSayMessageBean.targetMessageBreaker != null
            ) {
                result = true
                val msg = messagePresenterHandler.obtainMessage(15)
                msg.obj = newBeSayMessageBean.targetMessageBreaker
                msg.sendToTarget()
            } else if (oldBeSayMessageBean.targetMessageBreaker != null &&
                newBeSayMessageBean.targetMessageBreaker == null
            ) {
                result = true
                val msg = messagePresenterHandler.obtainMessage(16)
                msg.sendToTarget()
            } else if (oldBeSayMessageBean.targetMessageBreaker != null &&
                newBeSayMessageBean.targetMessageBreaker != null
            ) {
                // Normalises an empty old icebreaker to "" before comparing. When the text
                // differs, the new text is copied into the old bean's breaker before the refresh
                // message is posted.
                val oldContent = if (TextUtils.isEmpty(oldBeSayMessageBean.targetMessageBreaker!!.icebreaker))
                    ""
                else
                    oldBeSayMessageBean.targetMessageBreaker!!.icebreaker
                if (oldContent != newBeSayMessageBean.targetMessageBreaker!!.icebreaker) {
                    result = true
                    oldBeSayMessageBean.targetMessageBreaker!!.icebreaker =
                        newBeSayMessageBean.targetMessageBreaker!!.icebreaker
                    val msg = messagePresenterHandler.obtainMessage(3)
                    msg.sendToTarget()
                }
            }
            // Only a breaker appearing or disappearing counts here. A change of content alone in
            // the own breaker is not reported.
            if ((newBeSayMessageBean.ownMessageBreaker != null && oldBeSayMessageBean.ownMessageBreaker == null) ||
                (newBeSayMessageBean.ownMessageBreaker == null && oldBeSayMessageBean.ownMessageBreaker != null)
            ) {
                result = true
                val msg = messagePresenterHandler.obtainMessage(4)
                msg.obj = newBeSayMessageBean.ownMessageBreaker
                msg.sendToTarget()
            }
        } else if (oldBeSayMessageBean?.messageFlashMatch != null &&
            newBeSayMessageBean.messageFlashMatch != null
        ) {
            if ((newBeSayMessageBean.ownMessageBreaker != null && oldBeSayMessageBean.ownMessageBreaker == null) ||
                (newBeSayMessageBean.ownMessageBreaker == null && oldBeSayMessageBean.ownMessageBreaker != null)
            ) {
                result = true
                val msg = messagePresenterHandler.obtainMessage(4)
                msg.obj = newBeSayMessageBean.ownMessageBreaker
                msg.sendToTarget()
            }
        } else if (oldBeSayMessageBean?.messageQa != null &&
            newBeSayMessageBean.messageQa != null
        ) {
            if ((newBeSayMessageBean.ownMessageBreaker != null && oldBeSayMessageBean.ownMessageBreaker == null) ||
                (newBeSayMessageBean.ownMessageBreaker == null && oldBeSayMessageBean.ownMessageBreaker != null)
            ) {
                result = true
                val msg = messagePresenterHandler.obtainMessage(4)
                msg.obj = newBeSayMessageBean.ownMessageBreaker
                msg.sendToTarget()
            }
        }

        // These checks run whatever the banner family, and each one posts its own message.
        if (renewCanceledChanged(newBeSayMessageBean, oldBeSayMessageBean)) {
            result = true
            val msg = messagePresenterHandler.obtainMessage(25)
            msg.obj = newBeSayMessageBean.messageRenewCanceled
            msg.sendToTarget()
        }

        if (regardRecoverChanged(newBeSayMessageBean, oldBeSayMessageBean)) {
            result = true
            val msg = messagePresenterHandler.obtainMessage(29)
            msg.obj = newBeSayMessageBean
            msg.sendToTarget()
        }

        if (remindChanged(newBeSayMessageBean, oldBeSayMessageBean)) {
            result = true
            val msg = messagePresenterHandler.obtainMessage(27)
            msg.obj = newBeSayMessageBean
            msg.sendToTarget()
        }

        if (hasMessageChanged(newBeSayMessageBean, oldBeSayMessageBean)) {
            result = true
            val msg = messagePresenterHandler.obtainMessage(28)
            msg.obj = newBeSayMessageBean
            msg.sendToTarget()
        }

        if (qaSnapshotChanged(newBeSayMessageBean, oldBeSayMessageBean)) {
            result = true
            val msg = messagePresenterHandler.obtainMessage(26)
            msg.obj = newBeSayMessageBean
            msg.sendToTarget()
        }

        // A first save, with no old bean, or a moved match time forces persistence even if nothing
        // else changed.
        return result || oldBeSayMessageBean == null ||
            newBeSayMessageBean.matchTime != oldBeSayMessageBean.matchTime
    }

    // Requires both the feature flag and a qabranch. isQaFeatureEnabled alone ignores the session.
    private fun hasQaBranch(chatInfoBean: ChatInfoBean): Boolean {
        return isQaFeatureEnabled() && chatInfoBean.session.qabranch != null
    }

    // Treated as false when the A/B kit is null or its flag is unset.
    private fun isQaFeatureEnabled(): Boolean {
        return GalnoToApplication.getAbTestKit()?.qaSimplificationFemale == true
    }

    // Picks the last non-blank answer, then the nearest non-blank question before it, or failing
    // that the first one after it. Example: [Q1, A1, Q2, A2 blank] gives A1 at index 1 and Q1 at
    // index 0. With no usable answer the selection is empty.
    private fun selectQaSnapshot(messages: List<ShsSlimMessage>): QaSnapshotSelection {
        var answerIndex = messages.size - 1
        while (answerIndex >= 0) {
            if ("qaAnswer" == messages[answerIndex].type && isNonBlankQaMessage(messages[answerIndex])) {
                break
            }
            answerIndex--
        }
        if (answerIndex < 0) return QaSnapshotSelection(emptyList())

        var questionIndex = -1
        var i = answerIndex - 1
        while (i >= 0) {
            if ("qaQuestion" == messages[i].type && isNonBlankQaMessage(messages[i])) {
                questionIndex = i
                break
            }
            i--
        }
        if (questionIndex < 0) {
            for (j in answerIndex + 1 until messages.size) {
                if ("qaQuestion" == messages[j].type && isNonBlankQaMessage(messages[j])) {
                    questionIndex = j
                    break
                }
            }
        }

        // The question is added first when one was found, and the answer is always present.
        val selected = mutableListOf<ShsSlimMessage>()
        if (questionIndex >= 0) selected.add(messages[questionIndex])
        selected.add(messages[answerIndex])
        return QaSnapshotSelection(selected)
    }

    // Orients the message from the owner id supplied by the constructor: from == 0 means the owner
    // sent it, and any other value means the peer did. Types other than question or answer give
    // null, which mapNotNull drops.
    private fun convertQaMessage(
        sessionId: String,
        toUserId: String,
        message: ShsSlimMessage
    ): ShsMessage? {
        val side = if (message.from == 0) 0 else 1
        val ownerId = currentUserIdProvider()
        val fromUserId = if (side == 0) ownerId else toUserId
        val toUserIdFinal = if (side == 0) toUserId else ownerId
        // Used as the constructor id, but the apply block below then overwrites id with the raw
        // mid.
        val mid = resolveMessageId(message, sessionId)
        val shsMessage = when {
            "qaQuestion" == message.type -> ShsMessageQaQuestion(
                mid, sessionId, toUserId, 1, fromUserId, toUserIdFinal,
                side, message.text
            )
            "qaAnswer" == message.type -> ShsMessageQaAnswer(
                mid, sessionId, toUserId, 1, fromUserId, toUserIdFinal,
                side, message.text
            )
            else -> null
        }
        // Sets the server's mid and time on the converted message, and marks it status 12 and
        // read.
        return shsMessage?.apply {
            id = message.mid
            createTime = message.time
            status = 12
            isRead = true
        }
    }

    // Prefers a non-blank uuid, then a non-blank mid. Otherwise it derives a stable MD5 from the
    // session id, type, time and text, with null text treated as "", so repeated conversions of
    // the same record give the same id.
    private fun resolveMessageId(message: ShsSlimMessage, sessionId: String): String {
        if (message.uuid.isNotBlank()) return message.uuid
        if (message.mid.isNotBlank()) return message.mid
        return HashUtil.md5("${sessionId}-${message.type}-${message.time}-${message.text ?: ""}")
    }

    // Gives every content type 118 message the create time of the first content type 119 message.
    private fun alignCreateTimes(messages: List<ShsMessage>) {
        val anchor = messages.firstOrNull { it.contentType == 119 }
        if (anchor != null) {
            val createTime = anchor.createTime
            messages.forEach {
                if (it.contentType == 118) {
                    it.createTime = createTime
                }
            }
        }
    }

    // Newest first. On equal times, rank 0 (119) precedes rank 1 (118), and any other type comes
    // last.
    private fun sortByCreateTime(messages: List<ShsMessage>): List<ShsMessage> {
        return messages.sortedWith(
            compareByDescending<ShsMessage> { it.createTime }.thenBy { messageSortRank(it) }
        )
    }

    private fun messageSortRank(message: ShsMessage): Int {
        return when (message.contentType) {
            118 -> 1
            119 -> 0
            else -> 2
        }
    }

    // Inserts before the first message that is strictly older, so a message goes after any entries
    // with an equal time. Example: inserting 119 then 118 at time t yields [..., 119, 118, ...].
    // When nothing is older, the message is appended.
    private fun insertByCreateTime(messages: MutableList<ShsMessage>, message: ShsMessage) {
        val index = messages.indexOfFirst { it.createTime < message.createTime }
        if (index >= 0) {
            messages.add(index, message)
        } else {
            messages.add(message)
        }
    }

    // An empty or missing new list never counts as a change, even if the old bean had entries. A
    // missing old list with a non-empty new one does count. Otherwise lengths are compared, then
    // create time and content pair by pair.
    private fun regardRecoverChanged(
        newBean: BeSayMessageBean,
        oldBean: BeSayMessageBean?
    ): Boolean {
        val newList = newBean.messageRegardRecoverList
        if (newList.isNullOrEmpty()) return false
        val oldList = oldBean?.messageRegardRecoverList ?: return true
        if (oldList.size != newList.size) return true
        return newList.zip(oldList).any { (newItem, oldItem) ->
            newItem.createTime != oldItem.createTime || newItem.content != oldItem.content
        }
    }

    // Same rules as regardRecoverChanged, applied to the restart list in messageRemindList.
    private fun remindChanged(
        newBean: BeSayMessageBean,
        oldBean: BeSayMessageBean?
    ): Boolean {
        val newList = newBean.messageRemindList
        if (newList.isNullOrEmpty()) return false
        val oldList = oldBean?.messageRemindList ?: return true
        if (oldList.size != newList.size) return true
        return newList.indices.any { index ->
            oldList[index].createTime != newList[index].createTime
                || oldList[index].content != newList[index].content
        }
    }

    // A removed renew-canceled entry is not reported. A newly present one, or one whose time or
    // content differs, is reported.
    private fun renewCanceledChanged(
        newBean: BeSayMessageBean,
        oldBean: BeSayMessageBean?
    ): Boolean {
        val newMessage = newBean.messageRenewCanceled ?: return false
        val oldMessage = oldBean?.messageRenewCanceled ?: return true
        return oldMessage.createTime != newMessage.createTime
            || oldMessage.content != newMessage.content
    }

    // Returns false when the new bean has no match-type banner. Otherwise it reports a change when
    // the keys differ, including when the old bean had no key.
    private fun hasMessageChanged(
        newBean: BeSayMessageBean,
        oldBean: BeSayMessageBean?
    ): Boolean {
        val newKey = buildMatchKey(newBean) ?: return false
        val oldKey = oldBean?.let { buildMatchKey(it) }
        return newKey != oldKey
    }

    // Only the first present banner is keyed, in the order match, system, then AI match start.
    // Example: a bean with both messageMatch and messageMatchSystem yields only the "match:" key.
    private fun buildMatchKey(beSayMessageBean: BeSayMessageBean): String? {
        beSayMessageBean.messageMatch?.let {
            return "match:${it.createTime}:${it.qaSimplificationSession}"
        }
        beSayMessageBean.messageMatchSystem?.let {
            return "system:${it.createTime}:${it.content ?: ""}"
        }
        beSayMessageBean.messageDraraLixMatchStart?.let {
            return "aimatch:${it.createTime}:${beSayMessageBean.messageDraraLixGreeting?.content ?: ""}"
        }
        return null
    }

    // Null text is written as "", so a null content and an empty content give the same
    // fingerprint.
    private fun messageFingerprint(message: ShsMessage?): String? {
        return message?.let { "${it.uuid}:${it.content ?: ""}:${it.createTime}" }
    }

    // Wraps the chosen slim records, which are either empty, the answer alone, or the question and
    // then the answer.
    private data class QaSnapshotSelection(val messages: List<ShsSlimMessage>)

    companion object {
        private fun currentUserId(): String = GalnoToApplication.getSessionManager().getUserId()

        /**
         * Used when an unreadable open-notification cache is found, and by removeCachedState on
         * the background executor.
         */
        private fun deleteCacheFile(cacheName: String) {
            FileUtils.deleteFile(cacheName)
        }
    }
}
