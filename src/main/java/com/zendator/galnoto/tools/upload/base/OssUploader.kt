/*
 * Uploads photos and live videos to OSS with temporary STS credentials and reports when every task
 * has finished. upload() resets the counters, derives the bucket and endpoint from the upload URL
 * and builds one OssManager. It then posts one background task per photo key and, if there are
 * non-empty live keys, one per live key. Each callback bumps a shared success or failure counter
 * under a lock on this instance, and the callback that brings the total to size calls complete
 * with 0 when nothing failed, otherwise 1.
 */
package com.zendator.galnoto.tools.upload.base

import android.content.Context
import executor.BackgroundExecutor
import com.zendator.library.oss.OssManager
import com.zendator.library.oss.OssResult
import com.zendator.library.oss.UploadListener
import com.zendator.library.shslog.Logger
import com.zendator.galnoto.base.beans.UploadFileBean
import com.zendator.galnoto.user.beans.OssStsBean

/**
 * OSS云存储上传类
 */
class OssUploader(
    private val context: Context,
    private val ossStsBean: OssStsBean,
    private val liveIndex: List<Int>,
    private val liveVideoPaths: List<String>,
    private val compress: ((String) -> String)?,
    uploadFileBeans: List<UploadFileBean>,
    galnoToUploaderListener: GalnoToUploaderListener
) : IUploader(uploadFileBeans, galnoToUploaderListener) {
    companion object {
        private const val TAG = "OssUploader"
    }

    /**
     * Created in upload() before any task is posted; the tasks dereference it with !!, so upload()
     * must run first.
     */
    private var ossManager: OssManager? = null

    /**
     * size is the number of callbacks expected; successProgress and failureProgress are only
     * changed inside synchronized blocks on this instance.
     */
    private var size: Int = 0
    private var successProgress: Int = 0
    private var failureProgress: Int = 0

    override fun cancel() {

    }

    override fun upload() {
        // Only non-empty live keys count: a liveArray of [a, "", b] gives liveSize 2, and with 3
        // photo keys size becomes 5.
        val liveSize = if (ossStsBean.liveArray != null)
            ossStsBean.liveArray!!.filter { it.isNotEmpty() }.size
        else 0
        this.size = liveSize + ossStsBean.keyArray.size
        this.successProgress = 0
        this.failureProgress = 0
        // With nothing to upload, complete(0) is reported at once and no OssManager is built.
        if (size == 0) {
            galnoToUploaderListener.complete(0)
            return
        }

        // uploadUrl 形如 scheme://bucket.endpoint
        val uploadUrl = ossStsBean.uploadUrl
        val endpoint = uploadUrl.substring(uploadUrl.indexOf(".") + 1)
        val bucketName =
            uploadUrl.substring(uploadUrl.indexOf("//") + 2, uploadUrl.indexOf("."))
        ossManager = OssManager(
            context,
            endpoint,
            bucketName,
            ossStsBean.AccessKeyId,
            ossStsBean.AccessKeySecret,
            ossStsBean.SecurityToken,
            ossStsBean.Expiration
        )

        // Photos are posted before live videos, but every task runs in the background, so
        // callbacks can arrive in any order.
        uploadPhoto()
        if (liveSize > 0)
            uploadLiveVideo()
    }

    /**
     * Photo key i is paired with uploadFileBeans[i], so uploadFileBeans needs at least as many
     * entries as keyArray.
     */
    private fun uploadPhoto() {
        for (i in 0..<ossStsBean.keyArray.size) {
            BackgroundExecutor.get().post {
                var filePath = uploadFileBeans[i].localFile
                // When a compress function is given, the path it returns is uploaded in place of
                // the original local file.
                if (compress != null)
                    filePath = compress.invoke(uploadFileBeans[i].localFile)
                ossManager!!.postImage(TAG,
                    ossStsBean.keyArray[i],
                    filePath,
                    object : UploadListener {
                        override fun uploadFailure(tag: String,
                                                   ossResult: OssResult) {
                            var complete: Boolean
                            // Incrementing and checking together under the lock means only the
                            // callback that brings the total to size sees complete as true.
                            synchronized(this@OssUploader) {
                                failureProgress++
                                complete = successProgress + failureProgress == size
                            }
                            Logger.d("edit_info_upload",
                                " oss upload image fail all: $size success: $successProgress fail: $failureProgress complete: $complete")
                            if (complete)
                                galnoToUploaderListener.complete(if (failureProgress == 0) 0 else 1)
                        }

                        override fun uploadSuccess(tag: String,
                                                   ossResult: OssResult) {
                            // Stores the URL returned by OSS on the bean at the same index as the
                            // key.
                            uploadFileBeans[i].fileUrl = ossResult.url
                            var progress: Int
                            var complete: Boolean
                            synchronized(this@OssUploader) {
                                successProgress++
                                complete = successProgress + failureProgress == size
                                // progress is copied under the lock so the value passed on matches
                                // this callback's own increment.
                                progress = successProgress
                            }
                            Logger.d("edit_info_upload", " oss upload image success: $filePath")
                            Logger.d("edit_info_upload", " oss upload image success: " + ossStsBean.keyArray[i])
                            Logger.d("edit_info_upload",
                                " oss upload image success all: $size success: $successProgress fail: $failureProgress complete: $complete")
                            galnoToUploaderListener.progress(progress)
                            if (complete)
                                galnoToUploaderListener.complete(if (failureProgress == 0) 0 else 1)
                        }
                    })
            }
        }
    }

    /**
     * Re-filters liveArray the same way upload() did, so the number of tasks equals liveSize.
     */
    private fun uploadLiveVideo() {
        val liveArray = ossStsBean.liveArray!!.filter { it.isNotEmpty() }
        for (i in 0..<liveArray.size) {
            BackgroundExecutor.get().post {
                // Live key i is uploaded from liveVideoPaths[i], and on success the bean chosen by
                // liveIndex[i] is updated, so all three lists are read with the same i.
                ossManager!!.postImage(TAG,
                    liveArray[i],
                    liveVideoPaths[i],
                    object : UploadListener {
                        override fun uploadFailure(tag: String,
                                                   ossResult: OssResult) {
                            var complete: Boolean
                            synchronized(this@OssUploader) {
                                failureProgress++
                                complete = successProgress + failureProgress == size
                            }
                            Logger.d("edit_info_upload",
                                " oss upload image fail all: $size success: $successProgress fail: $failureProgress complete: $complete")
                            if (complete)
                                galnoToUploaderListener.complete(if (failureProgress == 0) 0 else 1)
                        }

                        override fun uploadSuccess(tag: String,
                                                   ossResult: OssResult) {
                            // liveUrl is set to the object key liveArray[i], not to a URL from
                            // ossResult.
                            uploadFileBeans[liveIndex[i]].liveUrl = liveArray[i]
                            var complete: Boolean
                            synchronized(this@OssUploader) {
                                // Unlike photo successes, this path sends no progress callback;
                                // the shared successProgress still rises, so later photo progress
                                // values include finished videos.
                                successProgress++
                                complete = successProgress + failureProgress == size
                            }
                            Logger.d("edit_info_upload", " oss upload live video success: ${liveVideoPaths[i]}")
                            Logger.d("edit_info_upload", " oss upload live video success: ${liveArray[i]}")
                            Logger.d("edit_info_upload",
                                " oss upload live video success all: $size success: $successProgress fail: $failureProgress complete: $complete")
                            if (complete)
                                galnoToUploaderListener.complete(if (failureProgress == 0) 0 else 1)
                        }
                    })
            }
        }
    }
}
