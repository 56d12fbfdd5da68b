/*
 * Uploads each file through the NIM NOS service and reports the results to the listener. upload()
 * sets the expected count, then handles each entry: it either starts an upload and keeps a weak
 * reference to its future, or counts the entry as a failure right away. Every outcome bumps a
 * success or failure counter and calls checkComplete. checkComplete reports progress and, once the
 * two counters reach the expected count, reports the final code. cancel() zeroes that count so
 * later outcomes stay silent.
 */
package com.zendator.galnoto.tools.upload.base

import android.text.TextUtils
import com.zendator.core.network.upload.model.UploadFile
import com.zendator.library.shslog.Logger
import com.zendator.library.tools.BitmapMath
import com.netease.nimlib.sdk.AbortableFuture
import com.netease.nimlib.sdk.NIMSDK
import com.netease.nimlib.sdk.RequestCallback
import java.io.File
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger

/**
 * 描述：网易NimImage上传
 */
class NimUploader(uploadFileBeans: List<UploadFile>, galnoToUploaderListener: GalnoToUploaderListener) : IUploader(uploadFileBeans, galnoToUploaderListener) {

    /**
     * 成功的进度
     */
    private var successProgress = 0

    /**
     * 失败的进度
     */
    private var failureProgress = 0

    private val size = AtomicInteger(0)

    /**
     * Weak references let cancel() abort uploads without this list keeping finished futures
     * reachable.
     */
    private val abortableFutureList = Collections.synchronizedList(ArrayList<WeakReference<AbortableFuture<String>>>())

    override fun upload() {
        if (uploadFileBeans.isNotEmpty()) {
            successProgress = 0
            failureProgress = 0
            // Holds the expected outcome count; checkComplete compares against it and treats zero
            // as cancelled.
            size.set(uploadFileBeans.size)
            for (photoBean in uploadFileBeans) {
                val filePath = photoBean.localFile
                // Entries with an empty path, or not an existing regular file, start no upload and
                // are counted at once as failures.
                if (filePath.isNotEmpty()) {
                    val file = File(filePath)
                    if (file.exists() && file.isFile) {
                        val abortableFuture = NIMSDK.getNosService().upload(file, BitmapMath.getImageType(filePath))
                        if (abortableFuture != null) {
                            abortableFutureList.add(WeakReference(abortableFuture))
                            abortableFuture.setCallback(object : RequestCallback<String> {
                                override fun onSuccess(url: String?) {
                                    // An empty or null URL counts as a failure and leaves fileUrl
                                    // unchanged.
                                    if (!TextUtils.isEmpty(url)) {
                                        successProgress++
                                        photoBean.fileUrl = url
                                        checkComplete()
                                    } else {
                                        failureProgress++
                                        checkComplete()
                                    }
                                }

                                override fun onFailed(code: Int) {
                                    Logger.i(NIM_UPLOAD_TAG, "upload image failed : %d", code)
                                    failureProgress++
                                    checkComplete()
                                }

                                override fun onException(exception: Throwable) {
                                    Logger.e(NIM_UPLOAD_TAG, "upload image exception : ", exception)
                                    failureProgress++
                                    checkComplete()
                                }
                            })
                        }
                    } else {
                        failureProgress++
                        checkComplete()
                    }
                } else {
                    failureProgress++
                    checkComplete()
                }
            }
        } else {
            // An empty list reports success at once, with no progress call.
            galnoToUploaderListener.complete(GalnoToUploaderListener.UPLOAD_SUCCESS)
        }
    }

    override fun cancel() {
        size.set(0)
        // Cancel is reported before the futures are aborted; any outcome arriving after this finds
        // size 0 and reports nothing more.
        galnoToUploaderListener.complete(GalnoToUploaderListener.UPLOAD_CANCEL)
        if (abortableFutureList.isNotEmpty()) {
            for (reference in abortableFutureList) {
                reference.get()?.abort()
            }
        }
    }

    private fun checkComplete() {
        if (size.get() > 0) {
            // Progress counts every finished entry, successes and failures together.
            galnoToUploaderListener.progress(successProgress + failureProgress)
            // For example, with three files, one missing on disk and two uploaded, progress goes
            // 1, 2, 3 and complete gets UPLOAD_FAILURE when the sum reaches 3.
            if ((successProgress + failureProgress == size.get())) {
                galnoToUploaderListener.complete(if (failureProgress == 0) GalnoToUploaderListener.UPLOAD_SUCCESS else GalnoToUploaderListener.UPLOAD_FAILURE)
            }
        }
    }

    companion object {
        private const val NIM_UPLOAD_TAG = "image_nim_upload"
    }
}
