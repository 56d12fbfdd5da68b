/*
 * Uploads a list of local images concurrently and reports progress and an overall outcome through
 * an IntBoolCallback. Every outcome of an upload (a URL, a failure code, an exception, or a file
 * that can't be read) passes through dispatch into applyResult. Each uploadAll call creates its
 * own done array, completion counter and failure flag, which all callbacks of that call share. The
 * default constructor uploads through the NIM NOS service and dispatches on the main thread.
 */
package app.callback

import android.os.Handler
import android.os.Looper
import app.log.AppLog
import app.util.ImageUtils
import com.netease.nimlib.sdk.AbortableFuture
import com.netease.nimlib.sdk.NIMSDK
import com.netease.nimlib.sdk.RequestCallback
import java.io.File
import kotlin.jvm.internal.Ref

class ImageUploader(
    files: List<LocalImage>,
    private val listener: IntBoolCallback,
    private val startUpload: (File) -> AbortableFuture<String>?,
    private val dispatch: (() -> Unit) -> Unit,
) {

    /**
     * A new list, so later changes to the caller's list can't shift indices; the LocalImage
     * objects themselves are shared and receive their url here.
     */
    private val items: List<LocalImage> = files.toList()

    constructor(files: List<LocalImage>, listener: IntBoolCallback) : this(
        files,
        listener,
        { file -> uploadFile(file) },
        { callback -> postOnMain(callback) }
    )

    fun uploadAll() {
        // With no images the listener gets only onBoolValue(true), with no progress call.
        if (items.isEmpty()) {
            dispatch.invoke { notifyAllDone(this) }
            return
        }

        // completedCount and failed are Ref holders so that every callback and posted lambda of
        // this call can update the same values.
        val done = BooleanArray(items.size)
        val completedCount = Ref.IntRef()
        val failed = Ref.BooleanRef()
        for (index in items.indices) {
            val image = items[index]
            try {
                val nosImage = File(image.localFile)
                // An empty path or one that is not a regular file counts as a failed slot, and no
                // upload is started for it.
                if (image.localFile.isEmpty() || !nosImage.isFile) {
                    dispatchResult(this, done, failed, completedCount, index, null)
                    continue
                }

                val uploadTask = startUpload.invoke(nosImage)
                if (uploadTask == null) {
                    dispatchResult(this, done, failed, completedCount, index, null)
                    continue
                }
                uploadTask.setCallback(UploadCallback(index, this, done, failed, completedCount))
            } catch (e: Exception) {
                // An exception while starting one upload fails only that slot; the loop goes on
                // with the remaining images.
                AppLog.errorWithThrowable("image_nim_upload", "start upload image exception : ", e)
                dispatchResult(this, done, failed, completedCount, index, null)
            }
        }
    }

    private class UploadCallback(
        private val index: Int,
        private val uploader: ImageUploader,
        private val done: BooleanArray,
        private val failed: Ref.BooleanRef,
        private val completedCount: Ref.IntRef,
    ) : RequestCallback<String> {
        override fun onSuccess(result: String?) {
            onUrlReceived(result)
        }

        override fun onFailed(code: Int) {
            AppLog.infoFormat("image_nim_upload", "upload image failed : %d", code)
            onUploadResult(uploader, done, failed, completedCount, index, null)
        }

        override fun onException(exception: Throwable) {
            AppLog.errorWithThrowable("image_nim_upload", "upload image exception : ", exception)
            onUploadResult(uploader, done, failed, completedCount, index, null)
        }

        fun onUrlReceived(url: String?) {
            onUploadResult(uploader, done, failed, completedCount, index, url)
        }
    }

    private class HandlerHolder {
        fun getHandler(): Handler {
            return mainHandlerLazy.value
        }
    }

    companion object {
        /**
         * Holder of the main thread handler
         */
        private val companion = HandlerHolder()
        // Lazily created main thread handler
        private val mainHandlerLazy = lazy { createMainHandler() }

        private fun createMainHandler(): Handler = Handler(Looper.getMainLooper())

        private fun uploadFile(file: File): AbortableFuture<String> {
            return NIMSDK.getNosService().upload(file, ImageUtils.instance.getMimeType(file.path))
        }

        private fun postOnMain(callback: () -> Unit) {
            companion.getHandler().post { runAction(callback) }
        }

        private fun runAction(callback: () -> Unit) {
            callback()
        }

        /**
         * Forwards an upload result to [dispatchResult].
         */
        fun onUploadResult(
            uploader: ImageUploader,
            done: BooleanArray,
            failed: Ref.BooleanRef,
            completedCount: Ref.IntRef,
            index: Int,
            url: String?,
        ) {
            dispatchResult(uploader, done, failed, completedCount, index, url)
        }

        /** Hands the result to the uploader's dispatch function. */
        private fun dispatchResult(
            uploader: ImageUploader,
            done: BooleanArray,
            failed: Ref.BooleanRef,
            completedCount: Ref.IntRef,
            index: Int,
            url: String?,
        ) {
            // With the default dispatch this is posted to the main thread, so even failures found
            // synchronously in uploadAll reach the listener after it returns, and the shared
            // counters are touched from one thread only.
            uploader.dispatch.invoke {
                applyResult(done, index, url, failed, uploader, completedCount)
            }
        }

        /**
         * When every slot completes, a true value means all uploads succeeded.
         */
        private fun applyResult(
            done: BooleanArray,
            index: Int,
            url: String?,
            failed: Ref.BooleanRef,
            uploader: ImageUploader,
            completedCount: Ref.IntRef,
        ) {
            // A slot reports at most once; a repeated result for the same index is ignored, so the
            // count can't pass items.size.
            if (done[index]) return

            done[index] = true
            // A null or empty URL marks the whole batch as failed but still counts toward
            // completion, and that image's url stays unchanged.
            if (url.isNullOrEmpty()) {
                failed.element = true
            } else {
                uploader.items[index].url = url
            }

            // Example: three images with the second missing gives onIntValue 1, 2, 3 in completion
            // order, then onBoolValue(false) once the count reaches 3.
            completedCount.element++
            uploader.listener.onIntValue(completedCount.element)
            if (completedCount.element == uploader.items.size) {
                uploader.listener.onBoolValue(!failed.element)
            }
        }

        private fun notifyAllDone(uploader: ImageUploader) {
            uploader.listener.onBoolValue(true)
        }
    }
}
