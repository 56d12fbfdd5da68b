/*
 * Holds the state behind one chat's message list: who the chat is with (a team, a PelnoVelTable
 * chat context or a single user), the loaded messages, and the ids of messages that show a time
 * label. Profile lookups by uid check team members first, then PelnoVelTable mates, then fall back
 * to a default. The message list, time-id list and answered map are synchronized wrappers, so each
 * single call is locked, but iterating them needs a lock on the collection itself, as getMessage
 * does. The match-timeout values sit in atomics so their getters and setters are single atomic
 * reads and writes.
 */
package com.zendator.galnoto.message.adapter

import com.zendator.shared.data.message.SessionTeam
import com.zendator.shared.data.message.SessionUserBean
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.message.beans.PelnoVelTableChatContext
import com.zendator.galnoto.message.beans.PelnoVelTableMate
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

class MessageAdapterModel {
    var pelnoVelTableChatContext: PelnoVelTableChatContext? = null
    var messageTeam: SessionTeam? = null
    var messageUserBean: SessionUserBean? = null
    /**
     * Backs an Int flag that starts at 0, even though its property name reads like a Boolean.
     */
    private val matchTimeoutHasRemindValue = AtomicInteger(0)
    var isMatchTimeoutHasRemind: Int
        get() = matchTimeoutHasRemindValue.get()
        set(value) = matchTimeoutHasRemindValue.set(value)
    private val matchTimeoutUpdateAtValue = AtomicLong()
    var matchTimeoutUpdateAt: Long
        get() = matchTimeoutUpdateAtValue.get()
        set(value) = matchTimeoutUpdateAtValue.set(value)
    /**
     * Starts at -1, while the two other match-timeout values start at 0.
     */
    private val matchTimeoutProgressValue = AtomicInteger(-1)
    var matchTimeoutProgress: Int
        get() = matchTimeoutProgressValue.get()
        set(value) = matchTimeoutProgressValue.set(value)

    val showTimeMsgIdList = Collections.synchronizedList(ArrayList<String>())
    /**
     * A LinkedList makes inserting at the front cheap, but each indexed get walks the nodes.
     */
    val shsMessageList = Collections.synchronizedList(LinkedList<ShsMessage>())
    val switchAnswerAnsweredMap: MutableMap<String, Boolean> = Collections.synchronizedMap(HashMap())

    /**
     * The account the chat's messages are stored under in the IM: the team's group, else the
     * blind box table's group, else the peer's uid; null before the chat is set.
     */
    val sessionAccount: String?
        get() = messageTeam?.groupId ?: pelnoVelTableChatContext?.groupId ?: messageUserBean?.uid

    /** The chat's group: the team's, else the blind box table's; null in a one-to-one chat. */
    val groupId: String?
        get() = messageTeam?.groupId ?: pelnoVelTableChatContext?.groupId

    fun isPelnoVelTableChat() = pelnoVelTableChatContext != null

    fun pelnoVelTableMate(uid: String): PelnoVelTableMate? {
        return pelnoVelTableChatContext?.tablemates?.firstOrNull { it.uid == uid }
    }

    /**
     * A null uid means the one-to-one user; a uid searches team members, then PelnoVelTable mates,
     * and gives null if neither has it.
     */
    fun getAvatar(uid: String? = null): String? {
        return if (uid == null) {
            this.messageUserBean?.avatar
        } else {
            this.messageTeam?.members?.firstOrNull { it.uid == uid }?.avatar
                ?: pelnoVelTableMate(uid)?.avatar
        }
    }

    /**
     * Falls back to 1 when no source has the person, so callers always get a gender value.
     */
    fun getGender(uid: String? = null): Int {
        return if (uid == null) {
            this.messageUserBean?.gender ?: 1
        } else {
            this.messageTeam?.members?.firstOrNull { it.uid == uid }?.gender
                ?: pelnoVelTableMate(uid)?.gender
                ?: 1
        }
    }

    fun getName(uid: String? = null): String {
        return if (uid == null) {
            this.messageUserBean?.name ?: ""
        } else {
            this.messageTeam?.members?.firstOrNull { it.uid == uid }?.name
                ?: pelnoVelTableMate(uid)?.nickname
                ?: ""
        }
    }

    fun isPelnoVelAvatarBlur(uid: String) = pelnoVelTableMate(uid)?.blur ?: false

    fun getMessageSize() = shsMessageList.size

    /**
     * Locks on the list, the same lock its synchronized wrapper uses, so adds from other threads
     * wait until the scan ends; returns the first message with that uuid.
     */
    fun getMessage(uuid: String): ShsMessage? {
        synchronized(shsMessageList) {
            shsMessageList.forEach {
                if (it.uuid == uuid) {
                    return it
                }
            }
        }
        return null
    }

    /**
     * The position must be within 0..size or the list throws IndexOutOfBoundsException.
     */
    fun addFirstShowTimeMsgId(position: Int, msgId: String) {
        showTimeMsgIdList.add(position, msgId)
    }

    fun addShowTimeMsgIdList(showTimeMsgIdList: List<String>) {
        this.showTimeMsgIdList.addAll(showTimeMsgIdList)
    }

    /**
     * Replaces only the first match: with [a, b, a], replacing a with c gives [c, b, a]; an
     * unknown old id does nothing.
     */
    fun setShowTimeMsgId(old: String, uuid: String) {
        val index = showTimeMsgIdList.indexOf(old)
        if (index >= 0) {
            showTimeMsgIdList[index] = uuid
        }
    }

    /**
     * An index at or past the end appends: with 3 messages, index 5 puts the message at position
     * 3. A negative index still throws.
     */
    fun addShsMessage(index: Int, message: ShsMessage) {
        if (index < shsMessageList.size) {
            shsMessageList.add(index, message)
        } else {
            shsMessageList.add(message)
        }
    }

    fun addMessageList(shsMessages: List<ShsMessage>) {
        shsMessageList.addAll(shsMessages)
    }

    fun addMessageList(position: Int, shsMessages: List<ShsMessage>) {
        if (position < shsMessageList.size) {
            shsMessageList.addAll(position, shsMessages)
        } else {
            shsMessageList.addAll(shsMessages)
        }
    }

    /**
     * Clear and addAll are two separately locked calls, so another thread can see the empty list
     * between them.
     */
    fun setMessageList(shsMessageList: List<ShsMessage>) {
        this.shsMessageList.clear()
        this.shsMessageList.addAll(shsMessageList)
    }

    /**
     * The duplicate check relies on ShsMessage equality, so an equal message is skipped.
     */
    fun addFirstMessage(shsMessage: ShsMessage) {
        if (shsMessageList.contains(shsMessage)) {
            return
        }
        if (shsMessageList.isEmpty()) {
            shsMessageList.add(shsMessage)
        } else {
            shsMessageList.add(0, shsMessage)
        }
    }

    /**
     * Walks backwards so the batch keeps its order at the front: adding [a, b, c] to [x] inserts
     * c, then b, then a, giving [a, b, c, x]. Each message already present is skipped on its own.
     */
    fun addFirstMessageList(shsMessages: List<ShsMessage>) {
        if (shsMessages.isNotEmpty()) {
            for (index in (shsMessages.size - 1) downTo 0) {
                addFirstMessage(shsMessages[index])
            }
        }
    }

    var doCancellationSession = false
    var canceledSession = false
    var isExpired = false

    /**
     * Resolves the same way as sessionAccount.
     */
    fun getChatSessionId() = messageTeam?.groupId ?: pelnoVelTableChatContext?.groupId ?: messageUserBean?.uid
}
