/*
 * Uploads files to object storage through OssManager, pairing the i-th key in the STS bean with
 * the i-th file bean. upload() resets the counters, derives endpoint parts from the upload URL,
 * then starts one postImage per key. Each callback counts itself under the instance lock. The
 * callback that brings successes plus failures up to the key count moves completeStatus to 1. A
 * compare-and-set to 2 then lets exactly one callback report complete.
 */
package com.zendator.galnoto.tools.upload.base

import android.content.Context
import com.zendator.library.oss.OssManager
import com.zendator.library.oss.OssResult
import com.zendator.library.oss.UploadListener
import com.zendator.galnoto.base.beans.UploadFileBean
import com.zendator.galnoto.user.beans.OssStsBean
import java.util.concurrent.atomic.AtomicInteger

class LogFileUploader(private val context: Context, private val ossStsBean:OssStsBean, uploadFileBeans: List<UploadFileBean>, galnoToUploaderListener: GalnoToUploaderListener) : IUploader(uploadFileBeans, galnoToUploaderListener) {

    private val TAG = "LogFileUploader"

    /**
     * Holds the number of callbacks expected, taken from keyArray; uploadFileBeans must hold at
     * least that many entries for the indexing below.
     */
    private var size = 0

    private var ossManager: OssManager? = null

    /**
     * 0：未完成，1：全部回调结束，2：已通知完成
     */
    private val completeStatus = AtomicInteger(0)

    /**
     * 成功的进度
     */
    private var successProgress = 0

    /**
     * 失败的进度
     */
    private var failureProgress = 0

    open override fun upload() {
        size = ossStsBean.keyArray.size

        successProgress = 0
        failureProgress = 0
        completeStatus.set(0)

        val uploadUrl = ossStsBean.uploadUrl
        val lastIndexStr = uploadUrl.substring(uploadUrl.indexOf(".") + 1)
        val endPoint = uploadUrl.substring(uploadUrl.indexOf("//") + 2, uploadUrl.indexOf("."))
        ossManager = OssManager(context, lastIndexStr, endPoint, ossStsBean.AccessKeyId, ossStsBean.AccessKeySecret, ossStsBean.SecurityToken, ossStsBean.Expiration
        )
        for (i in 0 until ossStsBean.keyArray.size) {
            ossManager!!.postImage(TAG, ossStsBean.keyArray[i], uploadFileBeans[i].localFile, object : UploadListener {
                override fun uploadFailure(tag: String, ossResult: OssResult) {
                    // Failures report no progress; only the counter and the completion check run
                    // here.
                    synchronized(this@LogFileUploader) { failureProgress++
                        if (successProgress + failureProgress == size  && completeStatus.get() == 0) {
                            completeStatus.set(1)
                        }
                    }
                    // This runs outside the lock so that only the callback winning the 1-to-2
                    // transition calls complete.
                    if (completeStatus.compareAndSet(1, 2)) {
                        galnoToUploaderListener.complete(if (failureProgress == 0) GalnoToUploaderListener.UPLOAD_SUCCESS else GalnoToUploaderListener.UPLOAD_FAILURE)
                    }
                }

                override fun uploadSuccess(tag: String, ossResult: OssResult) {
                    // Writes the remote URL back into the file bean at the same index as the key.
                    uploadFileBeans[i].fileUrl = ossResult.url
                    // Progress is captured inside the lock so the reported count matches the
                    // increment made by this callback.
                    val progress = synchronized(this@LogFileUploader) {
                        successProgress++
                        //进度逻辑待优化（退出检测逻辑）
                        if (successProgress + failureProgress == size  && completeStatus.get() == 0) {
                            completeStatus.set(1)
                        }
                        successProgress
                    }
                    galnoToUploaderListener.progress(progress)
                    if (completeStatus.compareAndSet(1, 2)) {
                        galnoToUploaderListener.complete(if (failureProgress == 0) GalnoToUploaderListener.UPLOAD_SUCCESS else GalnoToUploaderListener.UPLOAD_FAILURE)
                    }
                }
            })
        }
    }

    open override fun cancel() {
    }
}
