/*
 * Keeps the in-session list in two segments: indices 0 through needReplySessionEnd hold sessions
 * that need a reply (unreplyType 1), and the rest follow. setSessionList sets the segment end from
 * the leading run of such entries, and removeSession(position) is the only other place that
 * changes it. Reminder, renewal and change calls move the touched session to the head of the
 * segment it is already in and return its old and new index. Add, read, silence and star calls
 * return the index they touched, with -1 or null when nothing matched.
 */
package com.zendator.galnoto.message.model

import android.text.TextUtils
import androidx.annotation.MainThread
import com.zendator.shared.data.message.MessageContent
import com.zendator.shared.data.message.MessageSessionBean
import com.zendator.shared.data.message.SessionTeam
import app.util.CollectionUtils

/**
 * In session list data management
 */
class InSessionListHolder : AbsSessionListHolder() {
    //需要做出回应的会话列表终点位置，   永远小于 sessionContentList.size, 带为负数表示没有该需要回复内容
    private var needReplySessionEnd: Int = -1

    /**
     * position must be non-negative; positions past the end return null. Removing a session with
     * unreplyType 1 from inside the reply segment shrinks it, so needReplySessionEnd keeps pointing at its last
     * entry.
     */
    @MainThread
    override fun removeSession(position: Int): MessageContent? {
        if (position >= sessionContentList.size) {
            return null
        }
        val content = sessionContentList.removeAt(position)
        // Example: with the end at 2, removing a reply session at position 1 leaves the reply
        // sessions at 0 and 1, and the end becomes 1.
        if (position <= needReplySessionEnd && null != content.session.unreplyType && content.session.unreplyType == 1) {
            needReplySessionEnd--
        }
        return content
    }

    @MainThread
    override fun sessionRemind(messageSessionBean: MessageSessionBean): IntArray {
        // Returns [from, to], or [-1, -1] when the sid is empty, not found, or its progress and
        // remind already equal the stored ones.
        var posChange = intArrayOf(-1, -1)
        if (messageSessionBean.sid.isNotEmpty()) {
            //1 遍历所在的session 位置， 修改session 的值
            var i = 0
            val size = sessionContentList.size
            while (i < size) {
                if (messageSessionBean.sid == sessionContentList[i].session.sid) {
                    // Only a change in progress or remind replaces the stored session and moves
                    // it. An identical bean leaves the list untouched.
                    if (messageSessionBean.progress != sessionContentList[i].session.progress || messageSessionBean.remind != sessionContentList[i].session.remind) {
                        //需要排序移动
                        sessionContentList[i].session = messageSessionBean
                        // Inside the reply segment the session goes to index 0; otherwise it goes
                        // to the first index after the segment, so it never crosses between
                        // segments. Example: with the end at 1, a match at 4 moves to 2 and
                        // returns [4, 2]. A match already at its target returns the same index
                        // twice.
                        if (i <= needReplySessionEnd) {
                            //当前位置本来就在需要做出回应的会话列表中
                            if (i > 0) {
                                val content = sessionContentList.removeAt(i)
                                sessionContentList.add(0, content)
                            }
                            posChange[0] = i
                            posChange[1] = 0
                        } else {
                            //当前位置不在需要做出回应的会话列表中
                            if (i > needReplySessionEnd + 1) {
                                val content = sessionContentList.removeAt(i)
                                sessionContentList.add(needReplySessionEnd + 1, content)
                            }

                            posChange[0] = i
                            posChange[1] = needReplySessionEnd + 1
                        }
                        // size is read once before the loop. This holds because remove-then-add
                        // keeps the length unchanged, and the break ends the scan right after the
                        // move.
                        break
                    }
                }
                i++
            }
        }
        return posChange
    }

    @MainThread
    override fun removeSession(sid: String): Int {
        // Returns the index the session occupied, or -1 for an empty sid, an empty list or no
        // match. Removal goes through removeSession(position) so the reply segment end stays in
        // step.
        var position = -1
        if (sid.isEmpty() || isEmpty()) {
            return position
        }
        var i = 0
        val size = sessionContentList.size
        while (i < size) {
            if (sid == sessionContentList[i].session.sid) {
                removeSession(i)
                position = i
                break
            }
            i++
        }
        return position
    }

    override fun sessionRemind(sid: String): IntArray {
        var posChange = intArrayOf(-1, -1)
        if (sid.isNotEmpty()) {
            //1 遍历所在的session 位置， 修改session 的值
            var i = 0
            val size = sessionContentList.size
            while (i < size) {
                if (sid == sessionContentList[i].session.sid) {
                    // Unlike the bean overload, this sets remind to 1 on the stored session in
                    // place. A session already at remind 1 is not moved, and [-1, -1] comes back.
                    if (null == sessionContentList[i].session.remind || sessionContentList[i].session.remind != 1) {
                        //需要排序移动
                        sessionContentList[i].session.remind = 1
                        // Same segment-aware move as the bean overload: index 0 inside the reply
                        // segment, index needReplySessionEnd + 1 outside it.
                        if (i <= needReplySessionEnd) {
                            //当前位置本来就在需要做出回应的会话列表中
                            if (i > 0) {
                                val content = sessionContentList.removeAt(i)
                                sessionContentList.add(0, content)
                            }
                            posChange[0] = i
                            posChange[1] = 0
                        } else {
                            //当前位置不在需要做出回应的会话列表中
                            if (i > needReplySessionEnd + 1) {
                                val content = sessionContentList.removeAt(i)
                                sessionContentList.add(needReplySessionEnd + 1, content)
                            }

                            posChange[0] = i
                            posChange[1] = needReplySessionEnd + 1
                        }
                        break
                    }
                }
                i++
            }
        }
        return posChange
    }

    @MainThread
    override fun addNewSession(content: MessageContent?): Int {
        // Null content, an empty sid and any sid already in the list all give -1. Otherwise this
        // defers to addSession and returns its insert position.
        if (null == content || content.session.sid.isEmpty()) {
            return -1
        }
        // a session with the same sid is not added again
        var exitSession = false
        var i = 0
        val size = sessionContentList.size
        while (i < size) {
            if (content.session.sid == sessionContentList[i].session.sid) {
                exitSession = true
                break
            }
            i++
        }
        return when (exitSession) {
            true -> -1
            else -> addSession(content)
        }
    }

    @MainThread
    override fun addSession(content: MessageContent?): Int {
        if (null == content || content.session == null) {
            return -1
        }
        // The search starts after the reply segment, so a new session never lands among reply
        // sessions. It stops at the first entry whose time is not later than the new one, so ties
        // go in front. Example: with the end at 0 and times [9, 7, 5, 3], a new time of 5 inserts
        // at 2, before the old 5.
        var position: Int = needReplySessionEnd + 1
        while (position < sessionContentList.size) {
            if (content.session.time >= sessionContentList[position].session.time) {
                break
            }
            position++
        }
        // With no older entry the session is appended. The reply segment end stays correct without
        // an update because insertion is always after it.
        sessionContentList.add(position, content)
        return position
    }

    @MainThread
    override fun addSessionList(sessionContentList: List<MessageContent>) {
        // Appends in the given order with no sid check, time ordering or reply segment update.
        if (sessionContentList.isNotEmpty()) {
            for (cCard in sessionContentList) {
                // The parameter shadows the field, so the field is reached through this.
                this.sessionContentList.add(cCard)
            }
        }
    }

    override fun getSessionsOrder(): String {
        return "order_in"
    }

    override fun isEmpty(): Boolean {
        return sessionContentList.isEmpty()
    }

    /**
     * True when there are no sessions needing a reply, or when all sessions need one
     */
    fun getSingleList(): Boolean {
        // Example: with 5 sessions, an end of 4 gives true and an end of 2 gives false.
        return needReplySessionEnd < 0 || needReplySessionEnd == (sessionContentList.size - 1)
    }

    /**
     * Marks the single or team session with the given id as read
     * @param chatSessionId
     */
    @MainThread
    override fun readSession(chatSessionId: String): Int {
        // Single sessions match on the user's uid and team sessions on the team's groupId, and
        // both unread and tagUnread are cleared. A matching session that is already read is passed
        // over, so -1 means nothing was changed rather than only not found. The !! throws if a
        // single session has no user or a team session has no team.
        var position = -1
        var i = 0
        val size = sessionContentList.size
        while (i < size) {
            if (sessionContentList[i].isSingleSession()) {
                if (
                    chatSessionId == sessionContentList[i].user!!.uid &&
                    (sessionContentList[i].session.unread || sessionContentList[i].session.tagUnread)) {
                    sessionContentList[i].session.unread = false
                    sessionContentList[i].session.tagUnread = false
                    position = i
                    break
                }
            } else if (sessionContentList[i].isTeamSession()) {
                if (
                    chatSessionId == sessionContentList[i].team!!.groupId &&
                    (sessionContentList[i].session.unread || sessionContentList[i].session.tagUnread)) {
                    sessionContentList[i].session.unread = false
                    sessionContentList[i].session.tagUnread = false
                    position = i
                    break
                }
            }
            i++
        }
        return position
    }

    /**
     * Matches on the team's myTeamId, not on the groupId used by readSession. Sessions without a
     * team are skipped, and removal goes through removeSession(position).
     */
    override fun removeSessionForTeamId(teamId: String): Int {
        var position = -1
        if (teamId.isEmpty() || isEmpty()) {
            return position
        }
        var i = 0
        val size = sessionContentList.size
        while (i < size) {
            if (null != sessionContentList[i].team) {
                val team: SessionTeam? = sessionContentList[i].team
                if (teamId == team?.myTeamId) {
                    removeSession(i)
                    position = i
                    break
                }
            }
            i++
        }
        return position
    }

    /**
     * transform position
     */
    @MainThread
    override fun sessionChange(messageContent: MessageContent): IntArray? {
        // Returns null for an empty sid or for content not in the list. The lookup uses indexOf,
        // so it depends on how MessageContent defines equality.
        if (messageContent.session.sid.isEmpty()) {
            return null
        }
        var indexOf = sessionContentList.indexOf(messageContent)
        if (indexOf < 0) {
            return null
        }
        var newPosition: Int
        // Inside the reply segment the target is 0, otherwise needReplySessionEnd + 1. Example:
        // with the end at 2 and the entry at 5, the target is 3 and [5, 3] is returned.
        if (indexOf <= needReplySessionEnd) {
            newPosition = 0
        } else {
            newPosition = needReplySessionEnd + 1
        }
        CollectionUtils.move(sessionContentList, indexOf, newPosition)
        if (indexOf < newPosition) {
            newPosition--
        }
        return intArrayOf(indexOf, newPosition)
    }

    override fun sessionRenew(messageSessionBean : MessageSessionBean): IntArray? {
        var posChange = intArrayOf(-1, -1)
        if (!TextUtils.isEmpty(messageSessionBean.sid)) {
            //1 遍历所在的session 位置， 修改session 的值
            for (i in sessionContentList.indices) {
                // Like sessionRemind with a bean, but the stored session is replaced and moved on
                // any sid match, even if nothing in it changed. It returns [-1, -1] only for an
                // empty or unknown sid.
                if (messageSessionBean.sid == sessionContentList[i].session.sid) {
                    //需要排序移动
                    sessionContentList[i].session = messageSessionBean
                    if (i <= needReplySessionEnd) {
                        //当前位置本来就在需要做出回应的会话列表中
                        if (i > 0) {
                            val content = sessionContentList.removeAt(i)
                            sessionContentList.add(0, content)
                        }
                        posChange[0] = i
                        posChange[1] = 0
                    } else {
                        //当前位置不在需要做出回应的会话列表中
                        if (i > needReplySessionEnd + 1) {
                            val content = sessionContentList.removeAt(i)
                            sessionContentList.add(needReplySessionEnd + 1, content)
                        }

                        posChange[0] = i
                        posChange[1] = needReplySessionEnd + 1
                    }
                    break
                }
            }
        }
        return posChange
    }

    @MainThread
    override fun sessionSilent(silent: Boolean, sid: String): Int {
        // On the first sid match this stores down as 1 when silent and 0 otherwise, and returns
        // that index, or -1; nothing moves. isSessionVibrate treats only 0 as vibrating, and
        // hasUnread skips only 1.
        var position = -1
        var i = 0
        val size = sessionContentList.size
        while (i < size) {
            if (sid == sessionContentList[i].session.sid) {
                position = i
                sessionContentList[position].session.down = if (silent) 1 else 0
                break
            }
            i++
        }
        return position
    }


    @MainThread
    override fun sessionStar(star: Boolean, userId: String?): IntArray? {
        // Null or blank ids return null, and so does no match. Otherwise star is set on the first
        // session whose user uid matches, and that index is returned alone in an array; sessions
        // without a user never match.
        if (userId.isNullOrBlank()) {
            return null
        }
        var position = -1
        var i = 0
        val size = sessionContentList.size
        while (i < size) {
            if (userId == sessionContentList[i].user?.uid) {
                position = i
                sessionContentList[position].session.star = (if (star) 1 else 0)
                break
            }
            i++
        }
        return if (position >= 0) intArrayOf(position) else null
    }

    @MainThread
    override fun hasUnread(): Boolean {
        // True as soon as one session is unread and its down value is not 1. tagUnread is not
        // considered here.
        var i = 0
        val size = sessionContentList.size
        while (i < size) {
            if (sessionContentList[i].session.unread
                && sessionContentList[i].session.down != 1) {
                return true
            }

            i++
        }
        return false
    }

    /**
     * Gets the position of the last session that needs a reply
     */
    fun getNeedReplySessionEnd(): Int {
        return needReplySessionEnd
    }

    @MainThread
    override fun setSessionList(messageContents: List<MessageContent>) {
        // Replaces the contents and recomputes the segment end from scratch, so the move methods
        // depend on this having run.
        if (sessionContentList.isNotEmpty()) {
            sessionContentList.clear()
        }
        needReplySessionEnd = -1
        if (messageContents.isNotEmpty()) {
            sessionContentList.addAll(messageContents)
            // The end is the last index of the leading run of unreplyType 1 entries. Example:
            // types [1, 1, 0, 1] give 1, because the scan stops at the first entry that is not 1
            // and later ones stay outside the segment. All 1s give size - 1, and a first entry
            // that is not 1 leaves -1.
            var i = 0
            for (cCard in sessionContentList) {
                if (null == cCard.session.unreplyType || cCard.session.unreplyType != 1) {
                    needReplySessionEnd = i - 1
                    break
                } else {
                    if (i == sessionContentList.size - 1) {
                        needReplySessionEnd = sessionContentList.size - 1
                    }
                }
                i++
            }
        }
    }
}
