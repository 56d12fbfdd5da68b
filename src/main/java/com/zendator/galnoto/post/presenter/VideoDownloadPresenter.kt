/*
 * Downloads a video into the app cache directory on a background executor and reports through a
 * PostPresenterHandler: what=0 messages carry an integer percent, and what=1 messages carry the
 * file path. A HEAD request supplies Content-Length, and a cached file of exactly that size is
 * reused without downloading. cancelRequests sets a flag that the copy loop checks, which stops
 * writing and suppresses the completion message.
 */
package com.zendator.galnoto.post.presenter

import android.net.Uri
import android.os.Message
import com.zendator.framework.data.base.VideoSingleInfo
import com.zendator.framework.data.post.PostInfoBean
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.post.model.PostImageDetailModel
import executor.BackgroundExecutor
import app.player.PlayerView
import post.PostTitleView
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean

// 视频下载业务
class VideoDownloadPresenter(
    baseView: PlayerView,
    iView: PostTitleView
) : PostDetailPresenter2(baseView, iView, PostImageDetailModel()) {
    /**
     * Receives every progress and completion Message built in startDownload.
     */
    private val handler = PostPresenterHandler(this)

    // 取消标志原子标记
    private val cancelled: AtomicBoolean = AtomicBoolean(false)



    // 在后台线程中把视频下载到指定文件
    private fun startDownload(file: File, url: String) {
        // All network and file work runs inside this task; any exception ends it in the catch
        // block below.
        BackgroundExecutor.getInstance().execute(Runnable {

                try {
                    // 打开远程连接,获取文件大小
                    val connection = URL(url).openConnection() as HttpURLConnection
                    connection.setRequestMethod("HEAD")
                    // A missing or non-numeric Content-Length throws here, which lands in the
                    // catch and posts what=1 with no path.
                    val fileLength = connection.getHeaderField("Content-Length")!!.toLong()

                    // 如果文件不存在或与远程文件大小不匹配,就下载新文件
                    if (!file.exists() || file.length() != fileLength) {
                        // Truncates the file to zero bytes before the copy starts.
                        FileOutputStream(file, false).close()
                        val inputStream: InputStream = URL(url).openStream()
                        var len = 0
                        var totalLength = 0L
                        val buffer = ByteArray(1024)
                        val output = FileOutputStream(file)
                        try {
                            while (inputStream.read(buffer).also { len = it } != -1) {
                                // Checked after each read and before its write, so a cancel leaves
                                // the partial bytes on disk; the size check then downloads the
                                // file again next time.
                                if (cancelled.get()) {
                                    break
                                }
                                output.write(buffer, 0, len)
                                totalLength += len

                                // 发送下载进度百分比
                                val msg: Message = handler.obtainMessage()
                                // Percent of bytes written; for example, 512,000 of 2,048,000
                                // gives 25. A Content-Length of 0 makes this division throw and
                                // reach the catch.
                                msg.obj = (totalLength * 100L / fileLength).toInt()
                                msg.what = 0
                                msg.sendToTarget()
                            }
                            output.flush()
                        } finally {
                            output.close()
                            inputStream.close()
                        }

                        // 下载完成,发送下载完成消息
                        if (!cancelled.get()) {
                            val msg: Message = handler.obtainMessage()
                            msg.obj = file.getPath()
                            msg.what = 1
                            msg.sendToTarget()
                        }
                    } else {
                        // 文件已存在且完整,直接返回文件路径
                        val msg: Message = handler.obtainMessage()
                        msg.obj = file.getPath()
                        msg.what = 1
                        msg.sendToTarget()
                    }
                } catch (ignore: Exception) {
                    // Uses the same what=1 as success, but obj stays unset, so the receiver sees a
                    // completion without a path.
                    val msg: Message = handler.obtainMessage()
                    msg.what = 1
                    msg.sendToTarget()
                }
            }
        )
    }

    // 为指定url构建缓存文件,使用url路径的最后一个片段作为文件名
    private fun buildCacheFile(url: String): File {
        // The last path segment names the file; for example, a URL whose path is /v/abc.mp4 maps
        // to abc.mp4 in the cache directory. URLs that share that segment share one file, and a
        // URL with no path segments throws.
        val target: Uri = Uri.parse(url)
        return File(
            GalnoToApplication.getInstance().getCacheDir(),
            target.getPathSegments().get(target.getPathSegments().size - 1)
        )
    }

    override fun cancelRequests() {
        super.cancelRequests()
        // The flag is set after the parent unregisters from the EventBus.
        cancelled.set(true)
    }

    // 根据指定url下载视频,构建缓存文件并启动下载
    fun downloadVideo(url: String) {
        startDownload(buildCacheFile(url), url)
    }

    // 下载帖子关联的视频资源
    fun downloadPostVideo(postInfoBean: PostInfoBean) {
        // Requires a video on the post and passes its id straight to downloadVideo, so the id must
        // be a URL with at least one path segment.
        val videoInfo: VideoSingleInfo = postInfoBean.post.video!!
        downloadVideo(videoInfo.id)
    }

    // 获取标题UI视图
    val view: PostTitleView?
        get() = owner as? PostTitleView
}
