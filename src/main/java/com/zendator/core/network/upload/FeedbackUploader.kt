/*
 * Wraps the callback-based UploadController in a suspend function for one batch of feedback
 * images. Each call creates its own controller for the tag and starts uploadPhotos with image
 * compression as the per-file converter. The coroutine is resumed at most once, from whichever of
 * the success or failure listeners fires first. Cancelling the coroutine cancels the controller's
 * upload and any request carrying the tag.
 */
package com.zendator.core.network.upload

import com.zendator.core.network.NetworkResult
import com.zendator.core.network.NetworkServices
import com.zendator.core.network.upload.model.UploadFile
import com.zendator.core.network.upload.model.UploadImageType
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 反馈页专用的一次性上传工具。
 *
 * 将本地图片压缩并上传，返回 key 列表。
 */
object FeedbackUploader {

    /**
     * 将 [paths] 中的本地图片压缩并上传，返回服务器 key 列表。
     *
     * @param httpTag 请求标签；协程取消时按该标签取消请求。
     * @param paths 本地图片路径。
     * @param nativeVerifyFun 透传给上传控制器的 nativeVerifyFun 开关。
     * @return [NetworkResult.Success] 携带 key 列表；[NetworkResult.Failure] 携带错误信息。
     */
    suspend fun upload(
        httpTag: String,
        paths: List<String>,
        nativeVerifyFun:Boolean,
    ): NetworkResult<List<String>> =
        suspendCancellableCoroutine { cont ->
            val controller = NetworkServices.uploadControllerFactory.create(httpTag)
            // Registered before the upload starts, so a cancellation that arrives while
            // uploadPhotos is running still stops it.
            cont.invokeOnCancellation {
                // 1L matches the requestId passed to uploadPhotos below.
                controller.cancelUpload(1L)
                NetworkServices.requestCanceller.cancel(httpTag)
            }
            val uploadFiles = paths.map { UploadFile(it) }
            controller.uploadPhotos(
                requestId = 1L,
                type = UploadImageType.FEED_BACK,
                list = uploadFiles.toMutableList(),
                localFileConverter = { controller.compressImage(it) },
                uploadPhotoListener = object : UploadController.UploadPhotoListener {
                    override fun onSuccess(list: List<UploadFile>, keyArray: List<String>) {
                        // The isActive check drops a result that arrives after cancellation or
                        // after the other listener has already resumed, because resuming twice
                        // throws.
                        if (cont.isActive) cont.resume(NetworkResult.Success(keyArray))
                    }
                    override fun onFailure(retryCount: Int, errorCode: Int, msg: String) {
                        // retryCount is not used, and the third Failure argument is left null.
                        if (cont.isActive) cont.resume(NetworkResult.Failure(errorCode, msg, null))
                    }
                    override fun onProgress(progress: Int) {}
                },
                enableVideo = nativeVerifyFun
            )
        }
}
