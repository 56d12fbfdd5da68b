/*
 * Outcome of loading the team home: either the home response with its notifications and whether
 * the user is in a team, or a failure code.
 */
package com.zendator.galnoto.ixlavo.home.data

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.ixlavo.home.model.response.GetTeamHomeResponse
import com.zendator.galnoto.ixlavo.home.model.response.TeamNotification

/** Result of loading the duo-squad home screen. */
sealed interface IxlaVoHomeResult : NotProguard {
    data class Success(
        val response: GetTeamHomeResponse,
        val notifications: List<TeamNotification>,
        val isTeamed: Boolean,
    ) : IxlaVoHomeResult

    /**
     * Carries the failure code from the home request.
     */
    data class Failure(val code: Int) : IxlaVoHomeResult
}
