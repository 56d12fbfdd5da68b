/*
 * Groups a team ID, an activity tag and recommended members, each defaulting to empty.
 */
package com.zendator.galnoto.ixlavo.common.model.response

import com.zendator.shared.data.proguard.NotProguard

data class TeamRecommendation(
    val teamId: String = "",
    val activityTag: String = "",
    val members: List<TeamRecommendationMember> = emptyList()
) : NotProguard
