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
    /**
     * This builds the controller from the shared factory, using the given tag.
     */
    constructor(getOssHttpTag: String) : this(
        NetworkServices.uploadControllerFactory.create(getOssHttpTag)
    )

    /**
     * The wrapper reports the list the caller submitted. The controller's subcode arrives as
     * errorCode and is forwarded as subCode.
     */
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
        ossServiceType: Long,
        type: ImageType,
        retryCount: Int? = null,
        progressInterval: Int? = null,
        list: List<UploadFile>,
        callback: ((Boolean) -> Unit)?,
        uploadPhotoListener: ImageUploadListener
    ) {
        delegate.uploadPhotos(
            ossServiceType = ossServiceType,
            imageType = UploadImageType.valueOf(type.name),
            retryCount = retryCount,
            progressInterval = progressInterval,
            list = list,
            callback = callback,
            uploadListener = wrapListener(list, uploadPhotoListener)
        )
    }

    /**
     * This path requests a token before uploading. It takes no context, retry, progress or
     * completion settings.
     */
    fun uploadPhotos(
        ossServiceType: Long,
        list: List<UploadFile>,
        uploadPhotoListener: ImageUploadListener
    ) {
        val uploadFiles = list
        delegate.requestTokenAndUpload(
            ossServiceType = ossServiceType,
            list = uploadFiles,
            listener = wrapListener(uploadFiles, uploadPhotoListener)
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
        /**
         * The controller's list is ignored. The listener gets the original files, while keyArray
         * passes through unchanged.
         */
        override fun onSuccess(list: List<UploadFile>, keyArray: List<String>) =
            listener.onSuccess(files, keyArray)

        override fun onFailure(code: Int, errorCode: Int, msg: String) =
            listener.onFailure(code, errorCode, msg)

        override fun onProgress(progress: Int) =
            listener.onProgress(progress)
    }

    companion object {
        /**
         * Needs no instance; it goes straight to the shared factory.
         */
        fun resolveUrl(path: String, width: Int, height: Int): String {
            return NetworkServices.uploadControllerFactory.resolveUrl(path, width, height)
        }
    }
}
