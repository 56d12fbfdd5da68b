package com.zendator.galnoto.ixlavo.groupinfo.bridge

import android.content.Context
import app.launcher.ChatLauncher
import app.matchmaking2.GroupDissolveRequest
import app.matchmaking2.SimpDownRequest
import app.notify2.SessionMuteCache
import com.zendator.core.network.NetworkResult
import com.zendator.galnoto.http.api.base.RetryableRequest
import kotlinx.coroutines.suspendCancellableCoroutine

class IxlaVoGroupInfoBridgeImpl : IxlaVoGroupInfoBridge {
    override fun setGroupMuted(sessionKey: String, muted: Boolean) {
        SessionMuteCache.setMuted(sessionKey, muted)
    }

    override fun openGroupChat(
        context: Context,
        uid: String,
        serviceType: Int,
        userSend: Boolean,
        teamId: String,
    ) {
        // The flag is inverted here, so ChatLauncher receives the opposite of userSend.
        ChatLauncher.openPostIxlaVo(
            context,
            uid,
            serviceType,
            !userSend,
            teamId,
        )
    }

    override suspend fun fetchGroupInfo(groupId: String, muted: Boolean): NetworkResult<String> =
        awaitResult(SimpDownRequest(TAG, null, if (muted) 1 else 0, groupId))

    override suspend fun leaveGroup(groupId: String): NetworkResult<String> =
        awaitResult(GroupDissolveRequest(TAG, groupId))

    /**
     * Suspends until the request calls back. Nothing here stops the request on cancellation;
     * ResumeCallback drops a late result.
     */
    private suspend fun awaitResult(request: RetryableRequest): NetworkResult<String> =
        suspendCancellableCoroutine { continuation ->
            request.execute(ResumeCallback(continuation))
        }

    private companion object {
        const val TAG = "AppIxlaVoGroupInfoBridge"
    }
}
