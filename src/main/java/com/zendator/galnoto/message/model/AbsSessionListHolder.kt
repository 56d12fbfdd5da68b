/*
 * Base for a session list model. It owns the shared sessionContentList of MessageContent and
 * leaves adding, removing, moving, marking read, silencing and starring to subclasses, most of
 * which return the affected positions. Two lookups are implemented here. Most methods are meant
 * for the main thread; only getSessionId is marked for any thread, and it copies the list under
 * its lock before scanning.
 */
package com.zendator.galnoto.message.model

import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import com.zendator.shared.data.message.MessageContent
import com.zendator.shared.data.message.MessageSessionBean
import java.util.Collections

/**
 * Sessions list management
 */
abstract class AbsSessionListHolder {
    /**
     * Iterating a synchronizedList is not locked by the wrapper itself, which is why getSessionId
     * takes its snapshot inside a synchronized block.
     */
    val sessionContentList =
        Collections.synchronizedList(mutableListOf<MessageContent>())

    @MainThread
    abstract fun setSessionList(messageContents: List<MessageContent>): Unit
    @MainThread
    abstract fun addSessionList(sessionContentList: List<MessageContent>): Unit

    @MainThread
    abstract fun addSession(content: MessageContent?): Int

    @MainThread
    abstract fun addNewSession(content: MessageContent?): Int

    @MainThread
    abstract fun readSession(chatSessionId: String): Int

    @MainThread
    abstract fun removeSession(sid: String): Int

    @MainThread
    abstract fun removeSession(position: Int): MessageContent?

    @MainThread
    abstract fun removeSessionForTeamId(teamId: String): Int
    abstract fun sessionRemind(sid: String): IntArray
    @MainThread
    abstract fun sessionRemind(messageSessionBean: MessageSessionBean): IntArray?
    @MainThread
    abstract fun sessionRenew(messageSessionBean: MessageSessionBean): IntArray?

    @MainThread
    abstract fun sessionChange(messageContent: MessageContent): IntArray?
    @MainThread
    abstract fun hasUnread(): Boolean
    @MainThread
    fun isSessionVibrate(sid: String): Boolean {
        // Returns true at the first session whose sid matches and whose down value is 0. An
        // unknown sid, an empty list or any other down value gives false.
        if (sessionContentList.isNotEmpty()) {
            for (content in sessionContentList) {
                if (sid == content.session.sid && content.session.down == 0) {
                    return true
                }
            }
        }

        return false
    }

    @AnyThread
    fun getSessionId(chatSessionId: String): String? {
        var cCardList: MessageContent? = null
        // A team session matches on its team's groupId and any other session on its user's uid.
        // The !! throws if a team session has no team. Only the first match is used, and its sid
        // is returned.
        for (content in synchronized(sessionContentList) { sessionContentList.toList() }) {
            val id = if (content.isTeamSession()) {
                content.team!!.groupId
            } else {
                content.user?.uid
            }

            if (id == chatSessionId) {
                cCardList = content
                break
            }
        }

        return if (null == cCardList) {
            null
        } else {
            cCardList.session.sid
        }
    }

    @MainThread
    abstract fun sessionSilent(silent: Boolean, sid: String): Int

    @MainThread
    abstract fun sessionStar(star: Boolean, userId: String?): IntArray?
    abstract fun getSessionsOrder(): String?
    abstract fun isEmpty(): Boolean
}
