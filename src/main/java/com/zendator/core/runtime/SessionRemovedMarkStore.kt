/*
 * Remembers which sessions were marked removed and with which type, keeping at most one mark per
 * session id; clearData empties it.
 */
package com.zendator.core.runtime

import chat.base.Clearable
import com.zendator.shared.data.message.SessionRemovedMark

class SessionRemovedMarkStore : Clearable {
    private val sessionMarks: MutableList<SessionRemovedMark> = mutableListOf()

    fun addMark(sid: String, type: Int) {
        if (sid.isEmpty()) return
        // Drops any earlier mark first, so adding (s, 1) then (s, 2) leaves only type 2.
        sessionMarks.removeAll { it.sid == sid }
        sessionMarks.add(SessionRemovedMark(sid, type))
    }

    override fun clearData() {
        sessionMarks.clear()
    }

    fun hasMark(sid: String?, type: Int? = null): Boolean {
        // A null or empty sid never has a mark.
        if (sid.isNullOrEmpty()) return false
        if (sessionMarks.isEmpty()) return false
        return sessionMarks.any { mark ->
            if (mark.sid != sid) return@any false
            // With no type any mark for the sid matches; with one, the stored type must be equal.
            if (type != null) {
                return@any mark.type == type
            }
            true
        }
    }

    fun removeMarks(sid: String?) {
        if (sid.isNullOrEmpty()) return
        sessionMarks.removeAll { it.sid == sid }
    }
}
