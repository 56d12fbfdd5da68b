/*
 * Uploads one batch of images and optional live-photo videos to OSS in parallel and reports one
 * final status once every upload has answered. start sizes the batch from the token, creates the
 * shared uploader, then schedules one background job per image key and per non-empty live key.
 * Each callback writes its URL back into the shared UploadFile list and bumps successCount or
 * failCount under a lock on the task. The callback whose update makes the two counts reach
 * totalCount sends status 0 if nothing failed, otherwise 1.
 */
package com.zendator.core.network.upload

import android.content.Context
import app.log.AppLog
import com.zendator.core.network.upload.model.UploadFile
import com.zendator.core.network.upload.model.response.UploadToken
import com.zendator.library.oss.OssResult
import com.zendator.library.oss.UploadListener
import kotlin.jvm.internal.Ref
import executor.BackgroundExecutor

internal class OssUploadTask(
    private val context: Context,
    private val tokenInfo: UploadToken,
    private val liveIndexList: List<Int>,
    private val liveVideoPaths: List<String>,
    private val localFileConverter: ((String) -> String)?,
    private val uploadFiles: List<UploadFile>,
    private val io: UploadIo,
    private val listener: UploadProgressListener
) {
    /**
     * Callbacks change these counters only while holding the task's monitor, so each completion
     * check sees a consistent sum.
     */
    private var totalCount = 0
    private var successCount = 0
    private var failCount = 0
    private var ossUploader: UploadRequester? = null

    fun start() {
        val liveCount = tokenInfo.liveArray?.count { it.isNotEmpty() } ?: 0
        // Example: 3 image keys and liveArray ["a", "", "b"] give liveCount 2 and totalCount 5, so
        // the status is sent by the fifth callback and is 1 if any of the five failed. With no
        // keys and no non-empty live entries nothing is scheduled, so no status is reported.
        totalCount = tokenInfo.keyArray.size + liveCount
        successCount = 0
        failCount = 0
        // The uploader must exist before any job is scheduled, since every job dereferences it
        // with !!.
        ossUploader = io.createOssClient(context, tokenInfo)
        uploadImages()
        // liveCount > 0 implies liveArray is non-null, which the !! in uploadLiveVideos relies on.
        if (liveCount > 0) {
            uploadLiveVideos()
        }
    }

    private fun uploadLiveVideos() {
        val liveList = tokenInfo.liveArray!!.filter { it.isNotEmpty() }
        for (i in liveList.indices) {
            BackgroundExecutor.get().execute { uploadLiveVideo(liveList, i) }
        }
    }

    private fun uploadLiveVideo(liveList: List<String>, i: Int) {
        // Position i in the filtered key list is paired with liveVideoPaths[i], so the paths must
        // line up in order with the non-empty live keys.
        ossUploader!!.upload("OssUploader", liveList[i], liveVideoPaths[i], LiveVideoUploadCallback(this, i, liveList))
    }

    private fun uploadImages() {
        for (i in tokenInfo.keyArray.indices) {
            BackgroundExecutor.get().execute { uploadImage(i) }
        }
    }

    private fun uploadImage(i: Int) {
        // 默认方案：外部直接传 File local path
        var path = uploadFiles[i].localFile

        // 可选组件：如果调用方提供了转换函数，则优先使用该函数
        localFileConverter?.let { path = it(uploadFiles[i].localFile) }

        ossUploader!!.upload("OssUploader", tokenInfo.keyArray[i], path, ImageUploadCallback(this, i, path))
    }

    /** 图片上传回调。 */
    private class ImageUploadCallback(
        private val task: OssUploadTask,
        private val i: Int,
        path: String?
    ) : UploadListener {
        private var uploadedCount = 0
        /**
         * The path is kept only for the success log.
         */
        private val pathRef = Ref.ObjectRef<String?>().apply { element = path }
        override fun uploadSuccess(requestTag: String, ossResult: OssResult) {
            task.uploadFiles[i].fileUrl = ossResult.url
            val completed: Boolean
            synchronized(task) {
                task.successCount++
                completed = task.successCount + task.failCount == task.totalCount
                // Reading the count inside the lock gives each success a distinct progress value
                // matching its own increment, even when images finish concurrently.
                uploadedCount = task.successCount
            }
            AppLog.debug(tag, " oss upload image success: ${pathRef.element}")
            AppLog.debug(tag, " oss upload image success: ${task.tokenInfo.keyArray[i]}")
            AppLog.debug(tag, " oss upload image success all: ${task.totalCount} success: ${task.successCount} fail: ${task.failCount} complete: $completed")
            task.listener.onProgress(uploadedCount)
            if (completed) task.listener.onStatusChanged(if (task.failCount == 0) 0 else 1)
        }

        override fun uploadFailure(requestTag: String, ossResult: OssResult) {
            val completed: Boolean
            synchronized(task) {
                task.failCount++
                completed = task.successCount + task.failCount == task.totalCount
            }
            AppLog.debug(tag, " oss upload image fail all: ${task.totalCount} success: ${task.successCount} fail: ${task.failCount} complete: $completed")
            if (completed) task.listener.onStatusChanged(if (task.failCount == 0) 0 else 1)
        }
    }

    /** 视频上传回调。 */
    private class LiveVideoUploadCallback(
        private val task: OssUploadTask,
        private val i: Int,
        private val liveList: List<String>
    ) : UploadListener {
        override fun uploadSuccess(requestTag: String, ossResult: OssResult) {
            // The stored liveUrl is the object key from the token, not the URL in ossResult.
            task.uploadFiles[task.liveIndexList[i]].liveUrl = liveList[i]
            val completed: Boolean
            synchronized(task) {
                task.successCount++
                completed = task.successCount + task.failCount == task.totalCount
            }
            AppLog.debug(tag, " oss upload live video success: ${task.liveVideoPaths[i]}")
            AppLog.debug(tag, " oss upload live video success: ${liveList[i]}")
            AppLog.debug(tag, " oss upload live video success all: ${task.totalCount} success: ${task.successCount} fail: ${task.failCount} complete: $completed")
            if (completed) task.listener.onStatusChanged(if (task.failCount == 0) 0 else 1)
        }

        /**
         * A failed video counts toward totalCount like a failed image, so it alone turns the final
         * status to 1; video callbacks send no progress.
         */
        override fun uploadFailure(requestTag: String, ossResult: OssResult) {
            val completed: Boolean
            synchronized(task) {
                task.failCount++
                completed = task.successCount + task.failCount == task.totalCount
            }
            AppLog.debug(tag, " oss upload image fail all: ${task.totalCount} success: ${task.successCount} fail: ${task.failCount} complete: $completed")
            if (completed) task.listener.onStatusChanged(if (task.failCount == 0) 0 else 1)
        }
    }

    private companion object {
        const val tag = "edit_info_upload"
    }
}
