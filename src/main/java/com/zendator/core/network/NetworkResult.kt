package com.zendator.core.network

import com.zendator.shared.data.proguard.NotProguard

sealed class NetworkResult {
    /**
     * NetworkResult has no type parameter, so matching Success yields Success<*> and data needs a
     * cast.
     */
    data class Success<T>(val data: T) : NetworkResult(), NotProguard
    data class Failure(
        val code: Int,
        val message: String,
        val response: String?,
        val handled: Boolean = false,
    ) : NetworkResult(), NotProguard
}
