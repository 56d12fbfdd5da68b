package com.zendator.galnoto.lorroro.tablechat

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.lorroro.model.response.LanviLixMemberResponse
import com.zendator.galnoto.lorroro.model.response.LanviLixResponse

/**
 * 打开座位聊天所需的聚合数据。
 *
 * 由 activity 上下文与 chat 聚合字段组合而成。
 */
data class PelnoVelTableChatOpenArgs(
    val pelnoVelId: String,
    val groupId: String,
    val activityTimeMillis: Long,
    val poiName: String,
    val tableNumber: String,
    val members: List<LanviLixMemberResponse>
) : NotProguard {

    companion object {
        /** 从 activity 上下文与 chat 聚合字段组合。 */
        fun fromChat(
            pelnoVelId: String,
            activityTimeMillis: Long,
            poiName: String,
            chat: LanviLixResponse
        ): PelnoVelTableChatOpenArgs {
            // tableNumber comes from chat.groupNo, and groupId and members also come from chat;
            // pelnoVelId, time and poiName come from the caller's activity context, so both
            // sources are needed.
            return PelnoVelTableChatOpenArgs(
                pelnoVelId = pelnoVelId,
                groupId = chat.groupId,
                activityTimeMillis = activityTimeMillis,
                poiName = poiName,
                tableNumber = chat.groupNo,
                members = chat.members
            )
        }
    }
}
