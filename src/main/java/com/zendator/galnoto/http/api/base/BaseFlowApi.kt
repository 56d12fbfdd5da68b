/*
 * Turns a callback-based request into a Flow. requestFlow emits Loading, suspends until the HTTP
 * callback answers, then emits that answer as Success or Failure. Subclasses supply the URL, the
 * body fields and the parsing, and the inner FlowRequest calls into them while it runs the
 * request. Each call to requestFlow starts a new request only when the flow is collected.
 */
package com.zendator.galnoto.http.api.base

import com.zendator.galnoto.http.HttpCallback
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

abstract class BaseFlowApi<T>(tag: String) {

    private val request: FlowRequest = FlowRequest(tag, this)

    fun requestFlow(delayMillisecond: Long): Flow<ApiResult<T?>> = flow {
        emit(ApiResult.Loading)
        val result = suspendCancellableCoroutine<ApiResult<T?>> { cont ->
            val callback = FlowCallback(cont)
            // A delay of zero sends the request at once; any other value goes through
            // executeDelayed.
            if (delayMillisecond == 0L) {
                request.execute(callback)
            } else {
                request.executeDelayed(delayMillisecond, callback)
            }
        }
        emit(result)
    }

    protected abstract fun parseResponse(json: String): T?
    protected abstract fun getUrl(): String
    protected abstract fun assembleBody(body: MutableMap<String, Any?>)

    // 内部回调：将 HttpCallback 的结果桥接到 cont.resume
    private class FlowCallback<T>(private val cont: CancellableContinuation<ApiResult<T>>) : HttpCallback<T> {
        override fun onSuccess(data: T) {
            // isActive turns false once the continuation has been resumed or cancelled. A second
            // or late callback is therefore dropped instead of resuming it again.
            if (cont.isActive) {
                cont.resume(ApiResult.Success(data))
            }
        }

        override fun onError(code: Int, msg: String) {
            if (cont.isActive) {
                cont.resume(ApiResult.Failure(code, msg))
            }
        }
    }

    private class FlowRequest(tag: String, private val api: BaseFlowApi<*>) : RetryableRequest(tag) {

        override fun onResponse(data: String) {
            // Parsing runs on the thread that delivered the response; only the success callback is
            // posted to the main handler.
            val o = api.parseResponse(data)
            mainHandler.post {
                callback?.onSuccess(o)
            }
        }

        override fun getUrl(): String {
            return api.getUrl()
        }

        /**
         * The base body fields are filled first, so the subclass can add to them or overwrite them.
         */
        override fun getHeaders(): MutableMap<String, Any> {
            val map = super.getHeaders()
            api.assembleBody(map)
            return map
        }
    }
}
