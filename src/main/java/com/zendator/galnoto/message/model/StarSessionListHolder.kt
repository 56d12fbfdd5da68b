package com.zendator.galnoto.message.model

import android.text.TextUtils
import androidx.annotation.MainThread
import com.zendator.shared.data.message.MessageContent
import com.zendator.shared.data.message.MessageSessionBean
import app.util.CollectionUtils

/**
 * Keeps starred sessions as a block at the head of sessionContentList, indices 0..starSessionEnd,
 * with the other sessions after it, each block newest time first. Every insert, remove or move
 * must leave starSessionEnd on the last starred index, or later searches split the list in the
 * wrong place.
 */
class StarSessionListHolder : AbsSessionListHolder() {

    //标记星标聊天的尾部位置  -1表示都不是星标聊天
    private var starSessionEnd = -1

    @MainThread
    override fun removeSession(position: Int): MessageContent? {
        if (position >= sessionContentList.size) return null
        val content = sessionContentList.removeAt(position)
        // Removing a starred row pulls the star block end back by one.
        if (content.session.star == 1) {
            starSessionEnd--
        }
        return content
    }

    @MainThread
    override fun removeSession(sid: String): Int {
        if (TextUtils.isEmpty(sid) || isEmpty()) return -1
        var sessionPos = -1
        for (i in sessionContentList.indices) {
            if (sid == sessionContentList[i].session.sid) {
                sessionPos = i
                break
            }
        }
        if (sessionPos < 0) return -1
        removeSession(sessionPos)
        return sessionPos
    }

    override fun removeSessionForTeamId(teamId: String): Int {
        if (teamId.isBlank() || isEmpty()) return -1
        var sessionPos = -1
        for (i in sessionContentList.indices) {
            if (sessionContentList[i].team != null) {
                if (teamId == sessionContentList[i].team?.myTeamId) {
                    sessionPos = i
                    break
                }
            }
        }
        if (sessionPos < 0) return -1
        removeSession(sessionPos)
        return sessionPos
    }

    override fun isEmpty(): Boolean {
        return sessionContentList.isEmpty() || sessionContentList.size == 0
    }

    @MainThread
    override fun setSessionList(messageContents: List<MessageContent>) {
        if (!this.sessionContentList.isEmpty()) {
            this.sessionContentList.clear()
        }
        if (messageContents.isNotEmpty()) {
            this.sessionContentList.addAll(messageContents)
            // All incoming entries become the star block, e.g. 5 entries give starSessionEnd 4.
            starSessionEnd = messageContents.size - 1
        }
    }

    @MainThread
    override fun addSessionList(sessionContentList: List<MessageContent>) {
        if (sessionContentList.isEmpty()) return
        for (session in sessionContentList) {
            // Starred entries are dropped here and the rest are appended after the tail in the
            // order given, with no time sorting.
            if (session.session.star != 1) {
                this.sessionContentList.add(session)
            }
        }
    }

    @MainThread
    override fun addNewSession(content: MessageContent?): Int {
        if (content == null || content.session.sid.isEmpty()) return -1
        var newPos = -1
        if (content.session.star == 1) {
            var firstLaterPos = -1
            // Duplicates are checked only inside the block the new session belongs to.
            for (i in 0..starSessionEnd) {
                if (content.session.sid == sessionContentList[i].session.sid) {
                    return -1
                }
                // Takes the first row not newer than the new one, so on equal time the new session
                // goes ahead of it.
                if (content.session.time >= sessionContentList[i].session.time && firstLaterPos == -1) {
                    firstLaterPos = i     //找到第一个比插入的时间早的星标会话 他的位置
                }
            }
            // With no older starred row, the new one goes at the end of the star block. E.g. star
            // times 90, 70, 50 and a new time of 60 give position 2.
            newPos = if (firstLaterPos >= 0) firstLaterPos else starSessionEnd + 1
            starSessionEnd++
        } else {
            var firstLaterPos = -1
            for (i in starSessionEnd + 1 until sessionContentList.size) {
                if (content.session.sid == sessionContentList[i].session.sid) {
                    return -1
                }
                if (content.session.time >= sessionContentList[i].session.time && firstLaterPos == -1) {
                    firstLaterPos = i
                }
            }
            newPos = if (firstLaterPos >= 0) firstLaterPos else sessionContentList.size
        }

        sessionContentList.add(newPos, content)
        return newPos
    }

    @MainThread
    override fun addSession(content: MessageContent?): Int {
        if (content?.session == null) return -1
        var sessionPos = 0

        if (content.session.star == 1) {
            //明确是星标会话
            while (sessionPos < starSessionEnd + 1 && content.session.time < sessionContentList[sessionPos].session.time) {
                sessionPos++
            }
            starSessionEnd++
            sessionContentList.add(sessionPos, content)

        } else {
            sessionPos = starSessionEnd + 1
            while (sessionPos < sessionContentList.size && content.session.time < sessionContentList[sessionPos].session.time) {
                sessionPos++
            }
            sessionContentList.add(sessionPos, content)
        }
        return sessionPos
    }

    /**
     * Returns null when the row is missing or its star flag disagrees with the block it sits in; a
     * star change must go through sessionStar.
     */
    @MainThread
    override fun sessionChange(messageContent: MessageContent): IntArray? {
        if (messageContent.session.sid.isEmpty()) return null
        var oldPos = sessionContentList.indexOf(messageContent)
        if (oldPos < 0) return null

        if (messageContent.session.star == 1 && oldPos > starSessionEnd) return null

        if (messageContent.session.star != 1 && oldPos <= starSessionEnd) return null
        var newPos = if (messageContent.session.star == 1) 0 else starSessionEnd + 1
        // The search stops at oldPos, so the row only moves toward the head of its block or stays
        // put.
        while (newPos < oldPos && messageContent.session.time < sessionContentList[newPos].session.time) {
            newPos++
        }
        CollectionUtils.move(sessionContentList, oldPos, if (oldPos < newPos) newPos - 1 else newPos)
        return intArrayOf(oldPos, if (oldPos < newPos) newPos - 1 else newPos)
    }

    /**
     * Replaces the session bean and moves the row to the head of its current block regardless of
     * time. The block is chosen by position, not by the new star value. Returns -1, -1 when the
     * sid is not found.
     */
    override fun sessionRenew(messageSessionBean: MessageSessionBean): IntArray {
        val indexs = intArrayOf(-1, -1)
        if (!TextUtils.isEmpty(messageSessionBean.sid)) {
            for (i in sessionContentList.indices) {
                if (messageSessionBean.sid == sessionContentList[i].session.sid) {
                    sessionContentList[i].session = messageSessionBean
                    if (i <= starSessionEnd) {
                        if (i > 0) {
                            val t = sessionContentList.removeAt(i)
                            sessionContentList.add(0, t)
                        }
                        indexs[0] = i
                        indexs[1] = 0
                    } else {
                        if (i > starSessionEnd + 1) {
                            val t = sessionContentList.removeAt(i)
                            sessionContentList.add(starSessionEnd + 1, t)
                        }
                        indexs[0] = i
                        indexs[1] = starSessionEnd + 1
                    }
                    return indexs
                }
            }
        }
        return indexs
    }

    @MainThread
    override fun sessionRemind(messageSessionBean: MessageSessionBean): IntArray {
        val indexs = intArrayOf(-1, -1)
        if (!TextUtils.isEmpty(messageSessionBean.sid)) {
            for (i in sessionContentList.indices) {
                // Acts only when progress or remind actually changed; otherwise the result stays
                // -1, -1.
                if (messageSessionBean.sid == sessionContentList[i].session.sid &&
                    ((messageSessionBean.progress != sessionContentList[i].session.progress) || messageSessionBean.remind != sessionContentList[i].session.remind)
                ) {
                    sessionContentList[i].session = messageSessionBean
                    if (i <= starSessionEnd) {
                        if (i > 0) {
                            val t = sessionContentList.removeAt(i)
                            sessionContentList.add(0, t)
                        }
                        indexs[0] = i
                        indexs[1] = 0
                    } else {
                        if (i > starSessionEnd + 1) {
                            val t = sessionContentList.removeAt(i)
                            sessionContentList.add(starSessionEnd + 1, t)
                        }
                        indexs[0] = i
                        indexs[1] = starSessionEnd + 1
                    }
                    return indexs
                }
            }
        }
        return indexs
    }

    override fun sessionRemind(sid: String): IntArray {
        val indexs = intArrayOf(-1, -1)
        if (sid.isNotEmpty()) {
            for (i in sessionContentList.indices) {
                if (sid == sessionContentList[i].session.sid) {
                    // Rows whose remind is already 1 are skipped, so a repeat call returns -1, -1
                    // and moves nothing.
                    if (sessionContentList[i].session.remind == null || sessionContentList[i].session.remind != 1) {
                        sessionContentList[i].session.remind = 1
                    } else {
                        continue
                    }
                    if (i <= starSessionEnd) {
                        if (i > 0) {
                            val t = sessionContentList.removeAt(i)
                            sessionContentList.add(0, t)
                        }
                        indexs[0] = i
                        indexs[1] = 0
                    } else {
                        if (i > starSessionEnd + 1) {
                            val t = sessionContentList.removeAt(i)
                            sessionContentList.add(starSessionEnd + 1, t)
                        }
                        indexs[0] = i
                        indexs[1] = starSessionEnd + 1
                    }
                    return indexs
                }
            }
        }
        return indexs
    }

    @MainThread
    override fun readSession(chatSessionId: String): Int {
        for (i in sessionContentList.indices) {
            if (sessionContentList[i].isSingleSession()) {
                // Matches on the user uid or team groupId rather than sid. Single rows must carry
                // a user and team rows a team, or the !! throws. Returns -1 when the match was
                // already read.
                val user = sessionContentList[i].user!!
                if (chatSessionId == user.uid && (sessionContentList[i].session.unread || sessionContentList[i].session.tagUnread)) {
                    //需要标记已读
                    sessionContentList[i].session.unread = false
                    sessionContentList[i].session.tagUnread = false
                    return i
                }
            } else if (sessionContentList[i].isTeamSession()) {
                val team = sessionContentList[i].team!!
                if (chatSessionId == team.groupId && (sessionContentList[i].session.unread || sessionContentList[i].session.tagUnread)) {
                    //需要标记已读
                    sessionContentList[i].session.unread = false
                    sessionContentList[i].session.tagUnread = false
                    return i
                }
            }
        }
        return -1
    }

    @MainThread
    override fun hasUnread(): Boolean {
        for (content in sessionContentList) {
            //会话列表中的未读 只处理非静音会话
            if (content.session.unread && content.session.down != 1) {
                return true
            }
        }
        return false
    }

    /**
     * Returns the from and to indices of the move, or null when no matching single session is
     * found in the opposite block.
     */
    @MainThread
    override fun sessionStar(star: Boolean, userId: String?): IntArray? {

        if (star) {
            for (i in (starSessionEnd + 1) until sessionContentList.size) {
                if (sessionContentList[i].isSingleSession() && userId == sessionContentList[i].user!!.uid) {
                    sessionContentList[i].session.star = 1         //变更为星标会话

                    //还原原有的星标位置
                    if (starSessionEnd == -1) {
                        CollectionUtils.move(sessionContentList, i, 0)
                        starSessionEnd++
                        return intArrayOf(i, 0)

                    } else {
                        for (j in 0 until starSessionEnd + 1) {

                            //在星标会话列表中找到一个自己早一些时间的会话 插入在这个会话的前面
                            if (sessionContentList[i].session.time >= sessionContentList[j].session.time) {
                                CollectionUtils.move(sessionContentList, i, if (i < j) j - 1 else j)
                                starSessionEnd++
                                return intArrayOf(i, if (i < j) j - 1 else j)

                                //如果在星标会话列表中未找到时间更早的会话，则从星标会话的尾部插入
                            } else if (j == starSessionEnd) {
                                // No older starred row: target j + 1 is the old first non-star
                                // slot, which becomes the last slot of the enlarged star block.
                                CollectionUtils.move(sessionContentList, i, if (i < j + 1) j else j + 1)
                                starSessionEnd++
                                return intArrayOf(i, if (i < j + 1) j else j + 1)
                            }
                        }
                    }
                }
            }

        } else {
            for (i in 0 until starSessionEnd + 1) {
                if (sessionContentList[i].isSingleSession() && userId == sessionContentList[i].user!!.uid) {
                    sessionContentList[i].session.star = 0       //变更为非星标会话

                    //还原原有非星标位置
                    if (starSessionEnd == sessionContentList.size - 1) {
                        CollectionUtils.move(sessionContentList, i, sessionContentList.size - 1)
                        starSessionEnd--
                        return intArrayOf(i, sessionContentList.size - 1)

                    } else {
                        for (j in (starSessionEnd + 1) until sessionContentList.size) {

                            //在非星标会话列表中找到一个自己早一些时间的会话 插入在这个会话的前面
                            if (sessionContentList[i].session.time >= sessionContentList[j].session.time) {
                                // Here j is always after i, so removing i shifts the target back
                                // by one to j - 1.
                                CollectionUtils.move(sessionContentList, i, if (i < j) j - 1 else j)
                                starSessionEnd--
                                return intArrayOf(i, if (i < j) j - 1 else j)

                                //如果在非星标会话列表中未找到时间更早的会话，则从列表的尾部插入
                            } else if (j == sessionContentList.size - 1) {
                                // No older non-star row: append at the end; j is then the last
                                // index, matching the new position.
                                val t = sessionContentList.removeAt(i)
                                sessionContentList.add(t)
                                starSessionEnd--
                                return intArrayOf(i, j)
                            }
                        }
                    }
                }
            }
        }
        return null
    }

    @MainThread
    override fun sessionSilent(silent: Boolean, sid: String): Int {
        for (i in sessionContentList.indices) {
            if (sid == sessionContentList[i].session.sid) {
                // down == 1 means messages arrive without a notification.
                sessionContentList[i].session.down = if (silent) 1 else 0   //免打扰  接受消息不通知栏
                return i
            }
        }
        return -1
    }

    override fun getSessionsOrder(): String {
        return SessionListFactory.ORDER_STAR
    }
}
