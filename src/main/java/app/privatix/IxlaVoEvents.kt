/*
 * Builds, validates, posts and unpacks team join and exit events carried as EventData on the event
 * bus. Posting builds the payload, wraps it in an event, then dispatches it under a fixed key. A
 * blank team id or uid stops posting at the payload step, so nothing is sent. The extract
 * functions apply the same blank check to received data and return null for a wrong payload type
 * or missing ids.
 */
package app.privatix

import app.event.EventData
import app.event.bus.EventBus
import com.zendator.galnoto.ixlavo.common.event.IxlaVoTeamTargetExitMode
import com.zendator.galnoto.ixlavo.common.event.IxlaVoTeamTargetExitObject
import com.zendator.galnoto.ixlavo.common.event.IxlaVoTeamTargetJoinPayload
import com.zendator.galnoto.ixlavo.match.model.IxlaVoMatchLaunchData

object IxlaVoEvents {
    
    
    /**
     * 提取 groupId
     */
    fun extractGroupId(data: EventData): String? {
        // Returns null when the payload is not a IxlaVoMatchLaunchData, including when there is
        // no payload.
        return (data.payload as? IxlaVoMatchLaunchData)?.groupId
    }

    /**
     * 提取队伍退出载荷
     */
    fun extractExitPayload(data: EventData): IxlaVoTeamTargetExitObject? {
        // A payload of another type, or no payload at all, returns null before the fields are
        // checked.
        val payload = data.payload as? IxlaVoTeamTargetExitObject ?: return null
        
        // 验证必要字段
        return if (payload.teamId.isBlank() || payload.uid.isBlank()) null else payload
    }

    /**
     * 提取队伍加入载荷
     */
    fun extractJoinPayload(data: EventData): IxlaVoTeamTargetJoinPayload? {
        val payload = data.payload as? IxlaVoTeamTargetJoinPayload ?: return null
        return if (payload.teamId.isBlank() || payload.uid.isBlank()) null else payload
    }

    // ------------------------ 创建事件（Create） ------------------------
    /**
     * 创建队伍退出事件
     */
    fun createExitEvent(from: String, payload: IxlaVoTeamTargetExitObject): EventData {
        // Wraps whatever payload it is given without checking it; the ids are checked only in the
        // payload factories.
        return EventData(from).apply {
            this.payload = payload
        }
    }

    /**
     * 创建队伍退出载荷
     */
    fun createExitPayload(
        teamId: String,
        uid: String,
        mode: IxlaVoTeamTargetExitMode
    ): IxlaVoTeamTargetExitObject? {
        // isBlank also rejects ids made only of whitespace; for example, a teamId of two spaces
        // yields null.
        if (teamId.isBlank() || uid.isBlank()) return null
        return IxlaVoTeamTargetExitObject(
            teamId = teamId,
            uid = uid,
            mode = mode
        )
    }

    /**
     * 创建队伍加入事件
     */
    fun createJoinEvent(from: String, payload: IxlaVoTeamTargetJoinPayload): EventData {
        return EventData(from).apply {
            this.payload = payload
        }
    }

    /**
     * 创建队伍加入载荷
     */
    fun createJoinPayload(teamId: String, uid: String): IxlaVoTeamTargetJoinPayload? {
        if (teamId.isBlank() || uid.isBlank()) return null
        return IxlaVoTeamTargetJoinPayload(
            teamId = teamId,
            uid = uid
        )
    }

    // ------------------------ 发送事件（Post） ------------------------
    /**
     * 发送队伍退出事件
     */
    fun postTeamTargetExit(
        from: String,
        teamId: String,
        uid: String,
        mode: IxlaVoTeamTargetExitMode
    ) {
        // Returns without notice when the payload is rejected, so the caller gets no sign that
        // nothing was posted.
        val payload = createExitPayload(teamId, uid, mode) ?: return
        val event = createExitEvent(from, payload)
        // Exit and join events use different dispatch keys; extractExitPayload reads back the
        // payload type sent here.
        EventBus.dispatchWithData(
            "duo_squad_team_target_exit",
            event
        )
    }

    /**
     * 发送队伍加入事件
     */
    fun postTeamTargetJoin(from: String, teamId: String, uid: String) {
        val payload = createJoinPayload(teamId, uid) ?: return
        val event = createJoinEvent(from, payload)
        // The join event carries only the team id and uid, which extractJoinPayload checks again
        // for blanks.
        EventBus.dispatchWithData(
            "duo_squad_team_target_join",
            event
        )
    }
}
