/*
 * Presenter for the video post detail screen that reuses the image presenter's behaviour with a
 * new model and adds caching of the post's video in the app cache directory. handleVideo treats
 * the video id as the URL, names the cache file after its last path segment, and on a background
 * executor compares the server size from a HEAD request with the cached file, reusing it when
 * lengths match and downloading it again otherwise. Progress (what 0, percent) and completion
 * (what 1, file path, or no path on failure) are posted to VideoDownloadHandler. detachView sets
 * the cancel flag, which stops the copy loop and suppresses the completion message.
 */
package com.zendator.galnoto.post.presenter

import android.net.Uri
import android.os.Message
import com.zendator.framework.data.post.PostInfoBean
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.post.model.PostImageDetailModel
import com.zendator.galnoto.post.view.IPostVideoDetailView
import executor.TaskExecutor
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean

class PostVideoDetailPresenter(baseView: IBaseView, iView: IPostVideoDetailView)
    : PostImageDetailPresenter(baseView, iView, PostImageDetailModel()) {

    private val handler = VideoDownloadHandler(this)
    /**
     * Atomic because detachView sets it on the calling thread while the executor thread reads it.
     */
    private val cancel = AtomicBoolean(false)

    override fun detachView() {
        super.detachView()
        cancel.set(true)
    }

    fun view(): IPostVideoDetailView? {
        return iView as? IPostVideoDetailView
    }

    fun handleVideo(post: PostInfoBean) {
        // The video id is used as the download URL; throws if the post has no video.
        val source = post.post.video!!
        downloadVideoIfNeed(source.id)
    }

    fun downloadVideoIfNeed(source: String) {
        val file = getVideoFile(source)

        download(file, source)
    }

    private fun getVideoFile(source: String): File {
        val uri = Uri.parse(source)
        // Uses only the last path segment, so ".../v/abc.mp4?t=1" maps to "abc.mp4"; a URL with no
        // path segments throws here on the caller's thread.
        return File(GalnoToApplication.getInstance().cacheDir, uri.getPathSegments()[uri.pathSegments.size - 1])
    }

    private fun download(file: File, source: String) {
        TaskExecutor.getInstance().execute {
            try {
                val connection: HttpURLConnection =
                    URL(source).openConnection() as HttpURLConnection
                // A missing Content-Length header makes the parse throw, which the catch below
                // reports as a failure.
                connection.setRequestMethod("HEAD")
                val contentSize: Long =
                    java.lang.Long.parseLong(connection.getHeaderField("Content-Length")!!)

                // 缓存存在并且与服务器的文件一样，则不需要下载
                if (file.exists() && file.length() == contentSize) {
                    val complete: Message = handler.obtainMessage()
                    complete.what = 1
                    complete.obj = file.path
                    complete.sendToTarget()
                    return@execute
                }
                // Set only when the loop breaks because the presenter's flag was raised;
                // this.cancel inside the lambda is the field.
                var cancel: Boolean = false
                // 文件不存在，或者大小与服务器的不一致
                with(FileOutputStream(file, false)) {
                    close()
                }
                val inputStream: InputStream = URL(source).openStream()
                try {
                    val buffer: ByteArray = ByteArray(1024)
                    var downloadSize: Long = 0
                    var length: Int = 0
                    val write: FileOutputStream = FileOutputStream(file)
                    try {
                        while (true) {
                            length = inputStream.read(buffer)
                            if (length == -1) {
                                break
                            }
                            if (this.cancel.get()) {
                                // 外部取消了下载
                                cancel = true
                                break
                            }
                            downloadSize += length
                            write.write(buffer, 0, length)
                            // 更新进度条
                            val update: Message = handler.obtainMessage()
                            update.what = 0
                            // Percent of the HEAD size, e.g. 512000 of 1024000 bytes gives 50.
                            update.obj = ((downloadSize * 100L / contentSize).toInt())
                            update.sendToTarget()
                        }
                        write.flush()
                    } finally {
                        write.close()
                    }
                } finally {
                    inputStream.close()
                }
                // No completion is sent after cancellation, so a partial file is never reported.
                if (!cancel && !this@PostVideoDetailPresenter.cancel.get()) {
                    // 下载完成
                    val complete: Message = handler.obtainMessage()
                    complete.what = 1
                    complete.obj = file.path
                    complete.sendToTarget()
                }
            } catch (e: Exception) {
                // 下载失败
                val complete: Message = handler.obtainMessage()
                complete.what = 1
                complete.sendToTarget()
            }
        }
    }
}
