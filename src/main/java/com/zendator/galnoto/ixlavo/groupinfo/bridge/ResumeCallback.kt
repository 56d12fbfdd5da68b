/*
 * Adapts an HTTP callback to a suspended coroutine and resumes it once with a NetworkResult.
 */
package com.zendator.galnoto.ixlavo.groupinfo.bridge

import com.zendator.core.network.NetworkResult
import com.zendator.galnoto.http.HttpCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class ResumeCallback(
    private val continuation: CancellableContinuation<NetworkResult<String>>,
) : HttpCallback<Any?> {
    override fun onSuccess(result: Any?) {
        // The isActive check skips resuming after cancellation or an earlier resume, since a
        // second resume would throw.
        if (continuation.isActive) {
            // The result value is ignored, so every success carries an empty string.
            continuation.resume(NetworkResult.Success(""))
        }
    }

    override fun onFailure(errorCode: Int, msg: String) {
        if (continuation.isActive) {
            continuation.resume(
                NetworkResult.Failure(errorCode, msg, null)
            )
        }
    }
}
