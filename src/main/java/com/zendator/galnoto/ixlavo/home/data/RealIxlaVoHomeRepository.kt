/*
 * Backs the team home screen with network calls. loadHome fetches the home data and pulls
 * notifications only when the response says there are new ones or the caller forces it. joinTeam
 * sends the join request and, on success, pushes a message to the returned uid through
 * postJoinTeamMessage. It then maps failure codes onto JoinTeamResult variants, reading names,
 * avatars or error text from the raw response body. A null tag is sent as an empty string in every
 * request, and the class keeps no state between calls.
 */
package com.zendator.galnoto.ixlavo.home.data

import bridge.BridgeValueHolder
import com.alibaba.fastjson.JSONObject
import com.zendator.core.network.JsonUtils
import com.zendator.core.network.NetworkResult
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.ProfileAvatar
import com.zendator.galnoto.ixlavo.home.model.JoinTeamResult
import com.zendator.galnoto.ixlavo.home.model.response.TeamNotification
import app.im.ImManagerFacadeHolder
import app.push.PayloadBuilder
import app.push.PushMessage
import app.team2.JoinTeamApi
import app.team2.TeamHomeApi
import app.team2.TeamNotificationsApi
import app.view3.truncateGraphemes

/**
 * Network-backed [IxlaVoHomeRepository]: loads the team home and its notifications,
 * and joins teams.
 */
internal class RealIxlaVoHomeRepository : IxlaVoHomeRepository {

    /** Sends [uid] a message that the current user joined team [teamId]. */
    private fun postJoinTeamMessage(teamId: String?, uid: String?) {
        // A join message is only sent when both team id and recipient uid are present and
        // non-blank.
        if (teamId.isNullOrBlank() || uid.isNullOrBlank()) return
        val msg = PushMessage()
        msg.notifyId = 1
        msg.channelName = uid
        val payload = JSONObject().apply {
            put("action", "changeTeam")
            put("data", JSONObject().apply {
                put("type", "join")
                put("teamId", teamId)
            })
        }.toJSONString()
        // The channelId field carries the serialized JSON action payload, whose nested data holds
        // the join type and team id.
        msg.channelId = payload
        msg.title = "你们组队成功啦！"
        val currentUser = RuntimeRegistry.getAccountReader().account.profile
        // A missing profile or name leaves the name out of the content text rather than failing.
        val userName = currentUser?.name ?: ""
        msg.content = "${userName}加入了你的小队，快来一起遇见新朋友 >>"
        msg.isEnabled = false
        val customParams = linkedMapOf<String, Any>()
        // The builder's payload is copied into a LinkedHashMap, which keeps its key order in the
        // extras.
        customParams.putAll(PayloadBuilder.instance.buildPayload(BridgeValueHolder.instance.getValue(), "team"))
        msg.extras = customParams
        // If no message sender is available, the safe call skips sending without an error.
        ImManagerFacadeHolder.imManagerFacade.messageSender?.send(msg)
    }

    override suspend fun loadNotifications(tag: String?): List<TeamNotification> {
        val result = TeamNotificationsApi(tag.orEmpty(), 1).await()
        // Any failed request yields an empty list, so loadHome can return Success with no
        // notifications even when newNoti is set.
        if (result !is NetworkResult.Success) return emptyList()
        return result.data?.notifications.orEmpty()
    }

    override suspend fun loadHome(tag: String?, forceNotifications: Boolean): IxlaVoHomeResult {
        val result = TeamHomeApi(tag.orEmpty()).await()
        when (result) {
            is NetworkResult.Success -> {
                val response = result.data
                // Notifications are fetched only when there are new ones or a refresh is requested.
                val notifications = if (response.newNoti || forceNotifications) {
                    loadNotifications(tag)
                } else emptyList()
                // The user counts as teamed when the response's cnt is at least 1.
                return IxlaVoHomeResult.Success(
                    response = response,
                    notifications = notifications,
                    isTeamed = response.cnt > 0,
                )
            }
            is NetworkResult.Failure -> return IxlaVoHomeResult.Failure(result.code)
        }
    }

    override suspend fun joinTeam(tag: String?, inviteId: String): JoinTeamResult {
        return when (val result = JoinTeamApi(tag.orEmpty(), inviteId).await()) {
            is NetworkResult.Success -> {
                val data = result.data
                postJoinTeamMessage(data?.teamId, data?.uid)
                // The message is posted before the result is built, and a nickname such as a
                // 10-grapheme name is cut to 6 graphemes; gender falls back to 1 when absent.
                JoinTeamResult.Success(
                    nickname = data?.name.orEmpty().truncateGraphemes(6),
                    profileAvatar = ProfileAvatar(
                        avatar = data?.avatar,
                        gender = data?.gender ?: 1,
                    ),
                )
            }
            is NetworkResult.Failure -> when (result.code) {
                // Fields are pulled from the raw failure body and stay null when there is no body.
                304 -> JoinTeamResult.ProfileIncomplete(
                    name = result.response?.let { JsonUtils.extractString(it, "name") },
                    avatar = result.response?.let { JsonUtils.extractString(it, "avatar") },
                )
                401 -> JoinTeamResult.Duplicate(
                    name = result.response?.let { JsonUtils.extractString(it, "name") },
                )
                // When the error text marks a self-join attempt, the result is a plain OtherError
                // without a toast; any other 1003 means the joiner's team is full.
                1003 -> {
                    val err = result.response?.let { JsonUtils.extractString(it, "error") }
                    if (err == "inviter cannot join own invite") JoinTeamResult.OtherError()
                    else JoinTeamResult.JoinerFull
                }
                // Same self-join check as 1003, otherwise InviterFull; codes not listed become
                // OtherError, with a toast message only when the failure was not already handled.
                1004 -> {
                    val err = result.response?.let { JsonUtils.extractString(it, "error") }
                    if (err == "inviter cannot join own invite") JoinTeamResult.OtherError()
                    else JoinTeamResult.InviterFull
                }
                else -> JoinTeamResult.OtherError(toastMessage = if (result.handled) null else result.message)
            }
        }
    }
}
