/*
 * Implements the group info bridge on top of app services. Muting goes to the session mute cache,
 * opening a chat goes to the chat launcher, and the two network calls become suspend functions.
 * awaitResult posts a request and suspends until its listener fires. It routes the listener
 * through a ResumeCallback so the coroutine resumes with a NetworkResult.
 */
package com.zendator.galnoto.ixlavo.groupinfo.bridge

import android.content.Context
import app.launcher.ChatLauncher
import app.notify2.SessionMuteCache
import com.zendator.core.network.NetworkResult
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi
import com.zendator.galnoto.http.api.session.AlvaVoApi
import com.zendator.galnoto.http.api.session.MessageDownApi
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
        // userSend is negated here, so a caller's true reaches the launcher as false.
        ChatLauncher.openPostIxlaVo(
            context,
            uid,
            serviceType,
            !userSend,
            teamId,
        )
    }

    /**
     * muted is sent in the request as 1 or 0, so muted = true sends 1.
     */
    override suspend fun fetchGroupInfo(groupId: String, muted: Boolean): NetworkResult<String> =
        awaitResult(MessageDownApi(TAG, null, if (muted) 1 else 0, groupId))

    override suspend fun leaveGroup(groupId: String): NetworkResult<String> =
        awaitResult(AlvaVoApi(TAG, groupId))

    private suspend fun awaitResult(request: BaseRefreshTokenApi<String>): NetworkResult<String> =
        suspendCancellableCoroutine { continuation ->
            val callback = ResumeCallback(continuation)
            request.requestPostJson(object : HttpListener<String> {
                // ResumeCallback drops the response body and reports every success with an empty
                // string.
                override fun requestSuccess(t: String) = callback.onSuccess(t)

                override fun requestFailed(code: Int, msg: String) = callback.onFailure(code, msg)
            })
        }

    private companion object {
        const val TAG = "AppIxlaVoGroupInfoBridge"
    }
}
