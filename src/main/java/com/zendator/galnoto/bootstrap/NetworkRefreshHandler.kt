/*
 * Adapts the callback-based token refresh of HttpRequestManager to the suspending TokenRefresher
 * interface. refreshToken suspends on a cancellable continuation and passes it to
 * handleTokenRequest, wrapped in RefreshContinuationCallback. That callback either finishes the
 * refresh directly or sends a RefreshLoginRequest, whose RefreshResponseCallback resumes the
 * continuation. Every resume checks isActive first, so a cancelled or already resumed continuation
 * is never resumed again. clearToken sends the app back to login on the main thread.
 */
package com.zendator.galnoto.bootstrap

import android.os.Handler
import android.os.Looper
import app.account.RefreshLoginRequest
import com.zendator.core.network.RefreshResult
import com.zendator.core.network.TokenRefresher
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.http.HttpRequestManager
import com.zendator.galnoto.http.IRefreshToken
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

internal class NetworkRefreshHandler : TokenRefresher {
    override suspend fun refreshToken(): Any? = suspendCancellableCoroutine { continuation ->
        HttpRequestManager.getInstance().handleTokenRequest(RefreshContinuationCallback(continuation))
    }

    override fun clearToken() {
        // Posting to the main looper makes restartToLogin run on the main thread, whatever thread
        // clearToken is called from.
        Handler(Looper.getMainLooper()).post(::reloadAppState)
    }

    private fun reloadAppState() {
        GalnoToApplication.getInstance().restartToLogin(false, true)
    }

    private class RefreshContinuationCallback(
        private val continuation: CancellableContinuation<Any?>
    ) : IRefreshToken {
        override fun refreshToken() {
            // The tag includes the continuation's hash code, for example
            // "CoreNetworkRefresh_12345", which gives each pending refresh its own tag.
            RefreshLoginRequest("CoreNetworkRefresh_${continuation.hashCode()}", true)
                .executeDirectly(RefreshResponseCallback(continuation))
        }

        override fun refreshTokenFailure() {
            if (continuation.isActive) {
                // Resumes with a fixed user-facing message and no error code.
                continuation.resume(RefreshResult.Failure(message = "哎呀，网络貌似有点差~"))
            }
        }

        override fun refreshTokenSuccess() {
            if (continuation.isActive) {
                continuation.resume(RefreshResult.Success)
            }
        }
    }

    private class RefreshResponseCallback(
        private val continuation: CancellableContinuation<Any?>
    ) : HttpCallback<String?> {
        override fun onSuccess(o: String?) {
            if (continuation.isActive) {
                continuation.resume(RefreshResult.Success)
            }
        }

        override fun onError(code: Int, msg: String) {
            if (continuation.isActive) {
                // The server's code and message are passed through unchanged in the failure
                // result.
                continuation.resume(RefreshResult.Failure(code, msg))
            }
        }
    }
}
