package com.zendator.galnoto.ixlavo.common.event

import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.galnoto.ixlavo.match.model.IxlaVoMatchLaunchData

/**
 * Build and post Team/Target events.
 */
object IxlaVoTeamTargetEvent {
    /** Action id for entering Team/Target. */
    const val ACTION_JOIN = "duo_squad_team_target_join"
    /** Action id for leaving Team/Target. */
    const val ACTION_EXIT = "duo_squad_team_target_exit"
    /** Action id for a matched duo squad. */
    const val ACTION_DUO_SQUAD_MATCHED = "duo_squad_matched"

    /** Build Team/Target join payload. */
    fun buildJoinPayload(
        teamId: String,
        uid: String
    ): IxlaVoTeamTargetJoinPayload? {
        // Blank ids give null, so postJoin posts nothing for them rather than sending an
        // incomplete payload.
        if (teamId.isBlank() || uid.isBlank()) {
            return null
        }
        return IxlaVoTeamTargetJoinPayload(
            teamId = teamId,
            uid = uid
        )
    }

    /** Build Team/Target exit payload. */
    fun buildExitObject(
        teamId: String,
        uid: String,
        mode: IxlaVoTeamTargetExitMode
    ): IxlaVoTeamTargetExitObject? {
        // Blank ids give null, so postExit skips the post; mode is not checked.
        if (teamId.isBlank() || uid.isBlank()) {
            return null
        }
        return IxlaVoTeamTargetExitObject(
            teamId = teamId,
            uid = uid,
            mode = mode
        )
    }

    /** Build join event data. */
    fun buildJoinEventData(from: String, payload: IxlaVoTeamTargetJoinPayload): GalnoToEventData {
        return GalnoToEventData(from).also { data ->
            data.entity = payload
        }
    }

    /** Build exit event data. */
    fun buildExitEventData(from: String, payload: IxlaVoTeamTargetExitObject): GalnoToEventData {
        return GalnoToEventData(from).also { data ->
            data.entity = payload
        }
    }

    /** Post Team/Target entry event. */
    fun postJoin(from: String, teamId: String, uid: String) {
        // Stops quietly when buildJoinPayload rejects blank ids, so no ACTION_JOIN event goes out.
        val payload = buildJoinPayload(teamId, uid) ?: return
        OneToMoreEventServices.postEvent(
            ACTION_JOIN,
            buildJoinEventData(from, payload)
        )
    }

    /** Post Team/Target exit event. */
    fun postExit(from: String, teamId: String, uid: String, mode: IxlaVoTeamTargetExitMode) {
        val payload = buildExitObject(teamId, uid, mode) ?: return
        OneToMoreEventServices.postEvent(
            ACTION_EXIT,
            buildExitEventData(from, payload)
        )
    }

    /** Parse Team/Target join payload. */
    fun parseJoinPayload(data: GalnoToEventData): IxlaVoTeamTargetJoinPayload? {
        // The entity is re-checked on receipt because any poster can set it. A different type or
        // blank ids both give null.
        val payload = data.entity as? IxlaVoTeamTargetJoinPayload ?: return null
        if (payload.teamId.isBlank() || payload.uid.isBlank()) {
            return null
        }
        return payload
    }

    /** Parse Team/Target exit payload. */
    fun parseExitObject(data: GalnoToEventData): IxlaVoTeamTargetExitObject? {
        // A different entity type or blank ids give null, matching the rule used when building the
        // exit object.
        val payload = data.entity as? IxlaVoTeamTargetExitObject ?: return null
        if (payload.teamId.isBlank() || payload.uid.isBlank()) {
            return null
        }
        return payload
    }

    /** Parse group id from match launch data. */
    fun parseGroupId(data: GalnoToEventData): String? {
        // Null only tells a caller the entity was not launch data. Otherwise groupId is returned
        // as stored.
        val launchData = data.entity as? IxlaVoMatchLaunchData ?: return null
        return launchData.groupId
    }
}
