/*
 * Base for one-shot requests: subclasses supply the url, headers, body and a parser, and await
 * runs the request under a minimum-delay policy. Each attempt composes the request from this
 * instance and sends it. It then checks the HTTP code, the envelope from the response parser,
 * token expiry and the business success flag before calling parseResponse. Failures come back as
 * NetworkResult.Failure values rather than as thrown exceptions.
 */
package com.zendator.core.network

import com.zendator.core.network.internal.ErrorMessageMapper
import com.zendator.core.network.internal.NetworkRequestComposer
import com.zendator.core.network.internal.NetworkResponseParser
import com.zendator.core.network.internal.NetworkTransportExecutor
import com.zendator.core.network.internal.RequestDelayPolicy
import com.zendator.core.network.internal.TokenRefreshCoordinator

/**
 * 协程网络请求抽象
 */
abstract class SuspendNetworkApi<T>(val tag: String) {
    open val method: NetworkMethod = NetworkMethod.POST_JSON
    open val requestPolicy: NetworkRequestPolicy = NetworkRequestPolicy()

    abstract val url: String
    open fun buildHeader(header: MutableMap<String, String>) {}
    open fun buildBody(body: MutableMap<String, Any?>) {}
    abstract fun parseResponse(body: String): T

    suspend fun await(): NetworkResult<T> {
        // The start time is read once before the first attempt and passed on with the policy's
        // minimum delay.
        val startTime = RequestDelayPolicy.elapsedMillis()
        return RequestDelayPolicy.applyMinDelay(
            requestPolicy.minDelayMillis,
            startTime
        ) {
            executeRequest(refreshAttempt = 0)
        }
    }

    private suspend fun executeRequest(refreshAttempt: Int): NetworkResult<T> {
        // The request is composed anew on every attempt, including retries after a token refresh.
        val request = NetworkRequestComposer.compose(this)
        return when (val result = NetworkTransportExecutor.execute(request)) {
            is NetworkResult.Failure -> NetworkResult.Failure(
                result.code,
                "哎呀，网络貌似有点差~",
                null,
            )
            is NetworkResult.Success -> handleTransportSuccess(
                result.data,
                refreshAttempt,
            )
        }
    }

    private suspend fun handleTransportSuccess(
        response: NetworkTransportExecutor.TransportResponse,
        refreshAttempt: Int,
    ): NetworkResult<T> {
        if (response.code != 200) {
            return NetworkResult.Failure(response.code, "哎呀，网络貌似有点差~", null)
        }
        val baseResponse = try {
            NetworkResponseParser.parse(response.body)
        } catch (_: Throwable) {
            return NetworkResult.Failure(10001, "数据错误", null)
        }
        // Token 失效时自动刷新并重试，最多刷新两次
        if (requestPolicy.enableAutoRefreshToken && baseResponse.shouldRefreshToken() && refreshAttempt < 2) {
            val refreshResult = TokenRefreshCoordinator.refreshToken()
            return when (refreshResult) {
                is RefreshResult.Success -> executeRequest(refreshAttempt + 1)
                is RefreshResult.Failure -> NetworkResult.Failure(
                    refreshResult.code,
                    refreshResult.message.ifEmpty { "哎呀，网络貌似有点差~" },
                    null,
                )
            }
        }
        if (!baseResponse.success) {
            val finalErrCode = ErrorMessageMapper.resolveErrorCode(baseResponse)
            // The handler sees the raw errCode, while the returned code is the mapped one; when
            // the handler accepts, the failure has an empty message, no body and the extra true
            // flag.
            if (NetworkProviders.getGlobalErrorHandler().accept(baseResponse.errCode)) {
                return NetworkResult.Failure(finalErrCode, "", null, true)
            }
            return NetworkResult.Failure(
                finalErrCode,
                ErrorMessageMapper.resolveErrorMessage(baseResponse),
                response.body,
            )
        }
        // A null body is parsed as an empty string.
        return try {
            NetworkResult.Success(parseResponse(response.body.orEmpty()))
        } catch (_: Throwable) {
            NetworkResult.Failure(10001, "数据错误", null)
        }
    }
}
