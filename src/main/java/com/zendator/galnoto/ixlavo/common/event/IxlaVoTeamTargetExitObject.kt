/*
 * Holds a team ID, a user ID and an IxlaVoTeamTargetExitMode value together.
 */
package com.zendator.galnoto.ixlavo.common.event

import com.zendator.shared.data.proguard.NotProguard

data class IxlaVoTeamTargetExitObject(
    val teamId: String,
    val uid: String,
    val mode: IxlaVoTeamTargetExitMode
) : NotProguard
