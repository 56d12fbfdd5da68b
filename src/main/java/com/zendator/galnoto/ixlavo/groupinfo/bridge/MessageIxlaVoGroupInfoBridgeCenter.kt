/*
 * Holds one registered group info bridge and forwards screen actions to it. Calling code then
 * needs no direct dependency on the implementation. Until setBridge runs, the calls that return
 * nothing do nothing, and the suspend calls return a failure with code 0.
 */
package com.zendator.galnoto.ixlavo.groupinfo.bridge

import android.content.Context
import com.zendator.core.network.NetworkResult

object MessageIxlaVoGroupInfoBridgeCenter {
    @JvmField
    val instance: MessageIxlaVoGroupInfoBridgeCenter = this

    /**
     * Volatile so that a bridge set on one thread is visible to callers on another thread.
     */
    @Volatile
    private var bridge: IxlaVoGroupInfoBridge? = null

    fun setBridge(bridge: IxlaVoGroupInfoBridge) {
        this.bridge = bridge
    }

    fun setSessionMuted(sessionKey: String, muted: Boolean) {
        bridge?.setGroupMuted(sessionKey, muted)
    }

    fun openGroupChat(
        context: Context,
        uid: String,
        serviceType: Int,
        userSend: Boolean,
        teamId: String,
    ) {
        bridge?.openGroupChat(context, uid, serviceType, userSend, teamId)
    }

    // Without a registered bridge, a generic failure is returned.
    suspend fun setMessageMuted(groupId: String, muted: Boolean): NetworkResult<String> =
        bridge?.fetchGroupInfo(groupId, muted) as NetworkResult<String>?
            ?: NetworkResult.Failure(0, "", null)

    /**
     * Delegates to leaveGroup on the bridge and falls back the same way when no bridge is
     * registered.
     */
    suspend fun disbandGroup(groupId: String): NetworkResult<String> =
        bridge?.leaveGroup(groupId) as NetworkResult<String>?
            ?: NetworkResult.Failure(0, "", null)
}
