/*
 * Team home payload of counters, a refresh timestamp, a new-notification flag and recommendations;
 * each field defaults to false, zero or an empty list.
 */
package com.zendator.galnoto.ixlavo.home.model.response

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.ixlavo.common.model.response.TeamRecommendation

data class GetTeamHomeResponse(
    val newNoti: Boolean = false,
    val invite: Int = 0,
    val refreshAt: Long = 0,
    val likeToday: Int = 0,
    val matchToday: Int = 0,
    val cnt: Int = 0,
    val recommendations: List<TeamRecommendation> = emptyList()
) : NotProguard
