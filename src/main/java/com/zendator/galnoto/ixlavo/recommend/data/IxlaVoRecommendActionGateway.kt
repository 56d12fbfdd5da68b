/*
 * Sends like and pass actions for a team through two constructor-supplied suspend functions, which
 * by default build the matching API call and await it. passTeamById only wraps the id in a
 * PassTeamRequest and goes through passTeam, so both pass paths reach the same injected function.
 */
package com.zendator.galnoto.ixlavo.recommend.data

import com.zendator.galnoto.ixlavo.recommend.model.request.LikeTeamRequest
import com.zendator.galnoto.ixlavo.recommend.model.request.PassTeamRequest
import app.team3.LikeTeamApi
import app.team3.PassTeamApi

class IxlaVoRecommendActionGateway(
    private val likeTeam: suspend (String, String) -> Any? = { teamId, musicInfo ->
        LikeTeamApi(teamId, LikeTeamRequest(musicInfo)).await()
    },
    private val passTeam: suspend (String, PassTeamRequest) -> Any? = { teamId, request ->
        PassTeamApi(teamId, request).await()
    },
) {
    // The default lambda wraps musicInfo in a LikeTeamRequest, so a replacement lambda receives
    // the raw string instead.
    suspend fun likeTeam(
        teamId: String,
        musicInfo: String,
    ): Any? = likeTeam.invoke(teamId, musicInfo)

    suspend fun passTeam(
        teamId: String,
        request: PassTeamRequest,
    ): Any? = passTeam.invoke(teamId, request)

    suspend fun passTeamById(
        teamId: String,
        protectIxlaVoId: String,
    ): Any? = passTeam(
        teamId,
        PassTeamRequest(protectIxlaVoId),
    )
}
