/*
 * Adapts the UploadBackend contract onto a batch uploader and two injected suspend request
 * functions. uploadNim hands files straight to nimUploader and relays its progress and status into
 * the listener. requestToken and reportFailure build request objects with the stored baseUrl and
 * run the injected functions in a coroutine. Token results become callback calls, while failure
 * reports are sent without looking at their result. The secondary constructor supplies functions
 * that simply await each request object, so other implementations can be passed in.
 */
package com.zendator.core.network.upload

import com.zendator.core.network.NetworkResult
import com.zendator.core.network.upload.model.UploadFile
import com.zendator.core.network.upload.model.response.UploadToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.upload.api.FailedUploadApi
import app.upload.api.UploadTokenApi

/**
 * 默认上传后端：NIM 直传（[BatchUploadCallback]）+ 上传令牌接口。
 *
 * 令牌请求与失败上报走挂起函数，经构造注入，可替换。
 */
internal class DefaultUploadBackend(
    private val baseUrl: String,
    private val nimUploader: BatchUploadCallback,
    private val requestToken: suspend (UploadTokenApi) -> NetworkResult<UploadToken>,
    private val reportFailure: suspend (FailedUploadApi) -> NetworkResult<*>,
) : UploadBackend {

    constructor(baseUrl: String, nimUploader: BatchUploadCallback) : this(
        baseUrl,
        nimUploader,
        { it.await() },
        { it.await() },
    )

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later requests still
     * run. Dispatchers.Main means every TokenCallback call happens on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun uploadNim(files: List<UploadFile>, listener: UploadListener) {
        nimUploader.onBatchResult(files, object : UploadProgressListener {
            override fun onProgress(progress: Int) = listener.progress(progress)

            // Any status change is reported as completion, with the raw status int passed through
            // unchanged.
            override fun onStatusChanged(status: Int) = listener.complete(status)
        })
    }

    override fun requestToken(
        httpTag: String,
        type: String,
        count: Int,
        veriType: Int?,
        picType: Int?,
        liveIndex: List<Int>,
        callback: UploadBackend.TokenCallback,
    ) {
        scope.launch {
            val result = requestToken.invoke(UploadTokenApi(httpTag, baseUrl, type, count, veriType, picType, liveIndex))
            when (result) {
                is NetworkResult.Success -> callback.requestSuccess(result.data)
                // 已被统一处理的失败只回调错误码 903
                is NetworkResult.Failure -> if (result.handled) {
                    callback.requestFailed(903, "")
                } else {
                    // Unhandled failures pass the server's own code and message through.
                    callback.requestFailed(result.code, result.message)
                }
            }
        }
    }

    override fun reportFailure(httpTag: String, keys: List<String>) {
        scope.launch {
            // The returned result is discarded, so callers get no signal whether the report
            // succeeded.
            reportFailure.invoke(FailedUploadApi(httpTag, baseUrl, keys))
        }
    }
}
