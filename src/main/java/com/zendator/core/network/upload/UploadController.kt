/*
 * Coordinates photo uploads per request id through optional live-photo video extraction and
 * transcoding, a token request, and then a parallel OSS upload whose outcome is posted back
 * through a main-thread handler. Each request id maps to a cancellation flag in uploadStates.
 * uploadPhotos and requestTokenAndUpload set that flag to false, and cancelUpload sets it to true.
 * The flag is checked again when the token arrives and when the final status is delivered. A
 * cancelled request reports error type 3, and its token keys go to deleteOssObjects; token-stage
 * failures use type 1 and upload failures use type 2.
 */
package com.zendator.core.network.upload

import android.content.Context
import android.graphics.BitmapFactory
import androidx.exifinterface.media.ExifInterface
import app.log.AppLog
import app.util.ImageUtils
import app.util.ScreenMetrics
import com.zendator.core.network.upload.model.UploadFile
import com.zendator.core.network.upload.model.UploadImageType
import com.zendator.core.network.upload.model.response.UploadToken
import com.zendator.library.storage.file.FileUtils
import java.io.File
import java.io.IOException
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import executor.BackgroundExecutor
import weakhandler.WeakMainHandler

/**
 * 上传调度组件：封装“取 token -> 直传 OSS -> 删除 OSS -> 图片压缩/可选转换”。
 *
 * 注意：
 * 1) 默认会把 [UploadFile.localFile] 作为文件路径交给上传引擎；
 * 2) 当需要对本地文件做统一转换时，可通过 localFileConverter 注入。
 */
class UploadController internal constructor(
    private val context: Context,
    private val cacheDirectory: () -> String,
    private val backend: UploadBackend,
    private val getOssHttpTag: String,
    private val io: UploadIo = UploadIo()
) {
    /**
     * This class never removes entries. Reusing a request id resets its flag to false, so a later
     * call revives a cancelled id.
     */
    private val uploadStates = ConcurrentHashMap<Long, AtomicBoolean>()
    /**
     * Status and progress from OssUploadTask reach the business listener by being posted through
     * this handler.
     */
    private val controllerRef = UploadControllerRef(this)

    /** Main-thread handler that posts callbacks on behalf of the controller. */
    class UploadControllerRef(uploadController: UploadController) : WeakMainHandler<UploadController>(uploadController)

    /** Photo upload callback exposed to business modules. */
    interface UploadPhotoListener {
        fun onProgress(progress: Int)
        fun onSuccess(files: List<UploadFile>, imageUrls: List<String>)
        fun onFailure(errorType: Int, code: Int, msg: String)
    }

    /** Internal bridge that converts token-stage callbacks to the business listener. */
    private class TokenCallback(
        private val listener: UploadPhotoListener,
        private val controller: UploadController,
        private val requestId: Long,
        private val liveIndexList: List<Int>,
        private val liveVideoPaths: List<String>,
        private val localFileConverter: ((String) -> String)?,
        private val uploadFiles: List<UploadFile>
    ) : UploadBackend.TokenCallback {
        override fun requestSuccess(tokenInfo: UploadToken) {
            if (!tokenInfo.available()) {
                // An unavailable token is reported as error type 1 with code -1.
                requestFailed(-1, "网络失败")
                return
            }

            // These are the token's object keys. They are what onSuccess returns and what is
            // deleted when the request is cancelled.
            val imageUrls = tokenInfo.keyArray
            // Only a registered, uncancelled request starts uploading. Otherwise the freshly
            // issued keys are handed to deleteOssObjects and type 3 is reported.
            if (controller.uploadStates.containsKey(requestId) && !controller.uploadStates[requestId]!!.get()) {
                OssUploadTask(
                    controller.context,
                    tokenInfo,
                    liveIndexList,
                    liveVideoPaths,
                    localFileConverter,
                    uploadFiles,
                    controller.io,
                    MainThreadUploadListener(controller, requestId, imageUrls, listener, uploadFiles)
                ).start()
                return
            }

            controller.deleteOssObjects(imageUrls)
            listener.onFailure(3, 0, "")
        }

        override fun requestFailed(code: Int, msg: String) {
            listener.onFailure(1, code, msg)
        }

        /** Posts OSS status/progress back to the main thread. */
        private class MainThreadUploadListener(
            private val controller: UploadController,
            private val requestId: Long,
            private val imageUrls: List<String>,
            private val listener: UploadPhotoListener,
            private val uploadFiles: List<UploadFile>
        ) : UploadProgressListener {
            override fun onStatusChanged(result: Int) {
                controller.controllerRef.post { emitStatus(result) }
            }

            override fun onProgress(progress: Int) {
                controller.controllerRef.post { emitProgress(progress) }
            }

            private fun emitStatus(result: Int) {
                // Cancellation is checked again here because cancelUpload may run while uploads
                // are in flight. In that case all token keys are passed for deletion.
                if (!controller.uploadStates.containsKey(requestId) || controller.uploadStates[requestId]!!.get()) {
                    controller.deleteOssObjects(imageUrls)
                    listener.onFailure(3, 0, "")
                    return
                }

                // 0 means no upload failed; any single failure yields type 2, even if the other
                // files succeeded.
                if (result == 0) {
                    listener.onSuccess(uploadFiles, imageUrls)
                } else {
                    listener.onFailure(2, 0, "网络失败")
                }
            }

            private fun emitProgress(progress: Int) {
                // Progress that arrives after cancellation is dropped silently.
                if (controller.uploadStates.containsKey(requestId) && !controller.uploadStates[requestId]!!.get()) {
                    listener.onProgress(progress)
                }
            }
        }
    }

    /**
     * 压缩图片到临时目录。
     *
     * 组件内部不写死最大宽高，默认使用屏幕大小，业务可显式传入。
     */
    fun compressImage(
        path: String,
        maxWidth: Int = ScreenMetrics.getScreenWidth(context),
        maxHeight: Int = ScreenMetrics.getScreenHeight(context)
    ): String {
        var outPath = path
        val outDir = cacheDirectory()
        // The directory string is joined directly to the timestamp and UUID, so cacheDirectory
        // must end with a path separator for the file to land inside it.
        val fileName = "${outDir}${System.currentTimeMillis()}${UUID.randomUUID()}"
        AppLog.info("image_compress", "image compress out path : $fileName")

        try {
            val imageUtils = ImageUtils
            val scaleRatio = imageUtils.getScaleRatio(context, path)
            val sizeKb = FileUtils.getFileSize(File(path)) / 1024
            // Compression runs when the image needs downscaling or exceeds 1024 KB. Example: a
            // 3000 KB file targets 1024 KB, a 500 KB file with scaleRatio 2.0 targets 500 KB, and
            // a 500 KB file with ratio 1.0 is returned unchanged.
            if (scaleRatio > 1.0f || sizeKb > 1024) {
                val targetSizeKb = if (sizeKb > 1024) 1024 else sizeKb.toInt()
                val compressed = imageUtils.compressFileToSize(
                    path,
                    fileName,
                    maxWidth,
                    maxHeight,
                    targetSizeKb,
                    2
                )
                if (compressed != null) {
                    outPath = compressed.fileName
                }
            }
        } catch (ignored: IOException) {
        } catch (ignored: OutOfMemoryError) {
        }
        // On IOException, OutOfMemoryError or a null compression result, the original path is
        // returned.
        return outPath
    }

    /** 调度一次图片上传。 */
    fun uploadPhotos(
        requestId: Long,
        type: UploadImageType,
        maxWidth: Int? = null,
        maxHeight: Int? = null,
        list: List<UploadFile>,
        localFileConverter: ((String) -> String)?,
        uploadPhotoListener: UploadPhotoListener,
        enableVideo: Boolean = true
    ) {
        // Registering the id before posting lets the token callback find it. Any cancel issued
        // earlier for the same id is undone here.
        if (uploadStates.containsKey(requestId)) {
            uploadStates[requestId]!!.set(false)
        } else {
            uploadStates[requestId] = AtomicBoolean(false)
        }

        // doUpload can block while transcoding live photos, so it runs off the calling thread.
        BackgroundExecutor.get().post {
            doUpload(requestId, enableVideo, list, type, maxWidth, maxHeight, uploadPhotoListener, localFileConverter)
        }
    }

    /** 直接上传一组本地文件。 */
    fun requestTokenAndUpload(
        requestId: Long,
        list: List<UploadFile>,
        uploadPhotoListener: UploadPhotoListener
    ) {
        if (uploadStates.containsKey(requestId)) {
            uploadStates[requestId]!!.set(false)
        } else {
            uploadStates[requestId] = AtomicBoolean(false)
        }

        // This path skips the token and OSS stages. The success branch returns whatever fileUrl
        // values the files hold when complete fires.
        backend.uploadNim(list, object : UploadListener {
            override fun complete(result: Int) {
                // Callbacks here are forwarded on whatever thread the backend uses; nothing is
                // posted to the main thread.
                if (!uploadStates.containsKey(requestId) || uploadStates[requestId]!!.get()) {
                    uploadPhotoListener.onFailure(3, 0, "")
                    return
                }

                when (result) {
                    0 -> {
                        val imageUrls = ArrayList<String>()
                        // Files whose fileUrl is null or empty are skipped, so imageUrls may be
                        // shorter than list.
                        if (list.isNotEmpty()) {
                            for (file in list) {
                                if (!file.fileUrl.isNullOrEmpty()) {
                                    imageUrls.add(file.fileUrl!!)
                                }
                            }
                        }
                        uploadPhotoListener.onSuccess(list, imageUrls)
                    }

                    // Results other than 0 and 1 report nothing to the listener.
                    1 -> uploadPhotoListener.onFailure(2, 0, "网络失败")
                }
            }

            override fun progress(countSuccess: Int) {
                // Progress is forwarded even after cancellation.
                uploadPhotoListener.onProgress(countSuccess)
            }
        })
    }

    /** 取消某次上传调度。 */
    fun cancelUpload(requestId: Long) {
        // Ids that were never registered are ignored.
        if (uploadStates.containsKey(requestId)) {
            uploadStates[requestId]!!.set(true)
        }
    }

    /** 删除 OSS 对象（业务传 object key 列表）。 */
    fun deleteOssObjects(ossObjectKeyList: List<String>) {
        // Deletion is delegated to the backend's reportFailure, along with this controller's tag
        // and the object keys.
        backend.reportFailure(getOssHttpTag, ossObjectKeyList)
    }

    private fun doUpload(
        requestId: Long,
        enableVideo: Boolean,
        files: List<UploadFile>,
        uploadType: UploadImageType,
        maxWidth: Int?,
        maxHeight: Int?,
        listener: UploadPhotoListener,
        localFileConverter: ((String) -> String)?
    ) {
        val liveVideoPaths = ArrayList<String>()
        val liveIndexList = ArrayList<Int>()

        if (enableVideo) {
            // This must run before the token request, which sends liveIndexList.
            collectLivePhotos(context, files, liveVideoPaths, liveIndexList)
        }

        // The file count and live indexes are sent with the request. TokenCallback carries
        // everything needed to start OssUploadTask once the token arrives.
        backend.requestToken(
            getOssHttpTag,
            uploadType.wireValue,
            files.size,
            maxWidth,
            maxHeight,
            liveIndexList,
            TokenCallback(listener, this, requestId, liveIndexList, liveVideoPaths, localFileConverter, files)
        )
    }

    private fun collectLivePhotos(
        context: Context,
        files: List<UploadFile>,
        liveVideoPaths: MutableList<String>,
        liveIndexList: MutableList<Int>
    ) {
        // Both output lists are appended together, in ascending file order, and only when
        // transcoding produced a path, so liveVideoPaths[k] belongs to files[liveIndexList[k]].
        files.forEachIndexed { index, file ->
            if (io.isLivePhoto(file.localFile)) {
                val outVideoPath = io.extractVideo(context, file.localFile)
                val rotation = getExifRotation(file.localFile)
                if (!outVideoPath.isNullOrEmpty()) {
                    val latch = CountDownLatch(1)
                    val videoResultRef = Ref.ObjectRef<String?>()
                    val runnable = io.transcode(
                        context,
                        outVideoPath,
                        rotation,
                        { s, result ->
                            if (s) videoResultRef.element = result
                            latch.countDown()
                        }
                    )

                    // Waits up to io.timeout seconds per live photo on this background thread. On
                    // timeout, the runnable returned by transcode is run, and unless a result has
                    // already arrived the file is not added as a live photo.
                    val success = latch.await(io.timeout, TimeUnit.SECONDS)
                    if (!success) {
                        runnable()
                        AppLog.info("image_compress", "live photo transcode timeout, fallback to image: ${file.localFile}")
                    }

                    if (videoResultRef.element != null) {
                        liveVideoPaths.add(videoResultRef.element!!)
                        liveIndexList.add(index)
                    }
                }
            }
        }
    }

    private fun getExifRotation(path: String): Int {
        var rotation = 0
        try {
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(path, options)
            val width = options.outWidth
            val height = options.outHeight
            rotation = when (ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)) {
                // The 90 and 270 angles are kept only when the decoded bounds are portrait or
                // square. Example: ROTATE_90 with 3000x4000 bounds gives 90, while 4000x3000 gives
                // 0. The 180 angle is always kept.
                ExifInterface.ORIENTATION_ROTATE_90 -> if (width <= height) 90 else 0
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> if (width <= height) 270 else 0
                else -> 0
            }
        } catch (e: IOException) {
            // An IOException leaves the rotation at 0.
            e.printStackTrace()
        }
        return rotation
    }
}
