/*
 * Team profile response with an id, an activity tag and members; all three fields default to empty
 * values.
 */
package com.zendator.galnoto.ixlavo.recommend.model.response

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.ixlavo.common.model.response.TeamRecommendationMember

data class GetTeamProfileResponse(
    val teamId: String = "",
    val activityTag: String = "",
    val members: List<TeamRecommendationMember> = emptyList(),
) : NotProguard
