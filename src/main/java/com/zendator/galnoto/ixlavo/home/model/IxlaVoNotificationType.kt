/*
 * Integer codes telling notification types apart: a teammate joined, or the team dissolved.
 */
package com.zendator.galnoto.ixlavo.home.model

internal object IxlaVoNotificationType {
    const val TEAMMATE_JOINED = 1
    const val TEAM_DISSOLVED = 2
}
