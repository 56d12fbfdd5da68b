/*
 * Holds session list state: a holder created from the "order_time" factory key, a second sessions
 * list, a paging cursor, pending sessions and a synchronized set of revoked message ids. Lookups
 * search the holder's list first, then sessions, and return the first match.
 */
package chat.cache

import com.zendator.galnoto.message.model.AbsSessionListHolder
import com.zendator.galnoto.message.model.SessionListFactory
import com.zendator.shared.data.message.MessageContent
import java.util.Collections

class MessageSessionState {
    var sessionListHolder: AbsSessionListHolder = SessionListFactory.create("order_time")
    var loaded: Boolean = true
    val sessions = mutableListOf<MessageContent>()
    var cursor: Long? = null
    val pendingSessions = mutableListOf<MessageContent>()
    /**
     * The set is returned by reference, so callers share it; iterating it needs a synchronized
     * block on the set itself, as Collections.synchronizedSet requires.
     */
    private val revokedIds: MutableSet<String> = Collections.synchronizedSet(HashSet())

    /** The ids of the messages whose revoke the session list has recorded. */
    fun revokedIds(): MutableSet<String> = revokedIds

    fun findContentBySid(sid: String): MessageContent? {
        for (item in sessionListHolder.sessionContentList) {
            if (item.session.sid == sid) return item
        }
        for (item in sessions) {
            if (item.session.sid == sid) return item
        }
        return null
    }

    fun findContentByChatSessionId(chatSessionId: String?): MessageContent? {
        return sessionListHolder.sessionContentList.find { it.chatSessionId() == chatSessionId }
            ?: sessions.find { it.chatSessionId() == chatSessionId }
    }

    /**
     * pendingSessions and revokedIds keep their contents across reset.
     */
    fun reset() {
        sessionListHolder = SessionListFactory.create("order_time")
        loaded = true
        cursor = null
        sessions.clear()
    }
}
