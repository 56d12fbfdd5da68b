/*
 * Implements the group-info bridge by handing work to app HTTP APIs, the notification mute helper
 * and the chat preview gate. The two network actions share requestPostJson, which turns a listener
 * callback into one awaited NetworkResult per request. Success carries an empty string instead of
 * the response body, and failure carries the server code and message.
 */
package com.zendator.galnoto.ixlavo.groupinfo.bridge

import android.content.Context

import com.zendator.core.network.NetworkResult
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi
import com.zendator.galnoto.http.api.session.MessageDownApi
import com.zendator.galnoto.http.api.session.AlvaVoApi
import com.zendator.galnoto.im.notification.MessageNotifyHelper
import com.zendator.galnoto.user.ChatPreviewGate

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * App-side implementation of the group-info bridge.
 */
class AppMessageIxlaVoGroupInfoBridge : MessageIxlaVoGroupInfoBridge {
    private companion object {
        const val TAG = "AppIxlaVoGroupInfoBridge"
    }

    override suspend fun disbandGroup(groupId: String): NetworkResult<String> {
        val api = AlvaVoApi(TAG, groupId)
        return requestPostJson(api)
    }

    override suspend fun setMessageMuted(groupId: String, muted: Boolean): NetworkResult<String> {
        // Muted is sent as 1 and unmuted as 0. The second constructor argument is passed as null.
        val api = MessageDownApi(
            TAG,
            null,
            if (muted) 1 else 0,
            groupId
        )
        return requestPostJson(api)
    }

    override fun updateMessageMuteCache(sessionKey: String, muted: Boolean) {
        MessageNotifyHelper.updateMuteCache(sessionKey, muted)
    }

    override fun openMemberPreview(
        context: Context,
        uid: String,
        gender: Int,
        hideMoreButton: Boolean,
        teamId: String
    ) {
        // The preview gate takes a show-more flag, so hideMoreButton is inverted: hideMoreButton =
        // true passes false.
        ChatPreviewGate.showPreviewInfoFromIxlaVo(
            context,
            uid,
            gender,
            !hideMoreButton,
            teamId
        )
    }

    /**
     * Wraps a listener-based post request into a suspending result.
     */
    private suspend fun <T> requestPostJson(api: BaseRefreshTokenApi<T>): NetworkResult<String> {
        return suspendCancellableCoroutine { continuation ->
            api.requestPostJson(object : HttpListener<T> {
                override fun requestFailed(code: Int, msg: String) {
                    // The isActive check skips a callback that arrives after the caller was
                    // cancelled. Because isActive turns false after the first resume, it also
                    // stops a second callback from resuming again.
                    if (continuation.isActive) continuation.resume(NetworkResult.Failure(code, msg, null))
                }

                override fun requestSuccess(t: T) {
                    // The typed response t is dropped, so only completion is reported.
                    if (continuation.isActive) continuation.resume(NetworkResult.Success(""))
                }
            })
        }
    }
}
