/*
 * Wraps a list of Team values, which defaults to empty when none is supplied.
 */
package com.zendator.galnoto.ixlavo.common.model.response

import com.zendator.shared.data.proguard.NotProguard

data class GetTeamsResponse(
    val teams: List<Team> = emptyList()
) : NotProguard
