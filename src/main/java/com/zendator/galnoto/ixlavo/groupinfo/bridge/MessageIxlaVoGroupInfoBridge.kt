/*
 * Declares what the group-info page asks of the app side: two suspending network actions that
 * return NetworkResult, a synchronous mute-cache update, and member-preview navigation that needs
 * a Context.
 */
package com.zendator.galnoto.ixlavo.groupinfo.bridge

import android.content.Context

import com.zendator.core.network.NetworkResult

/**
 * Group-info actions provided by the app side.
 */
interface MessageIxlaVoGroupInfoBridge {

    suspend fun disbandGroup(groupId: String): NetworkResult<String>

    suspend fun setMessageMuted(groupId: String, muted: Boolean): NetworkResult<String>

    fun updateMessageMuteCache(sessionKey: String, muted: Boolean)

    fun openMemberPreview(
        context: Context,
        uid: String,
        gender: Int,
        hideMoreButton: Boolean,
        teamId: String
    )
}
