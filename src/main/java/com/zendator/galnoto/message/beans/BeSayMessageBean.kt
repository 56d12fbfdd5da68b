/*
 * Gathers a conversation's system messages (match-start variants, question-and-answer steps, chat
 * nudges, greetings, reminders and a renewal-cancelled notice) into nullable slots, where null
 * means the message is absent. The has* checks and two computed timestamps read these slots, and
 * both timestamps carry @JSONField(serialize = false), so they are not written out as properties.
 * Reminders live in a list. hasRemindMessage looks only at that list, so a reminder still held in
 * the legacy single slot counts only after migrateLegacyRemindSlot has run.
 */
package com.zendator.galnoto.message.beans

import com.alibaba.fastjson.annotation.JSONField
import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.im.beans.message.ShsMessageRegardRecover
import com.zendator.galnoto.im.beans.message.ShsMessageRemind
import com.zendator.galnoto.im.beans.message.ShsMessageRestart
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
import com.zendator.galnoto.im.beans.message.resonate.ShsMessageResonateClap
import com.zendator.galnoto.im.beans.message.resonate.ShsMessageResonateMatch
import com.zendator.galnoto.im.beans.message.team.ShsMessageTeamMatch

class BeSayMessageBean : NotProguard {


    /**
     * 心动消息的创建时间，按固定优先级取第一个存在的匹配消息
     */
    @get:JSONField(serialize = false)
    val beSayMessageTime: Long
        get() {
            // The first non-null slot in this fixed order wins. For example, if both messageQa and
            // messageTeamMatch are set, messageQa's createTime is returned. With no match slot
            // set, the result is 0.
            if (messageMatch != null) return messageMatch!!.createTime
            if (messageMatchSystem != null) return messageMatchSystem!!.createTime
            if (messageDraraLixMatchStart != null) return messageDraraLixMatchStart!!.createTime
            if (messageFlashMatch != null) return messageFlashMatch!!.createTime
            if (messageResonateMatch != null) return messageResonateMatch!!.createTime
            if (messageQa != null) return messageQa!!.createTime
            if (messageGroupMatch != null) return messageGroupMatch!!.createTime
            if (messagePelnoVelMatch != null) return messagePelnoVelMatch!!.createTime
            if (messageTeamMatch != null) return messageTeamMatch!!.createTime
            return 0
        }

    /**
     * Checks exactly the nine slots that beSayMessageTime reads, so a new match type has to be
     * added to both places to keep them consistent.
     */
    fun hasBeSayMessage(): Boolean {
        return messageMatch != null || messageMatchSystem != null || messageDraraLixMatchStart != null || messageFlashMatch != null ||
                messageResonateMatch != null || messageQa != null || messageGroupMatch != null || messagePelnoVelMatch != null || messageTeamMatch != null
    }

    /**
     * 言语问答模式下，双方作答后的快照摘要。
     */
    fun hasQaSnapshotMessage(): Boolean {
        // Only the answer slot counts; a question in messageQaQuestion without an answer returns
        // false.
        return messageQaAnswer != null
    }

    var messageMatch: ShsMessageMatch? = null

    /**
     * AI聊天约见机制
     */
    var messageDraraLixMatchStart: ShsMessageDraraLixMatchStart? = null

    /**
     * AI撮合开始打招呼
     */
    var messageDraraLixGreeting: ShsMessageDraraLixGreeting? = null



    /*** 言语问答模式 */
    var messageMatchSystem: ShsMessageRenriToStart? = null

    var messageQa: ShsMessageQa? = null

    var messageQaQuestion: ShsMessageQaQuestion? = null

    var messageQaAnswer: ShsMessageQaAnswer? = null

    /**
     * 闪电约会
     */
    var messageFlashMatch: ShsMessageFlashMatch? = null

    /**
     * 共鸣力匹配
     */
    var messageResonateMatch: ShsMessageResonateMatch? = null

    /**
     * 分组匹配消息
     */
    var messageGroupMatch: ShsMessageGroupMatch? = null

    var messagePelnoVelMatch: ShsMessagePelnoVelMatch? = null

    var messageTeamMatch: ShsMessageTeamMatch? = null

    /**
     * 催聊消息(双方独立，可同时存在)
     */
    var ownMessageBreaker: ShsMessageBreaker? = null
    /**
     * The target side's nudge, kept apart from ownMessageBreaker so both can be set at once.
     */
    var targetMessageBreaker: ShsMessageBreaker? = null

    /**
     * 撩一下
     */
    var messageHello: ShsMessageHello? = null
    /**
     * 共鸣
     */
    var messageResonateClap: ShsMessageResonateClap? = null


    var messageRegardRecoverList: MutableList<ShsMessageRegardRecover>? = null

    /**
     * 旧版本的单条提醒消息槽位，由 [migrateLegacyRemindSlot] 迁入 [messageRemindList]。
     */
    var messageRemind: ShsMessageRestart? = null
    var messageRemindList: MutableList<ShsMessageRestart>? = null

    /** 订阅续费取消消息 */
    var messageRenewCanceled: ShsMessageRemind? = null

    /**
     * 匹配时间（创建匹配的时间）
     */
    var matchTime: Long = 0L

    fun hasRemindMessage(): Boolean {
        // A null list and an empty list both give false; the legacy messageRemind slot is not
        // consulted.
        return !messageRemindList.isNullOrEmpty()
    }

    fun hasRenewCanceledMessage(): Boolean {
        return messageRenewCanceled != null
    }

    /**
     * 把旧版本的单条槽位迁入列表字段（列表为空时），然后清空旧槽位。
     */
    fun migrateLegacyRemindSlot() {
        // With no legacy reminder there is nothing to migrate, and the list is left untouched.
        val migrated = messageRemind ?: return
        // An existing non-empty list wins. For example, with two reminders already listed, the
        // legacy item is dropped rather than appended, and the list keeps two.
        if (messageRemindList.isNullOrEmpty()) {
            messageRemindList = mutableListOf(migrated)
        }
        // Cleared in both branches, so repeated calls return early and never migrate twice.
        messageRemind = null
    }

    /**
     * Not serialized. It yields 0 when there is no renewal-cancelled message, matching the 0
     * fallback of beSayMessageTime.
     */
    @get:JSONField(serialize = false)
    val renewCanceledMessageTime: Long
        get() = messageRenewCanceled?.createTime ?: 0L
}
