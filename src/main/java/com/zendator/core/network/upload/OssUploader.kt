/*
 * Uploads a batch of local images, plus optional live videos, to OSS once an STS token is
 * available, and reports progress and a single result to an UploadListener. upload() works out how
 * many uploads to expect, resets the counters and creates the client through io. It then queues
 * each photo, and then each live video, as its own TaskExecutor task. Every callback updates a
 * shared success or failure counter under a lock on the uploader. The callback that brings the
 * total to size calls complete with 0 when nothing failed, otherwise 1.
 */
package com.zendator.core.network.upload

import android.content.Context
import com.zendator.core.network.upload.model.UploadFile
import com.zendator.core.network.upload.model.response.UploadToken
import com.zendator.library.oss.OssResult
import com.zendator.library.shslog.Logger
import executor.TaskExecutor

/**
 * OSS 上传流程：拿到 STS token 之后的上传过程
 * （批量上传图片 + 可选的活视频）。
 */
internal class OssUploader(
    private val context: Context,
    private val ossStsBean: UploadToken,
    private val liveIndex: List<Int>,
    private val liveVideoPaths: List<String>,
    private val compress: ((String) -> String)?,
    private val uploadFileBeans: List<UploadFile>,
    private val io: UploadIo,
    private val galnoToUploaderListener: UploadListener
) {
    /**
     * Stays null until upload() creates it; the queued tasks dereference it with !!, so they
     * depend on upload() assigning it before anything is queued.
     */
    private var ossManager: OssUploadClient? = null
    /**
     * Expected number of upload callbacks; the completion check compares successProgress +
     * failureProgress against it.
     */
    private var size = 0
    private var successProgress = 0
    private var failureProgress = 0

    private fun uploadLiveVideo() {
        val liveUrlList: MutableList<String> = ArrayList()
        // Only reached when upload() counted at least one non-empty live entry, so liveArray is
        // non-null here.
        for (item in ossStsBean.liveArray!!) {
            // Empty entries are skipped, so liveUrlList[i] pairs with liveVideoPaths[i] and
            // liveIndex[i] by position among the non-empty entries. For example, ["a", "", "b"]
            // gives two uploads that use liveVideoPaths[0] and liveVideoPaths[1].
            if (item.isNotEmpty()) {
                liveUrlList.add(item)
            }
        }
        val l = liveUrlList.size
        for (i in 0 until l) {
            TaskExecutor.getInstance().execute {
                ossManager!!.postImage(
                    TAG,
                    liveUrlList[i],
                    liveVideoPaths[i],
                    object : com.zendator.library.oss.UploadListener {
                        override fun uploadFailure(tag: String, ossResult: OssResult) {
                            var complete: Boolean
                            // Locks the outer uploader rather than the anonymous listener, so
                            // photo and video callbacks share one lock.
                            synchronized(this@OssUploader) {
                                failureProgress++
                                complete = successProgress + failureProgress == size
                            }
                            Logger.d("edit_info_upload", " oss upload image fail all: $size success: $successProgress fail: $failureProgress complete: $complete")
                            if (complete) {
                                // A failed live video triggers no progress callback; it only
                                // counts toward completion.
                                galnoToUploaderListener.complete(if (failureProgress == 0) 0 else 1)
                            }
                        }

                        override fun uploadSuccess(tag: String, ossResult: OssResult) {
                            // liveIndex maps the i-th live video to its UploadFile; the stored
                            // value is the upload key, not ossResult.url.
                            uploadFileBeans[liveIndex[i]].liveUrl = liveUrlList[i]
                            var complete: Boolean
                            synchronized(this@OssUploader) {
                                successProgress++
                                complete = successProgress + failureProgress == size
                            }
                            Logger.d("edit_info_upload", " oss upload live video success: ${liveVideoPaths[i]}")
                            Logger.d("edit_info_upload", " oss upload live video success: ${liveUrlList[i]}")
                            Logger.d(
                                "edit_info_upload",
                                " oss upload live video success all: $size success: $successProgress fail: $failureProgress complete: $complete"
                            )
                            if (complete) {
                                galnoToUploaderListener.complete(if (failureProgress == 0) 0 else 1)
                            }
                        }
                    })
            }
        }
    }

    private fun uploadPhoto() {
        // keyArray drives the loop, so uploadFileBeans needs at least as many entries as keyArray.
        val l = ossStsBean.keyArray.size
        for (i in 0 until l) {
            TaskExecutor.getInstance().execute {
                // Compression runs inside the task, off the caller's thread; the fallback applies
                // only when no compress function was supplied.
                val filePath = compress?.invoke(uploadFileBeans[i].localFile)
                    ?: uploadFileBeans[i].localFile
                ossManager!!.postImage(
                    TAG,
                    ossStsBean.keyArray[i],
                    filePath,
                    object : com.zendator.library.oss.UploadListener {
                        override fun uploadFailure(tag: String, ossResult: OssResult) {
                            var complete: Boolean
                            synchronized(this@OssUploader) {
                                failureProgress++
                                complete = successProgress + failureProgress == size
                            }
                            Logger.d("edit_info_upload", " oss upload image fail all: $size success: $successProgress fail: $failureProgress complete: $complete")
                            if (complete) {
                                galnoToUploaderListener.complete(if (failureProgress == 0) 0 else 1)
                            }
                        }

                        override fun uploadSuccess(tag: String, ossResult: OssResult) {
                            uploadFileBeans[i].fileUrl = ossResult.url
                            var complete: Boolean
                            var progress: Int
                            synchronized(this@OssUploader) {
                                successProgress++
                                complete = successProgress + failureProgress == size
                                // Captured inside the lock so the reported count includes this
                                // callback's increment even when callbacks run concurrently. The
                                // count also includes earlier live-video successes.
                                progress = successProgress
                            }
                            Logger.d("edit_info_upload", " oss upload image success: $filePath")
                            Logger.d("edit_info_upload", " oss upload image success: ${ossStsBean.keyArray[i]}")
                            Logger.d(
                                "edit_info_upload",
                                " oss upload image success all: $size success: $successProgress fail: $failureProgress complete: $complete"
                            )
                            galnoToUploaderListener.progress(progress)
                            if (complete) {
                                galnoToUploaderListener.complete(if (failureProgress == 0) 0 else 1)
                            }
                        }
                    })
            }
        }
    }

    fun upload() {
        // Counts non-empty entries the same way uploadLiveVideo() does, so size matches the number
        // of tasks queued.
        val liveSize = if (ossStsBean.liveArray != null) {
            val liveUrlList: MutableList<String> = ArrayList()
            for (item in ossStsBean.liveArray!!) {
                if (item.isNotEmpty()) {
                    liveUrlList.add(item)
                }
            }
            liveUrlList.size
        } else {
            0
        }
        // For example, 3 keys and liveArray ["x", ""] give size 4. If size is 0, no task runs and
        // complete is never called.
        size = ossStsBean.keyArray.size + liveSize
        successProgress = 0
        failureProgress = 0
        ossManager = io.createOssClient(context, ossStsBean) as OssUploadClient
        // Photos are queued before videos, but the tasks run asynchronously, so callbacks can
        // arrive in any order.
        uploadPhoto()
        if (liveSize > 0) {
            uploadLiveVideo()
        }
    }

    companion object {
        private const val TAG = "OssUploader"
    }
}
