/*
 * Adapts a batch of UploadFile entries to an upload function that takes LocalImage objects, by
 * default ImageUploader.uploadAll. Each LocalImage wraps the matching file's localFile, so images
 * and files share indexes. On every progress or status callback, any URL an image now has is
 * copied onto the same-index UploadFile before the listener hears of it.
 */
package app.upload

import app.callback.IntBoolCallback
import app.callback.LocalImage
import app.callback.ImageUploader
import com.zendator.core.network.upload.BatchUploadCallback
import com.zendator.core.network.upload.UploadProgressListener
import com.zendator.core.network.upload.model.UploadFile

class FileUploader(
    private val upload: (List<LocalImage>, IntBoolCallback) -> Unit = ::uploadFiles
) : BatchUploadCallback {

    override fun onBatchResult(files: List<UploadFile>, listener: UploadProgressListener) {
        val uploadFiles = files.toMutableList()
        val localImages = files.map { LocalImage(it.localFile) }
        upload(localImages, Callback(listener, localImages, uploadFiles))
    }

    private class Callback(
        private val listener: UploadProgressListener,
        private val images: List<LocalImage>,
        private val files: List<UploadFile>
    ) : IntBoolCallback {

        override fun onIntValue(value: Int) {
            setFileUrls(images, files)
            listener.onProgress(value)
        }

        override fun onBoolValue(value: Boolean) {
            setFileUrls(images, files)
            // A true result maps to status 0 and false to 1.
            val status = if (value) 0 else 1
            listener.onStatusChanged(status)
        }
    }

    companion object {
        private fun uploadFiles(files: List<LocalImage>, listener: IntBoolCallback) {
            ImageUploader(files, listener).uploadAll()
        }

        private fun setFileUrls(images: List<LocalImage>, files: List<UploadFile>) {
            images.forEachIndexed { index, image ->
                val url = image.url
                if (url != null) {
                    // Indexing relies on files being at least as long as images; both come from
                    // the same list in onBatchResult.
                    files[index].fileUrl = url
                }
            }
        }
    }
}
