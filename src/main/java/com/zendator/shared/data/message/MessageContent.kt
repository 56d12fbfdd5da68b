/*
 * Pairs a session with either a user or a team and sorts newest sortTime first. For team sessions,
 * the sender comes from session.uid when it is set; otherwise session.from is used as an index
 * from 0 to 3 into the team members. Single sessions use user and from directly.
 */
package com.zendator.shared.data.message

import com.zendator.shared.data.proguard.NotProguard

data class MessageContent(
        var user: SessionUserBean? = null,
        var team: SessionTeam? = null,
        var session: MessageSessionBean = MessageSessionBean(),
) : Comparable<MessageContent>, NotProguard {
        //按 sortTime 倒序排列
        override fun compareTo(other: MessageContent): Int =
                other.session.sortTime.compareTo(session.sortTime)

        /**
         * If both user and team are set, the team's groupId wins.
         */
        fun chatSessionId() = if (isTeamSession()) team!!.groupId else user?.uid

        /**
         * Null when session.uid is blank or no team member has that uid.
         */
        fun getOutName() =
                if (session.uid.isNullOrBlank()) null else (team?.members?.find { it.uid == session.uid })?.name

        fun isOutMessage(mineUid: String): Boolean {
                if (isTeamSession()) {
                        if (session.uid.isNullOrBlank()) {
                                // For example, from=2 checks the third member's uid; from=5 or a
                                // shorter member list gives false.
                                return if (session.from in 0..3)
                                        team?.members?.getOrNull(session.from)?.uid == mineUid
                                else false
                        } else {
                                return mineUid == session.uid
                                }

                } else {
                        // In one-to-one sessions, only from 0 counts as outgoing.
                        return session.from == 0
                }
        }

        fun isSingleSession() = user != null

        fun isTeamSession() = team != null

        fun sendName(): String =
                if (isTeamSession()) {
                        if (session.uid.isNullOrBlank()) {
                                if (session.from in 0..3)
                                        // An index outside 0..3 falls back to the user's name, and
                                        // any missing name becomes an empty string.
                                        team?.members?.getOrNull(session.from)?.name ?: ""
                                else user?.name ?: ""
                        } else {
                                (team?.members?.find { it.uid == session.uid })?.name ?: ""
                        }
                } else user?.name ?: ""
}
