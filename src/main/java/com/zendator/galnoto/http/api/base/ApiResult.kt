package com.zendator.galnoto.http.api.base

/**
 * Loading always comes first in a requestFlow collection; Success or Failure ends it.
 */
sealed class ApiResult {
    data object Loading: ApiResult()
    data class Success(val data: Any?): ApiResult()
    data class Failure(val code: Int, val msg: String): ApiResult()
}
