package com.zendator.galnoto.message.model

import androidx.annotation.MainThread
import com.zendator.shared.data.message.MessageContent
import com.zendator.shared.data.message.MessageSessionBean
import com.zendator.galnoto.GalnoToApplication
import app.util.CollectionUtils

/**
 * Keeps sessions newest first by session.time. Returned positions are indices into this list, and
 * -1 means nothing was found or changed.
 */
class TimeSessionListHolder(private val order: String) : AbsSessionListHolder() {

    override fun getSessionsOrder(): String = order

    /**
     * 删除一个会话
     */
    @MainThread
    override fun removeSession(position: Int): MessageContent? {
        // A position at or past the end returns null and leaves the list unchanged.
        if (position >= sessionContentList.size) return null
        return sessionContentList.removeAt(position)
    }

    @MainThread
    override fun removeSession(sid: String): Int {
        if (sid.isEmpty() || isEmpty()) return -1
        var position = -1
        for (p in sessionContentList.indices) {
            if (sid == sessionContentList[p].session.sid) {
                position = p
                // Removing inside the index loop works only because the loop exits right after the
                // removal.
                sessionContentList.removeAt(p)
                break
            }
        }
        return position
    }

    /**
     * Only team sessions are checked. A session without a team is skipped. The list is left as is
     * if no myTeamId matches.
     */
    override fun removeSessionForTeamId(teamId: String): Int {
        if (teamId.isEmpty() || isEmpty()) return -1
        for (p in sessionContentList.indices) {
            sessionContentList[p].team?.let {
                if (teamId == it.myTeamId) {
                    // Returning right after removeAt keeps the loop from reading the shifted
                    // indices.
                    sessionContentList.removeAt(p)
                    return p
                }
            }
        }
        return -1
    }

    @MainThread
    override fun setSessionList(messageContents: List<MessageContent>) {
        // Replaces the whole list. An empty input leaves the holder empty.
        if (sessionContentList.isNotEmpty()) sessionContentList.clear()
        if (messageContents.isNotEmpty()) sessionContentList.addAll(messageContents)
    }

    @MainThread
    override fun addSessionList(sessionContentList: List<MessageContent>) {
        // Appends as given, with no sorting and no sid check, so the caller must pass sessions
        // already ordered newest first.
        this.sessionContentList.addAll(sessionContentList)
    }

    /****** sid相关 ******/
    /**
     * 添加会话
     * @return addsid position -1表示未添加
     */
    @MainThread
    override fun addNewSession(content: MessageContent?): Int {
        // A null content, a null session or an empty sid is never inserted.
        if (content?.session?.sid?.isNotEmpty() == true) {
            var defPosition = -1
            var addSidPos = 0
            val sessionsSize = sessionContentList.size
            for (i in 0..<sessionsSize) {
                val sCon = sessionContentList[i]
                // If the sid is already present, nothing is added, even though part of the list
                // has been scanned.
                if (content.session.sid == sCon.session.sid) return -1

                // defPosition is the first index whose time is at or below the new time, so a tie
                // puts the new session ahead. For times [9,7,5], a new 7 goes to index 1.
                if (content.session.time >= sCon.session.time) {    //from large to small
                    if (defPosition == -1) {
                        defPosition = i
                    }
                }
            }
            if (defPosition >= 0) addSidPos = defPosition
            // On an empty list the session goes to index 0.
            sessionContentList.add(addSidPos, content)
            return addSidPos
        } else {
            return -1
        }
    }

    @MainThread
    override fun addSession(content: MessageContent?): Int {
        // Unlike addNewSession, there is no sid check, so the same session can be added twice.
        if (content?.session == null) return -1
        var addSidPos = 0
        for (i in sessionContentList.indices) {
            val sCon = sessionContentList[i]
            // Inserts before the first entry at or below the new time. For [9,7,5], a new 6 lands
            // at index 2, and a new 3 is appended at index 3.
            if (content.session.time >= sCon.session.time) {  //from large to small
                break
            }
            ++addSidPos
        }
        sessionContentList.add(addSidPos, content)
        return addSidPos
    }

    @MainThread
    override fun readSession(chatSessionId: String): Int {
        var pos: Int? = null
        for (i in sessionContentList.indices) {
            if (sessionContentList[i].isSingleSession()) {
                // A single session is matched by the peer's uid. user is assumed non-null whenever
                // isSingleSession is true.
                if (chatSessionId == sessionContentList[i].user!!.uid) {
                    // 会话未读计算
                    val cSid = sessionContentList[i].session.sid
                    // The sid is also cleared from the application-wide renewCanceledList, so the
                    // renew-cancel state counts as read only once.
                    if (sessionContentList[i].session.isRenewCancel() &&
                        GalnoToApplication.getAppRunCache().renewCanceledList.contains(cSid)
                    ) {
                        GalnoToApplication.getAppRunCache().renewCanceledList.remove(cSid)
                        pos = i
                    }
                    if (sessionContentList[i].session.unread || sessionContentList[i].session.tagUnread) {
                        sessionContentList[i].apply {
                            session.unread = false
                            session.tagUnread = false
                        }
                        pos = i
                    }
                    // The index is returned only if something changed. Otherwise the scan
                    // continues, and later entries with the same uid are checked.
                    if (pos != null) return pos
                }
            } else if (sessionContentList[i].isTeamSession()) {
                // A team session is matched by groupId and is returned only when it held an unread
                // flag.
                if (chatSessionId == sessionContentList[i].team!!.groupId &&
                    (sessionContentList[i].session.unread || sessionContentList[i].session.tagUnread)
                ) {
                    sessionContentList[i].apply {
                        session.unread = false
                        session.tagUnread = false
                    }
                    return i
                }
            }
        }
        return -1
    }

    @MainThread
    override fun sessionRemind(messageSessionBean: MessageSessionBean): IntArray {
        val position = intArrayOf(-1, -1)
        if (messageSessionBean.sid.isNullOrEmpty()) {
            return position
        }
        val size = sessionContentList.size
        for (p in 0..<size) {
            // The entry is updated only when progress or remind differs. An unchanged match
            // returns [-1, -1] and is not moved.
            if (messageSessionBean.sid == sessionContentList[p].session.sid &&
                (messageSessionBean.progress != sessionContentList[p].session.progress ||
                        messageSessionBean.remind != sessionContentList[p].session.remind)
            ) {
                sessionContentList[p].session = messageSessionBean
                // The updated session goes to index 0 whatever its time. The result pair is (old
                // index, new index 0).
                if (p > 0) {
                    val con = sessionContentList.removeAt(p)
                    sessionContentList.add(0, con)
                }
                position[0] = p
                position[1] = 0
                return position
            }
        }
        return position
    }

    @MainThread
    override fun sessionStar(star: Boolean, userId: String?): IntArray? {
        val sessionSize = sessionContentList.size
        for (i in 0..<sessionSize) {
            if (sessionContentList[i].isSingleSession()) {
                if (userId == sessionContentList[i].user!!.uid) {
                    // Star is stored as 1 or 0. The single-element array holds the changed index,
                    // and null means no single session matched userId.
                    sessionContentList[i].session.star = if (star) 1 else 0
                    return intArrayOf(i)
                }
            }
        }
        return null
    }

    @MainThread
    override fun sessionChange(messageContent: MessageContent): IntArray? {
        // The entry is found by equality, not by sid. An entry that isn't present returns null.
        val sPosition = sessionContentList.indexOf(messageContent)
        if (sPosition < 0) return null
        var tPosition = 0
        // Only entries ahead of the current index are checked, so a session can move forward but
        // never back. Times [9,6,4,8] with the changed entry at index 3 give the target index 1.
        for (i in 0..<sPosition) {
            if (messageContent.session.time >= sessionContentList[i].session.time) {  //from large to small
                tPosition = i
                break
            }
            ++tPosition
        }
        //向前移
        CollectionUtils.move(sessionContentList, sPosition, if (sPosition < tPosition) tPosition - 1 else tPosition)
        // The result is (old index, target index). When nothing ahead is older, both are equal.
        return intArrayOf(sPosition, tPosition)
    }

    @MainThread
    override fun sessionSilent(silent: Boolean, sid: String): Int {
        val sessionSize = sessionContentList.size
        for (i in 0..<sessionSize) {
            if (sid == sessionContentList[i].session.sid) {
                // down is 1 when the session is silenced. hasUnread ignores such sessions.
                sessionContentList[i].session.down = if (silent) 1 else 0
                return i
            }
        }
        return -1
    }

    override fun sessionRemind(sid: String): IntArray {
        val position = intArrayOf(-1, -1)
        if (sid.isNotEmpty()) {
            val size = sessionContentList.size
            for (p in 0..<size) {
                if (sid == sessionContentList[p].session.sid) {
                    val remind = sessionContentList[p].session.remind
                    // A session already reminded returns [-1, -1] and keeps its place.
                    if (remind == null || remind != 1) {
                        sessionContentList[p].session.remind = 1
                        // updateAt is set to the local clock, and the entry is moved to index 0.
                        sessionContentList[p].session.updateAt = System.currentTimeMillis()
                        if (p > 0) {
                            val con = sessionContentList.removeAt(p)
                            sessionContentList.add(0, con)
                        }
                        position[0] = p
                        position[1] = 0
                    }
                    return position
                }
            }
        }
        return position
    }

    override fun sessionRenew(messageSessionBean: MessageSessionBean): IntArray {
        val position = intArrayOf(-1, -1)
        if (messageSessionBean.sid.isNotEmpty()) {
            val size = sessionContentList.size
            for (p in 0..<size) {
                if (messageSessionBean.sid == sessionContentList[p].session.sid) {
                    // The session object is replaced every time with no field comparison, and the
                    // entry always moves to index 0.
                    sessionContentList[p].session = messageSessionBean
                    if (p > 0) {
                        val con = sessionContentList.removeAt(p)
                        sessionContentList.add(0, con)
                    }
                    position[0] = p
                    position[1] = 0
                    return position
                }
            }
        }
        return position
    }

    @MainThread
    override fun hasUnread(): Boolean {
        val sessionSize = sessionContentList.size
        for (index in 0..<sessionSize) {
            // Muted sessions (down == 1) never count as unread, and tagUnread is not checked here.
            if (sessionContentList[index].session.unread && sessionContentList[index].session.down != 1)
                return true
        }
        return false
    }

    override fun isEmpty(): Boolean {
        return sessionContentList.isEmpty()
    }
}
