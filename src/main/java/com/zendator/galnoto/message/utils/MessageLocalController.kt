/*
 * Builds and maintains the chat entries that are made locally for a one-to-one chat: match
 * banners, breaker prompts, restart reminders, a renew-canceled notice, a question-and-answer
 * snapshot, revoke tips and a tip asking the user to enable notifications. buildBeSayMessage turns
 * the server session in a ChatInfoBean into a BeSayMessageBean of optional slots.
 * checkBeSayMessage compares that bean with the stored one, posts codes to a
 * FriendMessagePresenterHandler and saves the bean through writeBeSayMessage. addOnInit later
 * merges the stored slots into the message list. The list-editing helpers treat the list as
 * ordered newest first, inserting each entry ahead of the first older one. Notification-tip state
 * lives in two instance fields and a JSON file, so the tip methods depend on running on the same
 * instance.
 */
package com.zendator.galnoto.message.utils

import android.text.TextUtils
import androidx.annotation.AnyThread
import androidx.annotation.WorkerThread
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.crypto.HashUtil as Md5Util
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.framework.file.GalnoToFile
import com.zendator.framework.file.GalnoToKotlinFile
import com.zendator.framework.utils.DateUtils
import com.zendator.framework.utils.StringUtils
import com.zendator.library.shslog.Logger
import com.zendator.library.storage.file.FileUtils
import com.zendator.shared.data.message.slim.ShsSlimMessage
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.db.provider.ShsMessageRevokeProvider
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageRemind
import com.zendator.galnoto.im.beans.message.ShsMessageRestart
import com.zendator.galnoto.im.beans.message.ShsMessageRevokeTip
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
import com.zendator.galnoto.im.beans.message.team.ShsMessageTeamMatch
import com.zendator.galnoto.message.beans.BeSayMessageBean
import com.zendator.galnoto.message.beans.ChatInfoBean
import com.zendator.galnoto.message.beans.MatchQaBean
import com.zendator.galnoto.message.beans.OpenNotificationBean
import com.zendator.galnoto.message.presenter.FriendMessagePresenter
import com.zendator.galnoto.tools.MessageUtils
import executor.TaskExecutor
import java.util.Random
import kotlin.math.abs

/**
 * Holds settings for one chat. targetGender is compared against the current profile's gender and
 * against 1. chatSessionId keys the per-session record of notification-tip showings.
 * currentUserIdProvider supplies the current user's id when QA history entries are built, and by
 * default it reads the application data on every call.
 */
class MessageLocalController(
    private val targetGender: Int,
    private val chatSessionId: String,
    private val currentUserIdProvider: () -> String = { GalnoToApplication.getGalnoToData().userId },
) {

    // Set by addOpenNotificationMessage when it asks for the tip without a readable stored record.
    // checkRemoveOpenNotificationMessage searches for the tip only while this is true, and clears
    // it once notifications are enabled and no tip is found.
    private var hasNotificationOpenMessage = false
    // Record last read from the notification-tip file. recordOpenNotificationMessage appends to it
    // and writes it back, creating a new record when nothing was read.
    private var openNotificationBean: OpenNotificationBean? = null

    // Rebuilds the local entries in messages before display, placing each by its timestamp: revoke
    // tips first, then the QA snapshot, the match slots, restart reminders and the renew-canceled
    // notice. With a null bean only the revoke step runs. With a null or empty sid nothing
    // changes, because revokeOnInit also returns early.
    @WorkerThread
    fun addOnInit(
        sid: String?,
        toUserId: String,
        messages: MutableList<ShsMessage>,
        beSayMessageBean: BeSayMessageBean?,
    ) {
        // Revoke tips go in first, so the later timestamp scans compare against them like any
        // other entry.
        revokeOnInit(sid, toUserId, messages)
        if (sid.isNullOrEmpty() || beSayMessageBean == null) {
            return
        }
        // Snapshot entries are removed and re-added from the bean before the match slots are
        // placed, so calling this again does not duplicate them.
        applyQaSnapshotSlots(messages, beSayMessageBean)
        // Finds the highest index whose time is at or after beSayMessageTime and inserts the slots
        // just after it. Example with times [500, 300, 100] and beSayMessageTime 200: index 2
        // holds 100, which is older, so the scan moves to index 1. There 300 is not older, so the
        // slots go in at index 2, giving 500, 300, slots, 100.
        if (beSayMessageBean.hasBeSayMessage()) {
            var handled = false
            if (messages.isNotEmpty()) {
                var index = messages.size - 1
                while (index >= 0) {
                    if (messages[index].createTime < beSayMessageBean.beSayMessageTime) {
                        // Every entry is older, so the slots go at the head. handled keeps the
                        // fallback below from inserting them a second time.
                        if (index == 0) {
                            addBeSayMsgToList(sid, toUserId, 0, messages, beSayMessageBean)
                            handled = true
                        }
                    } else {
                        addBeSayMsgToList(sid, toUserId, index + 1, messages, beSayMessageBean)
                        handled = true
                        break
                    }
                    index--
                }
            }
            // Reached only for an empty list, where the slots become the whole list.
            if (!handled) {
                addBeSayMsgToList(sid, toUserId, 0, messages, beSayMessageBean)
            }
        }

        // Runs after the match slots are in place, so reminders are positioned relative to those
        // slots as well.
        applyRemindSlots(messages, beSayMessageBean)

        // Same newest-first scan as above, keyed on renewCanceledMessageTime, inserting only the
        // renew-canceled notice.
        if (beSayMessageBean.hasRenewCanceledMessage()) {
            var handled = false
            if (messages.isNotEmpty()) {
                var index = messages.size - 1
                while (index >= 0) {
                    if (messages[index].createTime < beSayMessageBean.renewCanceledMessageTime) {
                        if (index == 0) {
                            addRenewCanceledMsgToList(0, messages, beSayMessageBean)
                            handled = true
                        }
                    } else {
                        addRenewCanceledMsgToList(index + 1, messages, beSayMessageBean)
                        handled = true
                        break
                    }
                    index--
                }
            }
            if (!handled) {
                addRenewCanceledMsgToList(0, messages, beSayMessageBean)
            }
        }
    }

    // Drops every entry with content type 118 or 119 from messages, then re-inserts the bean's
    // question and answer, either of which may be null. If the bean reports no snapshot, the list
    // is left with none.
    fun applyQaSnapshotSlots(messages: MutableList<ShsMessage>, beSayMessageBean: BeSayMessageBean) {
        messages.removeAll { isQaSnapshotMessage(it) }
        if (!beSayMessageBean.hasQaSnapshotMessage()) {
            return
        }

        addQaSnapshotMessages(
            messages,
            listOfNotNull(beSayMessageBean.messageQaQuestion, beSayMessageBean.messageQaAnswer),
        )
    }

    // Removes every ShsMessageRestart, then inserts each stored reminder after the last entry
    // whose time is at or after its own, or at the head when every entry is older. The removal
    // runs even when the bean has no reminder list, so stale reminders still go away. Example:
    // with times [900, 400], a reminder at 400 lands at index 2, after the equal entry.
    fun applyRemindSlots(messages: MutableList<ShsMessage>, beSayMessageBean: BeSayMessageBean) {
        messages.removeAll { it is ShsMessageRestart }
        val reminds = beSayMessageBean.messageRemindList ?: return
        for (remind in reminds) {
            // An empty list has nothing to compare against, so the reminder is appended, and later
            // reminders are then compared with it.
            if (messages.isEmpty()) {
                messages.add(remind)
                continue
            }
            var index = messages.size - 1
            while (index >= 0) {
                if (messages[index].createTime >= remind.createTime) {
                    messages.add(index + 1, remind)
                    break
                }
                // After the insert at 0, index drops to -1 and the loop ends, so the reminder is
                // not inserted twice.
                if (index == 0) {
                    messages.add(0, remind)
                }
                index--
            }
        }
    }

    // Derives the local slots from the server session. The first start record whose text is not
    // "2" or "5" selects which match banner is built. Every start record with text "2" becomes a
    // restart reminder, the first one with text "5" becomes the renew-canceled notice, and the QA
    // snapshot is taken last. The targetGender parameter shadows the constructor field. When no
    // selecting start record exists, no banner, breaker or hello slot is set.
    @WorkerThread
    fun buildBeSayMessage(
        sid: String,
        toUserId: String,
        chatInfoBean: ChatInfoBean,
        qa: MatchQaBean?,
        targetGender: Int,
    ): BeSayMessageBean {
        // userIsShe compares against 1, while targetIsShe is true whenever the gender differs from
        // the current profile's gender. The two can disagree, for example when both are 1.
        val userIsShe = targetGender == 1
        val targetIsShe = targetGender != AccountRuntimeServices.myProfileStore.get().user.gender
        val beSayMessage = BeSayMessageBean()
        beSayMessage.matchTime = chatInfoBean.session.matchAt
        val startIndex = indexStartMessage(chatInfoBean.session.message)
        if (startIndex >= 0) {
            val startAt = chatInfoBean.session.message[startIndex].time
            val startType = chatInfoBean.session.message[startIndex].text
            when {
                // Text "3" yields a flash-match banner. The ownMessageBreaker is added only when
                // the profile is not isShe, the other side's gender is 1, and the profile's
                // question count plus non-empty answers is below three. For example, 1 question
                // and 1 filled answer give 2, so a breaker with code 101 is created.
                !startType.isNullOrEmpty() && "3" == startType -> {
                    if (!AccountRuntimeServices.myProfileStore.get().isShe() && userIsShe) {
                        val qCount = AccountRuntimeServices.myProfileStore.get().user.quest?.size ?: 0
                        var aCount = 0
                        for (answer in AccountRuntimeServices.myProfileStore.get().user.answer) {
                            if (!TextUtils.isEmpty(answer)) aCount++
                        }
                        if (qCount + aCount < 3) {
                            val breaker = ShsMessageBreaker(
                                MessageUtils.createMessageUuid(
                                    GalnoToApplication.getGalnoToData().userId,
                                    toUserId,
                                ),
                                sid,
                                toUserId,
                                1,
                                GalnoToApplication.getGalnoToData().userId,
                                toUserId,
                                101,
                                "",
                            )
                            // One millisecond before the banner, so the breaker sorts as the older
                            // entry.
                            breaker.createTime = startAt - 1
                            beSayMessage.ownMessageBreaker = breaker
                        }
                    }
                    val message = ShsMessageFlashMatch(
                        MessageUtils.createMessageUuid(
                            GalnoToApplication.getGalnoToData().userId,
                            toUserId,
                        ),
                        sid,
                        toUserId,
                        1,
                        GalnoToApplication.getGalnoToData().userId,
                        toUserId,
                    )
                    message.createTime = startAt
                    beSayMessage.messageFlashMatch = message
                }
                // Text "4": the clap entry exists only when the session carries a signal, and the
                // banner records whether it did.
                !startType.isNullOrEmpty() && "4" == startType -> {
                    if (chatInfoBean.signal != null) {
                        val clap = ShsMessageResonateClap(
                            MessageUtils.createMessageUuid(
                                GalnoToApplication.getGalnoToData().userId,
                                toUserId,
                            ),
                            sid,
                            toUserId,
                            1,
                            GalnoToApplication.getGalnoToData().userId,
                            toUserId,
                        )
                        clap.createTime = startAt
                        clap.signal = chatInfoBean.signal
                        beSayMessage.messageResonateClap = clap
                    }

                    val message = ShsMessageResonateMatch(
                        MessageUtils.createMessageUuid(
                            GalnoToApplication.getGalnoToData().userId,
                            toUserId,
                        ),
                        sid,
                        toUserId,
                        1,
                        GalnoToApplication.getGalnoToData().userId,
                        toUserId,
                    )
                    message.createTime = startAt
                    // addBeSayMsgToList recomputes this flag from the stored clap slot when it
                    // inserts the banner.
                    message.messageClapShowed = beSayMessage.messageResonateClap != null
                    beSayMessage.messageResonateMatch = message
                }
                // Texts "7" and "8" each yield a single banner with no breaker.
                !startType.isNullOrEmpty() && "7" == startType -> {
                    val message = ShsMessageGroupMatch(
                        MessageUtils.createMessageUuid(
                            GalnoToApplication.getGalnoToData().userId,
                            toUserId,
                        ),
                        sid,
                        toUserId,
                        1,
                        GalnoToApplication.getGalnoToData().userId,
                        toUserId,
                    )
                    message.createTime = startAt

                    beSayMessage.messageGroupMatch = message
                }
                !startType.isNullOrEmpty() && "8" == startType -> {
                    val message = ShsMessagePelnoVelMatch(
                        MessageUtils.createMessageUuid(
                            GalnoToApplication.getGalnoToData().userId,
                            toUserId,
                        ),
                        sid,
                        toUserId,
                        1,
                        GalnoToApplication.getGalnoToData().userId,
                        toUserId,
                    )
                    message.createTime = startAt

                    beSayMessage.messagePelnoVelMatch = message
                }
                "" == startType -> {
                    // Only an empty, non-null text reaches this branch. Because it comes before
                    // the qa check, a present qa is ignored here.
                    buildDraraLixSlots(
                        sid = sid,
                        toUserId = toUserId,
                        chatInfoBean = chatInfoBean,
                        startIndex = startIndex,
                        matchMsgTime = startAt,
                        beSayMessageBean = beSayMessage,
                    )
                }
                // A null start text, or one not matched above, leads here when qa is non-empty.
                // The breaker rule is the same as for text "3".
                qa != null && !qa.isEmpty() -> {
                    if (!AccountRuntimeServices.myProfileStore.get().isShe() && userIsShe) {
                        val qCount = AccountRuntimeServices.myProfileStore.get().user.quest?.size ?: 0
                        var aCount = 0
                        for (answer in AccountRuntimeServices.myProfileStore.get().user.answer) {
                            if (!answer.isNullOrEmpty()) aCount++
                        }
                        if (qCount + aCount < 3) {
                            val breaker = ShsMessageBreaker(
                                MessageUtils.createMessageUuid(
                                    GalnoToApplication.getGalnoToData().userId,
                                    toUserId,
                                ),
                                sid,
                                toUserId,
                                1,
                                GalnoToApplication.getGalnoToData().userId,
                                toUserId,
                                101,
                            )
                            breaker.createTime = startAt - 1
                            beSayMessage.ownMessageBreaker = breaker
                        }
                    }

                    val message = ShsMessageQa(
                        MessageUtils.createMessageUuid(
                            GalnoToApplication.getGalnoToData().userId,
                            toUserId,
                        ),
                        sid,
                        toUserId,
                        1,
                        GalnoToApplication.getGalnoToData().userId,
                        toUserId,
                        qa,
                    )
                    message.createTime = startAt
                    beSayMessage.messageQa = message
                }
                else -> {
                    // Default banner for every other case, including a null text with no usable
                    // qa. The same breaker rule applies first.
                    if (!AccountRuntimeServices.myProfileStore.get().isShe() && userIsShe) {
                        val qCount = AccountRuntimeServices.myProfileStore.get().user.quest?.size ?: 0
                        var aCount = 0
                        for (answer in AccountRuntimeServices.myProfileStore.get().user.answer) {
                            if (!answer.isNullOrEmpty()) aCount++
                        }
                        if (qCount + aCount < 3) {
                            val breaker = ShsMessageBreaker(
                                MessageUtils.createMessageUuid(
                                    GalnoToApplication.getGalnoToData().userId,
                                    toUserId,
                                ),
                                sid,
                                toUserId,
                                1,
                                GalnoToApplication.getGalnoToData().userId,
                                toUserId,
                                101,
                                "",
                            )
                            breaker.createTime = startAt - 1
                            beSayMessage.ownMessageBreaker = breaker
                        }
                    }
                    // With the QA simplification flag on and a qabranch present, a system banner
                    // with the qa_message_start text replaces the plain match banner.
                    if (isQaSimplificationFemaleSession(chatInfoBean)) {
                        val systemMatch = ShsMessageRenriToStart(
                            MessageUtils.createMessageUuid(
                                GalnoToApplication.getGalnoToData().userId,
                                toUserId,
                            ),
                            sid,
                            toUserId,
                            1,
                            GalnoToApplication.getGalnoToData().userId,
                            toUserId,
                        )
                        systemMatch.createTime = startAt
                        systemMatch.content = GalnoToApplication.getInstance().getString(R.string.qa_message_start)
                        beSayMessage.messageMatchSystem = systemMatch
                    } else {
                        val match = ShsMessageMatch(
                            MessageUtils.createMessageUuid(
                                GalnoToApplication.getGalnoToData().userId,
                                toUserId,
                            ),
                            sid,
                            toUserId,
                            1,
                            GalnoToApplication.getGalnoToData().userId,
                            toUserId,
                        )
                        match.createTime = startAt
                        match.qaSimplificationSession = chatInfoBean.session.qabranch != null
                        beSayMessage.messageMatch = match
                    }
                    // The other side's iceBreaker is shown only outside a qabranch session, when
                    // userIsShe and the text is non-empty. It is placed one millisecond after the
                    // banner.
                    if (userIsShe && chatInfoBean.session.qabranch == null) {
                        val iceBreaker = chatInfoBean.user.iceBreaker
                        if (!iceBreaker.isNullOrEmpty()) {
                            val message = ShsMessageBreaker(
                                MessageUtils.createMessageUuid(
                                    GalnoToApplication.getGalnoToData().userId,
                                    toUserId,
                                ),
                                sid,
                                toUserId,
                                1,
                                GalnoToApplication.getGalnoToData().userId,
                                toUserId,
                                102,
                                chatInfoBean.user.iceBreaker,
                            )
                            message.createTime = startAt + 1
                            message.content = "←用这个话题来跟她聊天吧。"
                            beSayMessage.targetMessageBreaker = message
                        }
                    }
                    // A hello entry carrying the start text and the profile's skipWords is added
                    // only outside a qabranch session, when targetIsShe and the start text is
                    // non-empty. It is placed two milliseconds after the banner, so the offsets
                    // -1, +1 and +2 keep these entries in a fixed time order.
                    if (chatInfoBean.session.qabranch == null) {
                        if (targetIsShe) {
                            if (!startType.isNullOrEmpty()) {
                                val message = ShsMessageHello(
                                    MessageUtils.createMessageUuid(
                                        GalnoToApplication.getGalnoToData().userId,
                                        toUserId,
                                    ),
                                    sid,
                                    toUserId,
                                    1,
                                    GalnoToApplication.getGalnoToData().userId,
                                    toUserId,
                                    AccountRuntimeServices.myProfileStore.get().skipWords,
                                )
                                message.createTime = startAt + 2
                                message.content = startType
                                beSayMessage.messageHello = message
                            }
                        }
                    }
                }
            }
        }

        // Every start record with text "2" becomes a restart reminder. from 0 marks one sent by
        // the current user; otherwise the wording follows userIsShe.
        val startMsg = chatInfoBean.session.message.filter {
            "start" == it.type && "2" == it.text
        }

        if (startMsg.isNotEmpty()) {
            val shsMessageRemindList = mutableListOf<ShsMessageRestart>()
            startMsg.forEach { shsSlimMessage ->
                val content = when {
                    shsSlimMessage.from == 0 -> {
                        "你已重启了匹配"
                    }
                    userIsShe -> {
                        "她已重启了匹配"
                    }
                    else -> {
                        "他已重启了匹配"
                    }
                }
                val message = ShsMessageRestart(
                    MessageUtils.createMessageUuid(
                        GalnoToApplication.getGalnoToData().userId,
                        toUserId,
                    ),
                    sid,
                    toUserId,
                    1,
                    GalnoToApplication.getGalnoToData().userId,
                    toUserId,
                )
                message.createTime = shsSlimMessage.time
                message.content = content
                shsMessageRemindList.add(message)
            }
            beSayMessage.messageRemindList = shsMessageRemindList
        }
        // Only the first start record with text "5" is used. from 0 selects the wording for the
        // current user; otherwise the text names the other side through
        // StringUtils.getGenderText(targetGender).
        for (index in chatInfoBean.session.message.indices) {
            if ("start" == chatInfoBean.session.message[index].type && "5" == chatInfoBean.session.message[index].text) {
                val content = if (chatInfoBean.session.message[index].from == 0)
                    "匹配已被恢复，可以继续聊天啦"
                else
                    String.format("%s不小心删除了会话，已恢复成功", StringUtils.getGenderText(targetGender))

                val message = ShsMessageRemind(
                    MessageUtils.createMessageUuid(
                        GalnoToApplication.getGalnoToData().userId,
                        toUserId,
                    ),
                    sid,
                    toUserId,
                    1,
                    GalnoToApplication.getGalnoToData().userId,
                    toUserId,
                )
                message.createTime = chatInfoBean.session.message[index].time
                message.content = content
                beSayMessage.messageRenewCanceled = message
                break
            }
        }
        // Runs after all other slots and may leave both snapshot slots null.
        buildQaSnapshotSlots(sid, toUserId, chatInfoBean, beSayMessage)
        return beSayMessage
    }

    // Compares a freshly built bean with the stored one and posts presenter codes for each
    // difference. The new bean is written to disk when anything changed, when nothing was stored,
    // or when matchTime differs. Breaker changes are checked only in the first of the match,
    // flash-match and qa branches whose slot is present in both beans.
    @WorkerThread
    fun checkBeSayMessage(
        toUserId: String,
        newBeSayMessageBean: BeSayMessageBean,
        existBeSayMessageBean: BeSayMessageBean?,
        messagePresenterHandler: FriendMessagePresenter.FriendMessagePresenterHandler,
    ) {
        var messageNeedWrite = false
        if (existBeSayMessageBean?.messageMatch != null && newBeSayMessageBean.messageMatch != null) {
            // An ice breaker that appears posts 15 with the new entry, one that disappears posts
            // 16, and a changed icebreaker text posts 3 after copying the new text into the stored
            // bean.
            if (existBeSayMessageBean.targetMessageBreaker == null && newBeSayMessageBean.targetMessageBreaker != null) {
                val breakerMessage = messagePresenterHandler.obtainMessage(15)
                breakerMessage.obj = newBeSayMessageBean.targetMessageBreaker
                breakerMessage.sendToTarget()
                messageNeedWrite = true
            } else if (existBeSayMessageBean.targetMessageBreaker != null && newBeSayMessageBean.targetMessageBreaker == null) {
                val breakerMessage = messagePresenterHandler.obtainMessage(16)
                breakerMessage.sendToTarget()
                messageNeedWrite = true
            } else if (existBeSayMessageBean.targetMessageBreaker != null && newBeSayMessageBean.targetMessageBreaker != null) {
                // A null or empty stored icebreaker is replaced with an empty string before the
                // comparison.
                val oldIcebreaker =
                    if (existBeSayMessageBean.targetMessageBreaker!!.icebreaker.isNullOrEmpty()) "" else existBeSayMessageBean.targetMessageBreaker!!.icebreaker!!
                if (oldIcebreaker != newBeSayMessageBean.targetMessageBreaker!!.icebreaker) {
                    existBeSayMessageBean.targetMessageBreaker!!.icebreaker = newBeSayMessageBean.targetMessageBreaker!!.icebreaker
                    val breakerMessage = messagePresenterHandler.obtainMessage(3)
                    breakerMessage.sendToTarget()
                    messageNeedWrite = true
                }
            }
            // A breaker that appears and one that disappears both post code 4 with the new bean's
            // breaker as obj, which is null when it disappeared.
            if (newBeSayMessageBean.ownMessageBreaker != null && existBeSayMessageBean.ownMessageBreaker == null) {
                val breakerMessage = messagePresenterHandler.obtainMessage(4)
                breakerMessage.obj = newBeSayMessageBean.ownMessageBreaker
                breakerMessage.sendToTarget()
                messageNeedWrite = true
            } else if (newBeSayMessageBean.ownMessageBreaker == null && existBeSayMessageBean.ownMessageBreaker != null) {
                val breakerMessage = messagePresenterHandler.obtainMessage(4)
                breakerMessage.obj = newBeSayMessageBean.ownMessageBreaker
                breakerMessage.sendToTarget()
                messageNeedWrite = true
            }
        } else if (existBeSayMessageBean?.messageFlashMatch != null && newBeSayMessageBean.messageFlashMatch != null) {
            if (newBeSayMessageBean.ownMessageBreaker != null && existBeSayMessageBean.ownMessageBreaker == null) {
                val breakerMessage = messagePresenterHandler.obtainMessage(4)
                breakerMessage.obj = newBeSayMessageBean.ownMessageBreaker
                breakerMessage.sendToTarget()
                messageNeedWrite = true
            } else if (newBeSayMessageBean.ownMessageBreaker == null && existBeSayMessageBean.ownMessageBreaker != null) {
                val breakerMessage = messagePresenterHandler.obtainMessage(4)
                breakerMessage.obj = newBeSayMessageBean.ownMessageBreaker
                breakerMessage.sendToTarget()
                messageNeedWrite = true
            }
        } else if (existBeSayMessageBean?.messageQa != null && newBeSayMessageBean.messageQa != null) {
            if (newBeSayMessageBean.ownMessageBreaker != null && existBeSayMessageBean.ownMessageBreaker == null) {
                val breakerMessage = messagePresenterHandler.obtainMessage(4)
                breakerMessage.obj = newBeSayMessageBean.ownMessageBreaker
                breakerMessage.sendToTarget()
                messageNeedWrite = true
            } else if (newBeSayMessageBean.ownMessageBreaker == null && existBeSayMessageBean.ownMessageBreaker != null) {
                val breakerMessage = messagePresenterHandler.obtainMessage(4)
                breakerMessage.obj = newBeSayMessageBean.ownMessageBreaker
                breakerMessage.sendToTarget()
                messageNeedWrite = true
            }
        }

        // These four checks run whichever banner branch matched. Each posts its own code (25, 27,
        // 28, 26) and marks the bean for writing.
        if (renewCanceledMessageChanged(newBeSayMessageBean, existBeSayMessageBean)) {
            val breakerMessage = messagePresenterHandler.obtainMessage(25)
            breakerMessage.obj = newBeSayMessageBean.messageRenewCanceled
            breakerMessage.sendToTarget()
            messageNeedWrite = true
        }
        if (remindMessageChanged(newBeSayMessageBean, existBeSayMessageBean)) {
            val breakerMessage = messagePresenterHandler.obtainMessage(27)
            breakerMessage.obj = newBeSayMessageBean
            breakerMessage.sendToTarget()
            messageNeedWrite = true
        }
        if (matchMessageChanged(newBeSayMessageBean, existBeSayMessageBean)) {
            val breakerMessage = messagePresenterHandler.obtainMessage(28)
            breakerMessage.obj = newBeSayMessageBean
            breakerMessage.sendToTarget()
            messageNeedWrite = true
        }
        if (qaSnapshotSlotsChanged(newBeSayMessageBean, existBeSayMessageBean)) {
            val breakerMessage = messagePresenterHandler.obtainMessage(26)
            breakerMessage.obj = newBeSayMessageBean
            breakerMessage.sendToTarget()
            messageNeedWrite = true
        }
        // A missing stored bean or a new matchTime forces a write even when no code was posted.
        if (existBeSayMessageBean == null || newBeSayMessageBean.matchTime != existBeSayMessageBean.matchTime) {
            messageNeedWrite = true
        }

        // The new bean is written, not the stored one that was changed above.
        if (messageNeedWrite) {
            writeBeSayMessage(toUserId, newBeSayMessageBean)
        }
    }

    // Returns false as soon as one server message has no local counterpart, matched either by an
    // id equal to its mid or by creation times less than 3000 ms apart. QA records, aimatching
    // records and records with an empty mid are skipped, and an empty server list returns true.
    // Example: a server time of 12500 against a local entry at 10000 differs by 2500, so it counts
    // as present.
    fun checkLocalMessageWithChatInfo(
        localMessages: MutableList<ShsMessage>,
        messages: List<ShsSlimMessage>,
    ): Boolean {
        if (messages.isNotEmpty()) {
            val currentTime = System.currentTimeMillis()
            for (message in messages) {
                if (isQaSnapshotMessage(message)) {
                    continue
                }
                if ("aimatching" == message.type) {
                    continue
                }
                // Messages older than 365 days are not checked
                if (currentTime - message.time > 31536000000L) {
                    continue
                }
                if (message.mid.isNotEmpty()) {
                    val localMessage = localMessages.firstOrNull {
                        // The time test can match any local entry inside the window, not only the
                        // one with the same id.
                        message.mid == it.id || abs(message.time - it.createTime) < 3000
                    }
                    if (localMessage == null) {
                        return false
                    }
                }
            }
        }
        return true
    }

    // Returns the index the notification tip was removed from, or -1. The tip is searched for only
    // while hasNotificationOpenMessage is set and notifications are now enabled. The flag is
    // cleared only when no tip is found, so after a removal the next call searches again.
    fun checkRemoveOpenNotificationMessage(messages: MutableList<ShsMessage>): Int {
        if (hasNotificationOpenMessage) {
            val isNotifyOpen = NotificationManagerCompat.from(GalnoToApplication.getInstance()).areNotificationsEnabled()
            if (isNotifyOpen) {
                val removeMessage = messages.withIndex().firstOrNull {
                    it.value is ShsMessageTip && (it.value as ShsMessageTip).action == "tip_action_notification"
                }
                removeMessage?.let {
                    messages.remove(it.value)
                    return it.index
                }
                hasNotificationOpenMessage = false
            }
        }
        return -1
    }

    // Index of the first start record whose text is neither "2" nor "5", the two values
    // buildBeSayMessage handles separately. Returns -1 when there is no such record, including for
    // an empty list.
    fun indexStartMessage(message: List<ShsSlimMessage>): Int {
        for (index in message.indices) {
            if ("start" == message[index].type && "2" != message[index].text && "5" != message[index].text) {
                return index
            }
        }
        return -1
    }

    // Decides whether to show the enable-notifications tip: only on an initial unread load, with
    // notifications disabled and chatMessageSize from 10 through 40. An empty file path returns
    // true straight away. Otherwise the stored record limits the tip: 15 recorded showings stop it
    // for good, three showings today stop it for the day, and this session must not have seen it
    // yesterday or today.
    fun addOpenNotificationMessage(initUnRead: Boolean, chatMessageSize: Int, chatSessionId: String): Boolean {
        if (initUnRead) {
            val isNotifyOpen = NotificationManagerCompat.from(GalnoToApplication.getInstance()).areNotificationsEnabled()
            if (!isNotifyOpen && 10 <= chatMessageSize && chatMessageSize < 41) {
                val messageOpenNotificationPath = GalnoToApplication.getInstance().fileBrowser.getMessageOpenNotification()
                if (messageOpenNotificationPath.isEmpty()) {
                    return true
                }
                try {
                    openNotificationBean = GalnoToKotlinFile.readJson(messageOpenNotificationPath, OpenNotificationBean::class.java)
                    openNotificationBean?.also {
                        var addTipList = true
                        val timeListSize = it.timeList?.size ?: 0
                        // timeList holds day starts appended in order, so if the entry three from
                        // the end equals today, the last three are all today. Example: [d1, today,
                        // today, today] has size 4, index 1 equals today, so no tip is shown.
                        if (timeListSize >= 15) {
                            addTipList = false
                        } else if (timeListSize >= 3 && it.timeList!![timeListSize - 3] == DateUtils.getTodayStart()) {
                            addTipList = false
                        }
                        var addTipUser = true
                        // Both values are day starts, so a difference of exactly 86400000 ms
                        // (yesterday) fails the strict test, while a record from two days ago
                        // passes.
                        if (!it.userTime.isNullOrEmpty() && it.userTime!!.containsKey(chatSessionId)) {
                            addTipUser = DateUtils.getTodayStart() - it.userTime!![chatSessionId]!! > 86400000L
                        }
                        // Returning here leaves hasNotificationOpenMessage unchanged. The flag is
                        // set below only when no record could be read.
                        return addTipList && addTipUser
                    }
                } catch (e: Exception) {
                    // A record that cannot be read is deleted, so the next call starts with an
                    // empty history.
                    FileUtils.deleteFile(messageOpenNotificationPath)
                }
                hasNotificationOpenMessage = true
                return true
            }
        }
        return false
    }

    // Posts at most one tip per call, taking the first case that holds. Code 110 is posted for
    // face state 3 with hasInviteFaceDetectAndRemove. Code 111 is posted for the notification tip
    // when the genders differ. Code 114 is posted with a random topic suggestion.
    @WorkerThread
    fun addTipForOpenMessage(
        initUnRead: Boolean,
        chatMessageSize: Int,
        messages: List<ShsMessage>,
        showHelloSticker: Boolean,
        isProbationTime: Boolean,
        isOutTime: Boolean,
        faceState: Int?,
        hasInviteFaceDetectAndRemove: Boolean,
        notify: Boolean,
        dirtyWord: Boolean,
        unreadPost: Boolean?,
        isStar: Boolean,
        chatInfo: ChatInfoBean?,
        handler: FriendMessagePresenter.FriendMessagePresenterHandler,
    ) {
        when {
            faceState == 3 && hasInviteFaceDetectAndRemove -> {
                val critical = handler.obtainMessage(110)
                critical.sendToTarget()
            }
            // addOpenNotificationMessage is evaluated only when the gender test passes. The
            // showing is recorded before posting, so it counts toward the daily and total limits.
            AccountRuntimeServices.myProfileStore.get().user.gender != targetGender && addOpenNotificationMessage(initUnRead, chatMessageSize, chatSessionId) -> {
                recordOpenNotificationMessage()
                val critical = handler.obtainMessage(111)
                critical.sendToTarget()
            }
            messages.isNotEmpty() && checkTipForOpenMessage(chatMessageSize, messages) -> {
                val topicSuggest = loadTopicSuggest(targetGender)
                if (topicSuggest.isNotEmpty()) {
                    // nextInt is bounded by the list size, which the check above keeps positive.
                    val pos = Random().nextInt(topicSuggest.size)
                    val message = handler.obtainMessage(114)
                    message.obj = topicSuggest[pos]
                    message.sendToTarget()
                }
            }
        }
    }

    // Reads the female list when gender is 1 and the male list otherwise. A missing path or a
    // parse failure yields an empty list, and a file that fails to parse is deleted.
    private fun loadTopicSuggest(gender: Int): List<String> {
        val array = mutableListOf<String>()
        val topicSuggestPath: String?
        topicSuggestPath = if (gender == 1) {
            GalnoToApplication.getInstance().fileBrowser.getSourceFileName("topicSuggestFemale")
        } else {
            GalnoToApplication.getInstance().fileBrowser.getSourceFileName("topicSuggestMale")
        }
        if (!topicSuggestPath.isNullOrEmpty()) {
            try {
                GalnoToFile.readArray(topicSuggestPath, String::class.java)?.also {
                    if (it.isNotEmpty()) {
                        array.addAll(it)
                    }
                }
            } catch (e: Exception) {
                FileUtils.deleteFile(topicSuggestPath)
            }
        }
        return array
    }

    // True when the newest entry is not the viscosity-descent tip, DateUtils.timeDifferentInDelay
    // returns false for its time, now and a 259200000 ms (three-day) window, and chatMessageSize
    // is at least 5.
    private fun checkTipForOpenMessage(chatMessageSize: Int, messages: List<ShsMessage>): Boolean {
        if (messages.isNotEmpty()) {
            if (messages[0] is ShsMessageTip) {
                if ("tip_action_viscosity_descent" == (messages[0] as ShsMessageTip).action) {
                    return false
                }
            }
            val isInTime = DateUtils.timeDifferentInDelay(messages[0].createTime, System.currentTimeMillis(), 259200000L)
            if (!isInTime && chatMessageSize >= 5) {
                return true
            }
        }
        return false
    }

    // Inserts every non-null slot at the same position, so each insertion pushes the earlier ones
    // one step further. The final order from position is therefore the reverse of the order below,
    // starting with the QA tip and ending with ownMessageBreaker. A position at or past the end
    // appends instead, which also avoids an out-of-range add.
    @AnyThread
    fun addBeSayMsgToList(
        sid: String,
        toUserId: String,
        position: Int,
        messages: MutableList<ShsMessage>,
        beSayMessageBean: BeSayMessageBean,
    ) {
        beSayMessageBean.ownMessageBreaker?.also {
            if (position < messages.size) {
                messages.add(position, it)
            } else {
                messages.add(it)
            }
        }

        beSayMessageBean.messageMatch?.also {
            if (position < messages.size) {
                messages.add(position, it)
            } else {
                messages.add(it)
            }
        }

        beSayMessageBean.messageMatchSystem?.also {
            if (position < messages.size) {
                messages.add(position, it)
            } else {
                messages.add(it)
            }
        }

        beSayMessageBean.messageDraraLixGreeting?.also {
            if (position < messages.size) {
                messages.add(position, it)
            } else {
                messages.add(it)
            }
        }

        beSayMessageBean.messageDraraLixMatchStart?.also {
            if (position < messages.size) {
                messages.add(position, it)
            } else {
                messages.add(it)
            }
        }

        beSayMessageBean.messageHello?.also {
            if (position < messages.size) {
                messages.add(position, it)
            } else {
                messages.add(it)
            }
        }

        beSayMessageBean.targetMessageBreaker?.also {
            if (position < messages.size) {
                messages.add(position, it)
            } else {
                messages.add(it)
            }
        }

        beSayMessageBean.messageFlashMatch?.also {
            if (position < messages.size) {
                messages.add(position, it)
            } else {
                messages.add(it)
            }
        }

        beSayMessageBean.messageResonateClap?.also {
            if (position < messages.size) {
                messages.add(position, it)
            } else {
                messages.add(it)
            }
        }

        beSayMessageBean.messageResonateMatch?.also {
            // The clap flag is recomputed from the stored slot at insertion time.
            it.messageClapShowed = beSayMessageBean.messageResonateClap != null
            if (position < messages.size) {
                messages.add(position, it)
            } else {
                messages.add(it)
            }
        }

        beSayMessageBean.messageGroupMatch?.also {
            if (position < messages.size) {
                messages.add(position, it)
            } else {
                messages.add(it)
            }
        }

        beSayMessageBean.messagePelnoVelMatch?.also {
            if (position < messages.size) {
                messages.add(position, it)
            } else {
                messages.add(it)
            }
        }

        beSayMessageBean.messageTeamMatch?.also {
            if (position < messages.size) {
                messages.add(position, it)
            } else {
                messages.add(it)
            }
        }

        beSayMessageBean.messageQa?.also {
            if (position < messages.size) {
                messages.add(position, it)
            } else {
                messages.add(it)
            }
        }
        // The qa slot also gets a QA tip one millisecond after it, with a new uuid on every call.
        beSayMessageBean.messageQa?.also {
            val breakerTip = ShsMessageQaTip(
                MessageUtils.createMessageUuid(GalnoToApplication.getGalnoToData().userId, toUserId),
                sid,
                toUserId,
                1,
                GalnoToApplication.getGalnoToData().userId,
                toUserId,
            )
            breakerTip.createTime = it.createTime + 1
            breakerTip.content = ""
            if (position < messages.size) {
                messages.add(position, breakerTip)
            } else {
                messages.add(breakerTip)
            }
        }
    }

    // Turns a server qaQuestion or qaAnswer record into a local entry and returns null for any
    // other type. A from value other than 0 marks the other side as sender: the from and to ids
    // are swapped and the direction argument becomes 1. The result takes mid as its id, the server
    // time and status 12, and is marked read.
    private fun buildHistoryQaMessage(sid: String, toUserId: String, slimMessage: ShsSlimMessage): ShsMessage? {
        val isFromShe = slimMessage.from != 0
        val currentUserId = currentUserIdProvider()
        val fromUserIdHistory = if (isFromShe) toUserId else currentUserId
        val toUserIdHistory = if (isFromShe) currentUserId else toUserId
        val uuid = stableLocalUuid(slimMessage, sid)
        val message = when (slimMessage.type) {
            "qaQuestion" -> ShsMessageQaQuestion(
                uuid,
                sid,
                toUserId,
                1,
                fromUserIdHistory,
                toUserIdHistory,
                if (isFromShe) 1 else 0,
                slimMessage.text,
            )
            "qaAnswer" -> ShsMessageQaAnswer(
                uuid,
                sid,
                toUserId,
                1,
                fromUserIdHistory,
                toUserIdHistory,
                if (isFromShe) 1 else 0,
                slimMessage.text,
            )
            else -> null
        }
        return message?.apply {
            this.id = slimMessage.mid
            this.createTime = slimMessage.time
            this.status = 12
            this.isRead = true
        }
    }

    // Skipped when the QA simplification flag is on and the session has no qabranch. Otherwise the
    // selected answer and its question become the snapshot slots, with the question's time moved
    // to the answer's. When the selection holds no answered entry, both slots stay unset.
    private fun buildQaSnapshotSlots(
        sid: String,
        toUserId: String,
        chatInfoBean: ChatInfoBean,
        beSayMessageBean: BeSayMessageBean,
    ) {
        if (isQaSimplificationFemale() && chatInfoBean.session.qabranch == null) {
            return
        }
        val snapshot = qaSnapshotSelectionForDisplay(chatInfoBean.session.message)
        if (snapshot.messages.isEmpty() || snapshot.messages.none { it.isAnsweredQaSnapshot() }) {
            return
        }
        val qaMessages = snapshot.messages
            .mapNotNull { buildHistoryQaMessage(sid, toUserId, it) }
            .toMutableList()
        alignQaQuestionTimeToAnswer(qaMessages)
        beSayMessageBean.messageQaQuestion = qaMessages.firstOrNull { it is ShsMessageQaQuestion } as ShsMessageQaQuestion?
        beSayMessageBean.messageQaAnswer = qaMessages.firstOrNull { it is ShsMessageQaAnswer } as ShsMessageQaAnswer?
    }

    // Builds the DraraLix start entry at the match time. A greeting is added when the record right
    // after the start record is of type aimatching with non-empty text. getOrNull covers a start
    // record at the end of the list.
    private fun buildDraraLixSlots(
        sid: String,
        toUserId: String,
        chatInfoBean: ChatInfoBean,
        startIndex: Int,
        matchMsgTime: Long,
        beSayMessageBean: BeSayMessageBean,
    ) {
        val context = GalnoToApplication.getInstance()
        val matchStart = ShsMessageDraraLixMatchStart(
            MessageUtils.createMessageUuid(GalnoToApplication.getGalnoToData().userId, toUserId),
            sid,
            toUserId,
            1,
            GalnoToApplication.getGalnoToData().userId,
            toUserId,
            context.getString(R.string.aimatching_start_desc),
            ContextCompat.getColor(context, R.color.lemon),
        )
        matchStart.createTime = matchMsgTime
        matchStart.content = "在她说专属牵线官的撮合下，你们匹配成功啦"
        beSayMessageBean.messageDraraLixMatchStart = matchStart

        val greetingMessage = chatInfoBean.session.message.getOrNull(startIndex + 1)
        if (greetingMessage?.type == "aimatching" && !greetingMessage.text.isNullOrEmpty()) {
            val greeting = ShsMessageDraraLixGreeting(
                MessageUtils.createMessageUuid(GalnoToApplication.getGalnoToData().userId, toUserId),
                sid,
                toUserId,
                1,
                GalnoToApplication.getGalnoToData().userId,
                toUserId,
            )
            greeting.createTime = matchMsgTime
            greeting.content = greetingMessage.text
            beSayMessageBean.messageDraraLixGreeting = greeting
        }
    }

    // The uuid has to stay the same across rebuilds because qaSnapshotSignature includes it. A
    // server uuid is preferred, then mid, then an MD5 of sid, type, time and text, with a null
    // text hashed as empty.
    private fun stableLocalUuid(message: ShsSlimMessage, sid: String): String {
        return when {
            message.uuid.isNotBlank() -> message.uuid
            message.mid.isNotBlank() -> message.mid
            else -> Md5Util.stringToMD5(sid + message.type + message.time + (message.text ?: ""))
        }
    }

    // Merges the stored revoke tips for this session into messages and flags replies that quote a
    // revoked message. Nothing happens for an empty sid or when the query returns null.
    @WorkerThread
    fun revokeOnInit(
        sid: String?,
        toUserId: String,
        messages: MutableList<ShsMessage>,
    ) {
        if (sid.isNullOrEmpty()) return
        val dao = ShsMessageRevokeProvider.getShsMessageRevokeProvider
        val tipDao = GalnoToApplication.getInstance().database
        val tips: List<ShsMessageRevokeTip>? = dao.queryDraft(tipDao, sid, toUserId)
        val builder = StringBuilder()
        // Collects the loaded ids for the log line only.
        tips?.forEach { it ->
            builder.append("${it.id} ,")
        }
        if (builder.isNotEmpty()) {
            Logger.i("sim_recalled", "load db recalled $builder")
        }
        tips ?: return
        if (tips.isNotEmpty()) {
            val recallIds = mutableListOf<String>()
            // index is a cursor that only moves forward, so each tip is searched for from just
            // after the previous one. This places tips correctly when they arrive in the same
            // newest-first order as the list.
            var index = 0
            for (tip in tips) {
                if (!tip.id.isNullOrEmpty()) {
                    recallIds += tip.id!!
                }
                var handled = false
                for (message_index in index until messages.size) {
                    // Skips entries newer than the tip. The first entry at or before the tip's
                    // time is where the tip goes.
                    if (tip.createTime < messages[message_index].createTime) continue
                    handled = true
                    // When that entry already has the tip's id, nothing is inserted, but the
                    // cursor still advances.
                    if (tip.id != messages[message_index].id) {
                        // revokeContent is kept only for ids listed in the session cache's
                        // revokeMessageIdList.
                        if (!GalnoToApplication.getAppRunCache().sessionCache.revokeMessageIdList.contains(tip.id)) {
                            tip.revokeContent = null
                        }
                        messages.add(message_index, tip)
                    }
                    // After an insert at message_index, the original entry sits at message_index +
                    // 1, which becomes the next starting point.
                    index = message_index + 1
                    break
                }
                // No entry is old enough, so the tip is appended and the cursor moves to the end.
                if (!handled) {
                    if (!GalnoToApplication.getAppRunCache().sessionCache.revokeMessageIdList.contains(tip.id)) {
                        tip.revokeContent = null
                    }
                    messages.add(tip)
                    index = messages.size
                }
            }
            // Returns when the cursor never moved or no tip had an id.
            if (index <= 0 || recallIds.isEmpty()) return
            // Mark replies that quote a revoked message
            val end = index.coerceAtMost(messages.size - 1)
            for (i in 0..end) {
                val item = messages[i]
                if (item is ShsMessageReply && item.mid in recallIds) {
                    item.localExtension["message_local_revoke"] = true
                }
            }
        }
    }

    // Appends today's start to the showing list, stamps this chatSessionId with it, and writes the
    // whole record to the file. If nothing was read earlier, a new record replaces the file's
    // contents.
    fun recordOpenNotificationMessage() {
        if (openNotificationBean == null) {
            openNotificationBean = OpenNotificationBean()
        }
        openNotificationBean!!.also {
            if (null == it.timeList) {
                it.timeList = mutableListOf()
            }
            it.timeList!!.add(DateUtils.getTodayStart())
            if (null == it.userTime) {
                it.userTime = mutableMapOf()
            }
            it.userTime!![chatSessionId] = DateUtils.getTodayStart()
            val messageOpenNotificationPath = GalnoToApplication.getInstance().fileBrowser.getMessageOpenNotification()
            GalnoToKotlinFile.writeJson(messageOpenNotificationPath, it)
        }
    }

    // The file name is the MD5 of toUserId, joined directly onto the local message directory path.
    // An empty id writes nothing.
    fun writeBeSayMessage(toUserId: String, beSayMessageBean: BeSayMessageBean) {
        if (toUserId.isNotEmpty()) {
            val messagePath = "${GalnoToApplication.getInstance().fileBrowser.getLocalMessagePath()}${Md5Util.stringToMD5(toUserId)}"
            GalnoToKotlinFile.writeJsonWithVersion(messagePath, beSayMessageBean)
        }
    }

    // Uses the same path rule as writeBeSayMessage. The delete runs asynchronously on
    // TaskExecutor, so the file may still exist when this returns.
    fun deleteBeSayMessage(toUserId: String) {
        if (toUserId.isNotEmpty()) {
            val messagePath = "${GalnoToApplication.getInstance().fileBrowser.getLocalMessagePath()}${Md5Util.stringToMD5(toUserId)}"
            TaskExecutor.getInstance().execute {
                FileUtils.deleteFile(messagePath)
            }
        }
    }

    // Picks the last displayable answer and its nearest question, preferring one before the answer
    private fun qaSnapshotSelectionForDisplay(
        slimMessages: List<ShsSlimMessage>,
    ): QaSnapshotSelection {
        // Example: with types [Q1, A1, Q2, A2] and A2 blank, A1 and Q1 are selected. With [A1, Q1]
        // there is no earlier question, so the later Q1 is taken. The result lists the question
        // first when there is one.
        val answerIndex = slimMessages.indices.lastOrNull {
            val msg = slimMessages[it]
            msg.type == "qaAnswer" && isQaSnapshotMessageForDisplay(msg)
        } ?: return QaSnapshotSelection(emptyList())

        val precedingQuestionIndex = (answerIndex - 1 downTo 0).firstOrNull {
            val msg = slimMessages[it]
            msg.type == "qaQuestion" && isQaSnapshotMessageForDisplay(msg)
        }

        val questionIndex = precedingQuestionIndex
            ?: (answerIndex + 1 until slimMessages.size).firstOrNull {
                val msg = slimMessages[it]
                msg.type == "qaQuestion" && isQaSnapshotMessageForDisplay(msg)
            }

        return QaSnapshotSelection(
            messages = buildList {
                questionIndex?.let { add(slimMessages[it]) }
                add(slimMessages[answerIndex])
            },
        )
    }

    // A null test kit counts as the flag being off.
    private fun isQaSimplificationFemale(): Boolean {
        return GalnoToApplication.getAbTestKit()?.qaSimplificationFemale == true
    }

    // True only when the flag is on and the session has a qabranch.
    private fun isQaSimplificationFemaleSession(chatInfoBean: ChatInfoBean): Boolean {
        return isQaSimplificationFemale() && chatInfoBean.session.qabranch != null
    }

    // Sets the time of every content type 118 entry to that of the first content type 119 entry.
    // With no 119 entry nothing changes.
    private fun alignQaQuestionTimeToAnswer(qaMessages: List<ShsMessage>) {
        val answer = qaMessages.firstOrNull { it.contentType == 119 } ?: return
        val answerTime = answer.createTime
        qaMessages.forEach { message ->
            if (message.contentType == 118) {
                message.createTime = answerTime
            }
        }
    }

    // Inserts the pair in the order from qaSnapshotMessagesForStorage, so at equal times the 119
    // entry ends up before the 118 entry in the list.
    private fun addQaSnapshotMessages(
        messages: MutableList<ShsMessage>,
        qaMessages: List<ShsMessage>,
    ) {
        alignQaQuestionTimeToAnswer(qaMessages)
        qaSnapshotMessagesForStorage(qaMessages)
            .forEach { message ->
                addQaSnapshotMessage(messages, message)
            }
    }

    // Newest first, with ties ordered 119, then 118, then anything else.
    private fun qaSnapshotMessagesForStorage(qaMessages: List<ShsMessage>): List<ShsMessage> {
        return qaMessages.sortedWith(compareByDescending<ShsMessage> { it.createTime }.thenBy { qaSnapshotSameTimeOrder(it) })
    }

    private fun qaSnapshotSameTimeOrder(message: ShsMessage): Int {
        return when (message.contentType) {
            118 -> 1
            119 -> 0
            else -> 2
        }
    }

    // Inserts before the first strictly older entry, so the new entry lands after any entries with
    // the same time, and is appended when none is older. Example: once the 119 entry is placed, a
    // 118 entry with the same time skips past it and goes after it.
    private fun addQaSnapshotMessage(messages: MutableList<ShsMessage>, message: ShsMessage) {
        val insertIndex = messages.indexOfFirst { it.createTime < message.createTime }
        if (insertIndex >= 0) {
            messages.add(insertIndex, message)
        } else {
            messages.add(message)
        }
    }

    private fun isQaSnapshotMessage(message: ShsMessage): Boolean {
        return message.contentType == 118 ||
            message.contentType == 119
    }

    // Same check as above, for server records, using the type string.
    private fun isQaSnapshotMessage(message: ShsSlimMessage): Boolean {
        return message.type == "qaQuestion" ||
            message.type == "qaAnswer"
    }

    // Only an answer with non-blank text counts as answered.
    private fun ShsSlimMessage.isAnsweredQaSnapshot(): Boolean {
        return type == "qaAnswer" && !text.isNullOrBlank()
    }

    private fun isQaSnapshotMessageForDisplay(message: ShsSlimMessage): Boolean {
        return isQaSnapshotMessage(message) && !message.text.isNullOrBlank()
    }

    private data class QaSnapshotSelection(
        val messages: List<ShsSlimMessage>,
    )

    // Compares uuid, content and time of each snapshot slot. Two null slots compare equal, so a
    // bean without a snapshot matches a stored bean without one.
    fun qaSnapshotSlotsChanged(
        newBeSayMessageBean: BeSayMessageBean,
        existBeSayMessageBean: BeSayMessageBean?,
    ): Boolean {
        return qaSnapshotSignature(newBeSayMessageBean.messageQaQuestion) != qaSnapshotSignature(existBeSayMessageBean?.messageQaQuestion) ||
            qaSnapshotSignature(newBeSayMessageBean.messageQaAnswer) != qaSnapshotSignature(existBeSayMessageBean?.messageQaAnswer)
    }

    private fun qaSnapshotSignature(message: ShsMessage?): String? {
        return message?.let { "${it.uuid}:${it.content ?: ""}:${it.createTime}" }
    }

    // A new bean without reminders never reports a change, even if the stored one had some.
    // Otherwise a different size, or any pair at the same index that differs in time or content,
    // counts as a change.
    private fun remindMessageChanged(
        newBeSayMessageBean: BeSayMessageBean,
        existBeSayMessageBean: BeSayMessageBean?,
    ): Boolean {
        val newReminds = newBeSayMessageBean.messageRemindList
        if (newReminds.isNullOrEmpty()) {
            return false
        }

        val existingReminds = existBeSayMessageBean?.messageRemindList
        if (existingReminds == null || existingReminds.size != newReminds.size) {
            return true
        }

        return newReminds.indices.any { index ->
            val oldRemind = existingReminds[index]
            val newRemind = newReminds[index]
            oldRemind.createTime != newRemind.createTime || oldRemind.content != newRemind.content
        }
    }

    // Only the highest-priority banner is compared: plain match, then system match, then the
    // DraraLix start with its greeting text. When the new bean has none of these, no change is
    // reported.
    private fun matchMessageChanged(
        newBeSayMessageBean: BeSayMessageBean,
        existBeSayMessageBean: BeSayMessageBean?,
    ): Boolean {
        val newSignature = matchMessageSignature(newBeSayMessageBean) ?: return false
        val oldSignature = existBeSayMessageBean?.let { matchMessageSignature(it) }
        return newSignature != oldSignature
    }

    private fun matchMessageSignature(beSayMessageBean: BeSayMessageBean): String? {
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

    // A new bean without a renew-canceled notice never reports a change. Otherwise a missing
    // stored notice, or a different time or content, does.
    private fun renewCanceledMessageChanged(
        newBeSayMessageBean: BeSayMessageBean,
        existBeSayMessageBean: BeSayMessageBean?,
    ): Boolean {
        val newMessage = newBeSayMessageBean.messageRenewCanceled ?: return false
        val oldMessage = existBeSayMessageBean?.messageRenewCanceled
        return oldMessage == null ||
            oldMessage.createTime != newMessage.createTime ||
            oldMessage.content != newMessage.content
    }

    // Same position guard as addBeSayMsgToList, applied to the renew-canceled notice alone.
    private fun addRenewCanceledMsgToList(
        position: Int,
        messages: MutableList<ShsMessage>,
        beSayMessageBean: BeSayMessageBean,
    ) {
        beSayMessageBean.messageRenewCanceled?.also {
            if (position < messages.size) {
                messages.add(position, it)
            } else {
                messages.add(it)
            }
        }
    }
}
