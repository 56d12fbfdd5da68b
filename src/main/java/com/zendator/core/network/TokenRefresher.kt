package com.zendator.core.network

interface TokenRefresher {
    fun clearToken()

    /**
     * Suspends until the refresh ends; the result is a RefreshResult.
     */
    suspend fun refreshToken(): Any?
}
