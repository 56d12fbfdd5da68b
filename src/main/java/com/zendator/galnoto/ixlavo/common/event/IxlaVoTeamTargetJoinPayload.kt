/*
 * Pairs a team ID with a user ID as one immutable value.
 */
package com.zendator.galnoto.ixlavo.common.event

import com.zendator.shared.data.proguard.NotProguard

data class IxlaVoTeamTargetJoinPayload(
    val teamId: String,
    val uid: String
) : NotProguard
