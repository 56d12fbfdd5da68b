package ixlavo.groupinfo

import com.zendator.shared.data.ProfileAvatar
import com.zendator.shared.data.message.SessionTeamMember
import com.zendator.galnoto.ixlavo.groupinfo.model.MessageIxlaVoGroupInfoMemberUiModel

/**
 * Member ordering for the duo-squad group info screen.
 *
 * Puts the current user first, their partner second and the other pair after them.
 * The current user must be the third or fourth member; otherwise, or when there are
 * fewer than four members or [mineUid] is blank, an empty list is returned.
 */
object MemberOrdering {

    fun arrangeMembers(
        members: List<SessionTeamMember>,
        mineUid: String,
    ): List<MessageIxlaVoGroupInfoMemberUiModel> {
        if (members.size < 4 || mineUid.isBlank()) return emptyList()

        val member0 = members[0]
        val member1 = members[1]
        val member2 = members[2]
        val member3 = members[3]

        // Only slots 2 and 3 can hold the current user, and a match in slot 0 or 1 returns empty.
        val (me, partner) = when (mineUid) {
            member2.uid -> member2 to member3
            member3.uid -> member3 to member2
            else -> return emptyList()
        }

        // Example: members A, B, C, D with mineUid D gives D, C, A, B, with D flagged mine and C
        // partner.
        return listOf(me, partner, member0, member1).map { member ->
            MessageIxlaVoGroupInfoMemberUiModel(
                member.uid,
                member.name,
                ProfileAvatar(member.avatar, member.gender),
                member.gender,
                member.uid == mineUid,
                member.uid == partner.uid,
            )
        }
    }
}
