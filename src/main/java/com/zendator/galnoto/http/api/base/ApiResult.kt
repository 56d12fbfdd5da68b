/*
 * Three states of a request result: loading, success carrying data, and failure carrying a code
 * and message.
 */
package com.zendator.galnoto.http.api.base

sealed class ApiResult<out T> {
    data object Loading: ApiResult<Nothing>()
    data class Success<T>(val data: T): ApiResult<T>()
    data class Failure(val code: Int, val msg: String): ApiResult<Nothing>()
}
