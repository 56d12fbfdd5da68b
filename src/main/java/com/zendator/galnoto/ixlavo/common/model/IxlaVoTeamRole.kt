package com.zendator.galnoto.ixlavo.common.model

/**
 * Team/Target role markers in team state.
 */
object IxlaVoTeamRole {
    /** Host role marker. */
    const val HOST = 1

    /** Common-member role marker. */
    const val MEMBER = 2
}
