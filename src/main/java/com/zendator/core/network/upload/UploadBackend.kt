package com.zendator.core.network.upload

import com.zendator.core.network.upload.model.UploadFile
import com.zendator.core.network.upload.model.response.UploadToken

/**
 * 上传相关的后端接口：
 * - [requestToken]：请求 OSS STS token，
 *   成功回调 [TokenCallback.requestSuccess]，失败回调 [TokenCallback.requestFailed]。
 * - [uploadNim]：上传 [UploadFile] 列表，通过 [UploadListener] 回报结果。
 * - [reportFailure]：上报上传失败。
 */
interface UploadBackend {

    /** 请求 OSS STS token。 */
    fun requestToken(
        httpTag: String,
        type: String,
        count: Int,
        veriType: Int?,
        picType: Int?,
        liveIndex: List<Int>,
        callback: TokenCallback
    )

    /** 上传 [files]，结果回调到 [listener]。 */
    fun uploadNim(files: List<UploadFile>, listener: UploadListener)

    /** 上报上传失败的 [keys]。 */
    fun reportFailure(httpTag: String, keys: List<String>)

    /**
     * Receives the result of requestToken. The UploadToken from requestSuccess supplies the
     * keyArray and liveArray that OssUploader uploads to.
     */
    interface TokenCallback {
        fun requestSuccess(token: com.zendator.core.network.upload.model.response.UploadToken)
        fun requestFailed(code: Int, msg: String)
    }
}
