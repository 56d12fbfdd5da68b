/*
 * Adapts a generic UploadController for this app. It maps ImageType to UploadImageType by enum
 * name, wraps the app's photo listener as the controller's listener, and forwards each call to the
 * delegate. The secondary constructor builds the delegate from NetworkServices' factory using an
 * HTTP tag. Cancellation by uploadTag and deletion of stored objects by key also go straight to
 * the delegate.
 */
package com.zendator.galnoto.tools.upload

import android.content.Context
import com.zendator.core.network.NetworkServices
import com.zendator.core.network.upload.UploadController
import com.zendator.core.network.upload.model.UploadFile
import com.zendator.core.network.upload.model.UploadImageType
import com.zendator.galnoto.base.beans.UploadFileBean
import com.zendator.galnoto.http.api.oss.ImageType

/**
 * 应用侧薄封装：
 * 将 GalnoTo 的 [ImageType] / 列表类型映射为通用类型后委托给 [UploadController]。
 */
class ShsUploadController(private val delegate: UploadController) {

    /**
     * Builds the delegate from the shared factory, keyed by the given HTTP tag.
     */
    constructor(getOssHttpTag: String) :
        this(NetworkServices.uploadControllerFactory.create(getOssHttpTag))

    /** 照片上传回调 */
    interface UploadPhotoListener {
        // keyArray receives the delegate's imageUrls, copied into a new mutable list.
        fun onUploadSuccess(list: MutableList<out UploadFileBean>, keyArray: MutableList<String>)
        fun onUploadFail(errorType: Int, code: Int, msg: String)
        fun onUploadProgress(count: Int)
    }

    companion object {
        private fun adapt(
            original: MutableList<out UploadFileBean>,
            listener: UploadPhotoListener
        ): UploadController.UploadPhotoListener =
            object : UploadController.UploadPhotoListener {
                // The files list passed in is ignored, and the caller's original list is reported
                // instead, so callers get back their own UploadFileBean objects next to the
                // returned URLs.
                override fun onSuccess(files: List<UploadFile>, imageUrls: List<String>) {
                    // 回调收到原始列表 original
                    listener.onUploadSuccess(original, imageUrls.toMutableList())
                }
                // Failure and progress pass through with their values unchanged.
                override fun onFailure(errorType: Int, code: Int, msg: String) =
                    listener.onUploadFail(errorType, code, msg)
                override fun onProgress(progress: Int) =
                    listener.onUploadProgress(progress)
            }

        /**
         * 图片压缩
         * @param path 原始待压缩文件
         * @return 压缩后文件路径
         */
        fun commonCompress(path: String, maxWidth: Int, maxHeight: Int): String =
            NetworkServices.uploadControllerFactory.compressImage(path, maxWidth, maxHeight)

        /** ossSts 请求异常 */
        const val ERROR_OSS_STS: Int = 1
        /** oss 上传失败 */
        const val ERROR_UPLOAD_FAIL: Int = 2
        /** oss 上传被外部触发的取消 */
        const val ERROR_UPLOAD_CANCEL: Int = 3
    }

// ================================== 对外接口：照片上传 ==================================

    /**
     * 照片上传
     * @param context 上下文
     * @param uploadTag 唯一标记上传关联对像
     * @param type 上传场景（映射为通用 UploadImageType）
     * @param veriType 用户认证场景
     * @param picType 图片类型
     * @param list 上传图片。通过compress进行压缩
     * @param compress 可选压缩函数
     * @param uploadPhotoListener 上传结果回调
     */
    fun uploadPhotos(
        context: Context,
        uploadTag: Long,
        type: ImageType,
        veriType: Int? = null,
        picType: Int? = null,
        list: MutableList<out UploadFileBean>,
        compress: ((String) -> String)?,
        uploadPhotoListener: UploadPhotoListener
    ) {
        // valueOf throws IllegalArgumentException if an ImageType name has no UploadImageType
        // constant of the same name, so the two enums must keep matching names.
        delegate.uploadPhotos(
            uploadTag, UploadImageType.valueOf(type.name), veriType, picType,
            list, compress, adapt(list, uploadPhotoListener)
        )
    }

// ================================== 对外接口：nim图片上传 ==================================

    /**
     * “nim图片”上传
     * @param uploadTag 唯一标记关联对象
     * @param list 上传图片
     * @param uploadPhotoListener 上传回调函数
     */
    fun uploadImageForNim(
        uploadTag: Long,
        list: MutableList<UploadFileBean>,
        uploadPhotoListener: UploadPhotoListener
    ) {
        // No image type or compression is applied on this path; the delegate requests its own
        // token and uploads the list as given.
        delegate.requestTokenAndUpload(uploadTag, list, adapt(list, uploadPhotoListener))
    }

    // 按 uploadTag 取消:
    fun cancel(uploadTag: Long) = delegate.cancelUpload(uploadTag)

    /**
     * Deletes stored objects by key through the delegate.
     */
    fun ossFail(ossObjectKeyList: MutableList<String>) = delegate.deleteOssObjects(ossObjectKeyList)
}
