/*
 * Wraps a request outcome as either typed data or a failure with a code, message and optional raw
 * response.
 */
package com.zendator.core.network

import com.zendator.shared.data.proguard.NotProguard

sealed class NetworkResult<out T> {
    data class Success<T>(val data: T) : NetworkResult<T>(), NotProguard
    /**
     * Typed with Nothing, so one Failure fits any NetworkResult<T>; handled is false unless set.
     */
    data class Failure(
        val code: Int,
        val message: String,
        val response: String?,
        val handled: Boolean = false,
    ) : NetworkResult<Nothing>(), NotProguard
}
