/*
 * Load states for the team home request: every non-idle state carries a Long version, and Success
 * also holds the response plus an isTeamed flag.
 */
package com.zendator.galnoto.ixlavo.home.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.ixlavo.home.model.response.GetTeamHomeResponse

sealed interface IxlaVoHomeLoad : NotProguard {
    data object Idle : IxlaVoHomeLoad
    data class Loading(val version: Long) : IxlaVoHomeLoad
    data class Success(
        val version: Long,
        val response: GetTeamHomeResponse,
        val isTeamed: Boolean,
    ) : IxlaVoHomeLoad
    data class Failure(val version: Long) : IxlaVoHomeLoad
}
