/*
 * Coalesces token refreshes: refreshToken hands each caller a deferred chosen under the mutex,
 * either the in-flight one, a newly made deferred already completed with a result from the last 10
 * seconds, or a new one whose refresh runs on a background scope. performRefresh records the
 * result and clears the pending slot under the same mutex before completing, so later callers hit
 * the cached result rather than a finished deferred.
 */
package com.zendator.core.network.internal

import com.zendator.core.network.NetworkProviders
import com.zendator.core.network.RefreshResult
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Merges concurrent refresh requests: the first caller actually refreshes, callers
 * arriving while it runs share its result, and any caller arriving within 10 seconds
 * of the last refresh reuses that result instead of hitting the backend again.
 */
internal object TokenRefreshCoordinator {

    private val mutex = Mutex()
    private var lastRefreshTime = 0L
    private var lastResult: RefreshResult? = null
    private var pendingRefresh: CompletableDeferred<RefreshResult>? = null
    private val scope = CoroutineScope(Job() + Dispatchers.Default)

    suspend fun refreshToken(): RefreshResult {
        val deferred = mutex.withLock {
            val inflight = pendingRefresh
            if (inflight != null) {
                return@withLock inflight
            }
            val now = RequestDelayPolicy.elapsedMillis()
            val reusable = lastResult
            // Failures are cached too, so a failed refresh at t=0 is handed to a caller at t=9000
            // ms without another backend call.
            if (reusable != null && now - lastRefreshTime <= 10_000L) {
                return@withLock CompletableDeferred<RefreshResult>().apply { complete(reusable) }
            }
            val fresh = CompletableDeferred<RefreshResult>()
            pendingRefresh = fresh
            scope.launch { performRefresh(fresh) }
            fresh
        }
        return deferred.await()
    }

    private suspend fun performRefresh(deferred: CompletableDeferred<RefreshResult>) {
        val result = try {
            NetworkProviders.getRefreshHost().refreshToken() as RefreshResult
        } catch (t: Throwable) {
            RefreshResult.Failure(10003, "哎呀，网络貌似有点差~")
        }

        val failed = result is RefreshResult.Failure
        mutex.withLock {
            lastRefreshTime = RequestDelayPolicy.elapsedMillis()
            lastResult = result
            pendingRefresh = null
        }
        // The token is cleared outside the lock but before waiters resume, so every awaiting
        // caller sees it already cleared.
        if (failed) {
            NetworkProviders.getRefreshHost().clearToken()
        }
        deferred.complete(result)
    }
}
