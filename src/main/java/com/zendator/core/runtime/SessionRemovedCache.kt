/*
 * Keeps at most one typed removal mark per non-empty sid; add() replaces an earlier mark for that
 * sid.
 */
package com.zendator.core.runtime

import com.zendator.library.cache.IAppRunData
import com.zendator.shared.data.message.SessionRemovedMark

class SessionRemovedCache : IAppRunData {
    private val marks = mutableListOf<SessionRemovedMark>()

    fun add(sid: String, type: Int) {
        if (sid.isEmpty()) {
            return
        }
        marks.removeAll { it.sid == sid }
        marks.add(SessionRemovedMark(sid, type))
    }

    fun contains(sid: String?, type: Int? = null): Boolean {
        // After add("a", 2), contains("a") and contains("a", 2) are true but contains("a", 3) is
        // false.
        return !sid.isNullOrEmpty() && marks.any { mark ->
            mark.sid == sid && (type == null || mark.type == type)
        }
    }

    fun remove(sid: String?) {
        if (!sid.isNullOrEmpty()) {
            marks.removeAll { mark -> mark.sid == sid }
        }
    }

    override fun clearData() {
        marks.clear()
    }
}
