/*
 * Suspending home data contract: load the home result, optionally forcing notifications, load team
 * notifications, or join a team by invite id, each with a nullable tag.
 */
package com.zendator.galnoto.ixlavo.home.data

import com.zendator.galnoto.ixlavo.home.model.JoinTeamResult
import com.zendator.galnoto.ixlavo.home.model.response.TeamNotification

interface IxlaVoHomeRepository {
    suspend fun loadHome(tag: String?, forceNotifications: Boolean = false): IxlaVoHomeResult
    suspend fun loadNotifications(tag: String?): List<TeamNotification>
    suspend fun joinTeam(tag: String?, inviteId: String): JoinTeamResult
}
