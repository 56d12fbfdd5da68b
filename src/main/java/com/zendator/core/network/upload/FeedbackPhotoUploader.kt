/*
 * Suspends the caller while an upload controller, created per HTTP tag, compresses each local
 * image and uploads the feedback photos. The coroutine resumes with the returned keys as Success,
 * or with a Failure carrying the listener's code and message. Cancelling the coroutine stops the
 * controller's upload and cancels requests under the same tag. The isActive checks drop callbacks
 * that arrive after cancellation or after an earlier resume.
 */
package com.zendator.core.network.upload

import com.zendator.core.network.NetworkResult
import com.zendator.core.network.NetworkServices
import com.zendator.core.network.upload.model.UploadFile
import com.zendator.core.network.upload.model.UploadImageType
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

internal object FeedbackPhotoUploader {

    suspend fun upload(httpTag: String, paths: List<String>, enableLivePhoto: Boolean): NetworkResult<List<String>> {
        return suspendCancellableCoroutine { continuation ->
            val controller = NetworkServices.uploadControllerFactory.create(httpTag)
            // Registered before uploadPhotos starts, so a cancellation during the upload still
            // reaches the controller.
            continuation.invokeOnCancellation {
                controller.cancelUpload(1)
                NetworkServices.requestCanceller.cancel(httpTag)
            }
            // The first argument 1 matches the value passed to cancelUpload, so cancellation
            // targets this upload.
            controller.uploadPhotos(
                1,
                UploadImageType.FEED_BACK,
                list = paths.map { location -> UploadFile(location) }.toMutableList(),
                localFileConverter = { sourcePath -> controller.compressImage(sourcePath) },
                uploadPhotoListener = object : UploadController.UploadPhotoListener {
                    // Only keyArray is returned; the UploadFile list is ignored.
                    override fun onSuccess(list: List<UploadFile>, keyArray: List<String>) {
                        if (continuation.isActive) {
                            continuation.resume(NetworkResult.Success(keyArray))
                        }
                    }

                    // errorType is ignored, and the Failure carries null as its third value.
                    override fun onFailure(errorType: Int, code: Int, msg: String) {
                        if (continuation.isActive) {
                            continuation.resume(NetworkResult.Failure(code, msg, null))
                        }
                    }

                    override fun onProgress(progress: Int) = Unit
                },
                enableVideo = enableLivePhoto,
            )
        }
    }
}
