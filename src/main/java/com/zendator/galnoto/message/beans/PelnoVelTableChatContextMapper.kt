/*
 * Builds and updates the table-chat context. fromOpenArgs seeds it from the open arguments, and
 * withChatResponse refreshes the table number and tablemates from a chat response. Both paths turn
 * members into tablemates through mapMate. changedSignedUids compares two tablemate lists to find
 * the members that are new or whose sign state changed.
 */
package com.zendator.galnoto.message.beans

import com.zendator.galnoto.lorroro.model.response.LanviLixMemberResponse
import com.zendator.galnoto.lorroro.model.response.LanviLixResponse
import com.zendator.galnoto.lorroro.tablechat.PelnoVelTableChatOpenArgs

object PelnoVelTableChatContextMapper {
    fun fromOpenArgs(args: PelnoVelTableChatOpenArgs): PelnoVelTableChatContext =
        PelnoVelTableChatContext(
            pelnoVelId = args.pelnoVelId,
            groupId = args.groupId,
            activityTimeMillis = args.activityTimeMillis,
            poiName = args.poiName,
            tableNumber = args.tableNumber,
            tablemates = args.members.map(::mapMate),
        )

    fun withChatResponse(
        context: PelnoVelTableChatContext,
        chat: LanviLixResponse,
    ): PelnoVelTableChatContext =
        context.copy(
            tableNumber = chat.groupNo.ifBlank { context.tableNumber },
            tablemates = chat.members.map(::mapMate),
        )

    fun changedSignedUids(
        oldMates: List<PelnoVelTableMate>,
        newMates: List<PelnoVelTableMate>,
    ): Set<String> {
        // If oldMates repeats a uid, the last entry wins, and uids found only in oldMates are
        // never reported.
        val oldByUid = oldMates.associateBy { it.uid }
        return newMates.mapNotNull { newMate ->
            val oldMate = oldByUid[newMate.uid]
            when {
                oldMate == null -> newMate.uid
                // A changed signedAt counts even when signed is unchanged.
                oldMate.signed != newMate.signed || oldMate.signedAt != newMate.signedAt -> newMate.uid
                else -> null
            }
        }.toSet()
    }

    /**
     * signed is true exactly when checkedInAt is present, which otherwise falls back to 0. The
     * seventh argument is always 0, and a gender of 0 is turned into 1.
     */
    fun mapMate(source: LanviLixMemberResponse): PelnoVelTableMate =
        PelnoVelTableMate(
            source.uid,
            source.nickname,
            source.avatar.url.takeIf { it.isNotBlank() },
            source.avatar.blur,
            source.checkedInAt != null,
            source.checkedInAt ?: 0L,
            0L,
            source.gender.takeIf { it != 0 } ?: 1,
        )
}
