/*
 * Converts table-chat open arguments and responses into the chat context and tablemate models, and
 * compares two tablemate lists to find members that are new or whose check-in state differs. Every
 * function builds and returns new objects without changing its inputs.
 */
package pelnovel

import com.zendator.galnoto.lorroro.model.response.LanviLixMemberResponse
import com.zendator.galnoto.lorroro.model.response.LanviLixResponse
import com.zendator.galnoto.lorroro.tablechat.PelnoVelTableChatOpenArgs
import com.zendator.galnoto.message.beans.PelnoVelTableChatContext
import com.zendator.galnoto.message.beans.PelnoVelTableMate

object PelnoVelTableMapper {

    fun buildChatContext(args: PelnoVelTableChatOpenArgs): PelnoVelTableChatContext {
        return PelnoVelTableChatContext(
            pelnoVelId = args.pelnoVelId,
            groupId = args.groupId,
            activityTimeMillis = args.activityTimeMillis,
            poiName = args.poiName,
            tableNumber = args.tableNumber,
            tablemates = args.members.map(::toTableMate),
        )
    }

    /**
     * A blank avatar URL becomes null, and a missing checkedInAt gives signed false and signedAt
     * 0. A gender of 0 is replaced with 1, while any other value, such as 2, is kept as is.
     */
    fun toTableMate(source: LanviLixMemberResponse): PelnoVelTableMate {
        return PelnoVelTableMate(
            uid = source.uid,
            nickname = source.nickname,
            avatar = source.avatar.url.takeIf(String::isNotBlank),
            blur = source.avatar.blur,
            signed = source.checkedInAt != null,
            signedAt = source.checkedInAt ?: 0L,
            0L,
            gender = source.gender.takeIf { it != 0 } ?: 1,
        )
    }

    fun findChangedUids(
        oldMates: List<PelnoVelTableMate>,
        newMates: List<PelnoVelTableMate>,
    ): Set<String> {
        // Uids present only in oldMates are never reported, and changes to fields other than
        // signed and signedAt are ignored. Example: old [a unsigned, b] and new [a signed, c] give
        // {a, c}.
        val oldMap = oldMates.associateBy { it.uid }
        val changed = mutableListOf<String>()
        newMates.forEach { newMember ->
            val oldMember = oldMap[newMember.uid]
            if (oldMember == null) {
                changed += newMember.uid
            } else if (oldMember.signed != newMember.signed || oldMember.signedAt != newMember.signedAt) {
                changed += newMember.uid
            }
        }
        return changed.toSet()
    }

    fun updateChatContext(
        context: PelnoVelTableChatContext,
        chat: LanviLixResponse,
    ): PelnoVelTableChatContext {
        // Keeps the existing table number when groupNo is blank. The member list is replaced
        // rather than merged, and all other fields are copied unchanged.
        return context.copy(
            tableNumber = chat.groupNo.takeIf(String::isNotBlank) ?: context.tableNumber,
            tablemates = chat.members.map(::toTableMate),
        )
    }
}
