/*
 * Wraps an UploadController, either given or made by the shared factory from a tag, and forwards
 * cancel, delete and two upload calls to it. Both upload paths give the controller a mutable copy
 * of the caller's list and wrap the caller's listener in ImageUploadCallback. That callback
 * reports success with the caller's original list, not the list the controller passes, and hands
 * failure and progress through unchanged.
 */
package app.upload

import android.content.Context
import com.zendator.core.network.NetworkServices
import com.zendator.core.network.upload.UploadController
import com.zendator.core.network.upload.model.UploadFile
import com.zendator.core.network.upload.model.UploadImageType
import com.zendator.galnoto.http.api.oss.ImageType

/**
 * Upload one or multiple photos to OSS.
 */
class ImageUploader(
    private val delegate: UploadController
) {
    constructor(getOssHttpTag: String) : this(
        NetworkServices.uploadControllerFactory.create(getOssHttpTag)
    )

    private fun wrapListener(
        list: List<UploadFile>,
        listener: ImageUploadListener
    ): UploadController.UploadPhotoListener =
        ImageUploadCallback(listener, list)

    fun cancelUpload(id: Long) {
        delegate.cancelUpload(id)
    }

    fun deleteObjects(ossObjectKeyList: List<String>) {
        delegate.deleteOssObjects(ossObjectKeyList)
    }

    fun uploadImages(
        context: Context,
        requestId: Long,
        type: ImageType,
        maxWidth: Int? = null,
        maxHeight: Int? = null,
        list: List<UploadFile>,
        localFileConverter: ((String) -> String)?,
        uploadPhotoListener: ImageUploadListener
    ) {
        delegate.uploadPhotos(
            requestId = requestId,
            type = UploadImageType.valueOf(type.name),
            maxWidth = maxWidth,
            maxHeight = maxHeight,
            list = list.toMutableList(),
            localFileConverter = localFileConverter,
            uploadPhotoListener = wrapListener(list, uploadPhotoListener)
        )
    }

    fun uploadPhotos(
        requestId: Long,
        list: List<UploadFile>,
        uploadPhotoListener: ImageUploadListener
    ) {
        val uploadFiles = list
        // Unlike uploadImages, this path sends no image type, size limits or path converter, and
        // goes through requestTokenAndUpload.
        delegate.requestTokenAndUpload(
            requestId = requestId,
            list = uploadFiles.toMutableList(),
            uploadPhotoListener = wrapListener(uploadFiles, uploadPhotoListener)
        )
    }

    interface ImageUploadListener {
        fun onSuccess(list: List<UploadFile>, keyArray: List<String>)
        fun onFailure(code: Int, subCode: Int, msg: String)
        fun onProgress(progress: Int)
    }

    private class ImageUploadCallback(
        private val listener: ImageUploadListener,
        private val files: List<UploadFile>
    ) : UploadController.UploadPhotoListener {
        override fun onSuccess(list: List<UploadFile>, keyArray: List<String>) =
            listener.onSuccess(files, keyArray)

        /**
         * The controller's second code is passed on as subCode.
         */
        override fun onFailure(code: Int, errorCode: Int, msg: String) =
            listener.onFailure(code, errorCode, msg)

        override fun onProgress(progress: Int) =
            listener.onProgress(progress)
    }

    companion object {
        /**
         * Needs no instance; it goes straight to the shared factory, which compresses the image at
         * path to fit width x height and gives the compressed file's path.
         */
        fun resolveUrl(path: String, width: Int, height: Int): String {
            return NetworkServices.uploadControllerFactory.compressImage(path, width, height)
        }
    }
}
