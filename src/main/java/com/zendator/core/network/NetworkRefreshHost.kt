package com.zendator.core.network

/**
 * Host 注入的 token 刷新能力。
 *
 * - [refreshToken]：刷新 token，[RefreshResult] 表结果。
 * - [onRefreshFailed]：刷新失败时回调。
 */
interface NetworkRefreshHost {
    /**
     * This suspends, so it must be called from a coroutine. onRefreshFailed is the separate hook
     * for the failure path.
     */
    suspend fun refreshToken(): RefreshResult
    fun onRefreshFailed()
}
