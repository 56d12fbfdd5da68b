/*
 * Turns GalnoToHttp's callback-based token refresh into a suspend call for the network layer. The
 * IRefreshToken handed to refreshToke either ends with a direct success or failure callback, or is
 * asked to run the refresh itself. In that case it posts a RefreshTokenOnlyApi request on the
 * refresh queue and resumes from that request's listener.
 */
package com.zendator.galnoto.bootstrap

import android.os.Handler
import android.os.Looper

import com.zendator.core.network.NetworkRefreshHost
import com.zendator.core.network.RefreshResult
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.IRefreshToken
import com.zendator.galnoto.http.GalnoToHttp
import com.zendator.galnoto.http.api.login.RefreshTokenOnlyApi

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

internal class AppNetworkRefreshHost : NetworkRefreshHost {
    override suspend fun refreshToken(): RefreshResult = suspendCancellableCoroutine { continuation ->
        GalnoToHttp.getInstance().refreshToke(object : IRefreshToken {
            override fun refreshToken() {
                // The tag carries the continuation's hash code, which ties this request to the
                // waiting call.
                RefreshTokenOnlyApi("CoreNetworkRefresh_${continuation.hashCode()}", true)
                    .requestPostJsonFromRefreshQueue(object : HttpListener<String> {
                        override fun requestSuccess(s: String?) {
                            // Every resume is guarded by isActive, so a cancelled call is left
                            // alone and a second resume is skipped.
                            if (continuation.isActive) {
                                continuation.resume(RefreshResult.Success)
                            }
                        }

                        override fun requestFailed(code: Int, msg: String) {
                            if (continuation.isActive) {
                                continuation.resume(RefreshResult.Failure(code, msg))
                            }
                        }

                    })
            }

            override fun refreshTokenFailure() {
                if (continuation.isActive) {
                    // This failure carries only a fixed message and no code.
                    continuation.resume(RefreshResult.Failure(message = "哎呀，网络貌似有点差~"))
                }
            }

            override fun refreshTokenSuccess() {
                if (continuation.isActive) {
                    continuation.resume(RefreshResult.Success)
                }
            }
        })
    }

    override fun onRefreshFailed() {
        // Posted to the main looper so the restart runs on the main thread, whichever thread
        // reports the failure.
        Handler(Looper.getMainLooper()).post {
            GalnoToApplication.getInstance().restartToLogin(false, true)
        }
    }
}
