/*
 * Reorders a four-person team for the group-info list so that the current user comes first, then
 * their partner, then the other pair. The input is read as two pairs, positions 0–1 and 2–3, and
 * the user must be in the second pair. findMemberGender then reads from the built list.
 */
package com.zendator.galnoto.ixlavo.groupinfo.util

import com.zendator.shared.data.ProfileAvatar
import com.zendator.shared.data.message.SessionTeamMember
import com.zendator.galnoto.ixlavo.groupinfo.model.MessageIxlaVoGroupInfoMemberUiModel

object MessageIxlaVoGroupInfoMemberOrder {

    fun buildMembers(
        members: List<SessionTeamMember>,
        mineUid: String,
    ): List<MessageIxlaVoGroupInfoMemberUiModel> {
        // Members after the fourth are ignored.
        if (members.size < 4 || mineUid.isBlank()) {
            return emptyList()
        }

        val first = members[0]
        val second = members[1]
        val third = members[2]
        val fourth = members[3]
        val mine: SessionTeamMember
        val targetLower: SessionTeamMember
        // Example: members [A, B, C, D] with mineUid = D give [D, C, A, B], where D is self and C
        // is the teammate. If mineUid is A, B or absent, the result is empty.
        when (mineUid) {
            third.uid -> {
                mine = third
                targetLower = fourth
            }

            fourth.uid -> {
                mine = fourth
                targetLower = third
            }

            else -> return emptyList()
        }

        return listOf(mine, targetLower, first, second).map { item ->
            MessageIxlaVoGroupInfoMemberUiModel(
                uid = item.uid,
                name = item.name,
                avatar = ProfileAvatar(avatar = item.avatar, gender = item.gender),
                gender = item.gender,
                isSelf = item.uid == mineUid,
                isTeammate = item.uid == targetLower.uid,
            )
        }
    }

    /**
     * Falls back to 1 when no member has the uid.
     */
    fun findMemberGender(
        members: List<MessageIxlaVoGroupInfoMemberUiModel>,
        uid: String,
    ): Int = members.firstOrNull { it.uid == uid }?.gender ?: 1
}
