/*
 * Wraps team notifications in a list that defaults to empty.
 */
package com.zendator.galnoto.ixlavo.home.model.response

import com.zendator.shared.data.proguard.NotProguard

data class GetTeamNotificationsResponse(
    val notifications: List<TeamNotification> = emptyList()
) : NotProguard
