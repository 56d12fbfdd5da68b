/*
 * Collects the endpoint addresses the team feature's network calls use as compile-time constants.
 */
package com.zendator.galnoto.ixlavo.common.api

/**
 * Every address shares the same host and path prefix and differs only in its last segment.
 */
object IxlaVoAddress {

    /**
     * GetTeamsApi uses this constant as its url.
     */
    const val GET_TEAMS = "https://api.dating.example/aos/v2/getteams"
    const val CREATE_TEAM_INVITE = "https://api.dating.example/aos/v2/createinvite"
    const val JOIN_TEAM = "https://api.dating.example/aos/v2/jointeam"
    const val GET_TEAM_PROFILE = "https://api.dating.example/aos/v2/getteamprofile"
    const val TEAM_UPDATE = "https://api.dating.example/aos/v2/teamupdate"
    const val GET_TEAM_HOME = "https://api.dating.example/aos/v2/getteamhome"
    const val LIKE_TEAM = "https://api.dating.example/aos/v2/liketeam"
    const val PASS_TEAM = "https://api.dating.example/aos/v2/passteam"
    const val TEAM_DISSOLVE = "https://api.dating.example/aos/v2/teamdissolve"
    const val REPORT_USER = "https://api.dating.example/aos/v2/reportuser"
    const val GET_TEAM_NOTIFICATIONS = "https://api.dating.example/aos/v2/getteamnotifications"
}
