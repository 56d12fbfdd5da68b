/*
 * Supplies the player with data sources that read video from a local uri or an http(s) link. Each
 * open picks a delegate. A live photo jpg is swapped for the video extracted from it, an http link
 * gets a source that sends a Referer header, and anything else goes to the default source. read,
 * getUri and close all forward to the delegate created by the last open, and close clears it so
 * the next open starts fresh.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.net.Uri
import android.util.Log
import com.google.android.exoplayer2.upstream.BaseDataSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.zendator.library.video.livephoto.LivePhotoExtractor
import java.io.File

/**
 * 支持上传到服务器链接和本地的视频
 */
class VideoDataSourceFactory(context: Context): DataSource.Factory {
    /**
     * Application context, so data sources don't keep an activity alive.
     */
    private val appContext: Context

    init {
        appContext = context.applicationContext
    }

    override fun createDataSource(): DataSource {
        return VideoDataSource(appContext)
    }

    /**
     * Passing true up marks this as a network source.
     */
    class VideoDataSource(private val appContext: Context): BaseDataSource(true) {
        private var uri: Uri? = null
        /**
         * The delegate created by each open; null before the first open and after close.
         */
        private var defaultDataSource: DataSource? = null

        private fun buildHttpRequestHeaders(): Map<String, String> {
            val headers = HashMap<String, String>()
            headers["Referer"] = "https://servicewechat.com"
            return headers
        }

        override fun open(dataSpec: DataSpec): Long {
            val uri = dataSpec.uri
            val scheme = uri.scheme
            val position = dataSpec.position
            val length = dataSpec.length
            Log.d("LivePhotoDS", "open() uri=$uri, scheme=$scheme, position=$position, length=$length")

            //修改需要重新生成的uri
            this.uri = null
            val path = dataSpec.uri.path
            // Only the suffix jpg matches, ignoring case, so photo.JPG is checked but photo.jpeg
            // is not.
            if (path != null && path.endsWith("jpg", ignoreCase = true)) {

                if (LivePhotoExtractor.isLivePhoto(path)) {
                    val resolved = LivePhotoExtractor.resolveLivePhotoVideoPath(appContext, path)
                    val opened = resolvedLivePhoto(resolved, dataSpec)
                    if (opened != null) {
                        return opened
                    }
                    //重新调用本地视频的获取
                    defaultDataSource = DefaultDataSource.Factory(appContext).createDataSource()
                    // When no usable video file exists, the original jpg spec is opened as a plain
                    // local source.
                    return defaultDataSource!!.open(dataSpec)
                }
            }
            val uriStr = dataSpec.uri.toString()
            // This prefix check matches both http and https links.
            if (uriStr.startsWith("http")) {
                val httpDataSourceFactory = DefaultHttpDataSource.Factory()
                    .setDefaultRequestProperties(this.buildHttpRequestHeaders()).createDataSource()
                defaultDataSource = httpDataSourceFactory
                return httpDataSourceFactory.open(dataSpec)
            }
            defaultDataSource = DefaultDataSource.Factory(appContext).createDataSource()
            return defaultDataSource!!.open(dataSpec)
        }

        // Opens the video extracted from a live photo; null when there is no usable video file
        private fun resolvedLivePhoto(resolved: String?, dataSpec: DataSpec): Long? {
            if (resolved.isNullOrEmpty()) {
                return null
            }
            val videoFile = File(resolved)
            // A missing or empty file is treated the same as having no extracted video.
            if (!videoFile.exists() || videoFile.length() <= 0L) {
                return null
            }
            //重新设置uri
            val videoUri = Uri.fromFile(videoFile)
            // Stored so that getUri reports the extracted video file, since getUri prefers this
            // value over the delegate's uri.
            uri = videoUri

            defaultDataSource = DefaultDataSource.Factory(appContext).createDataSource()
            // Only the uri changes, so the original request's position and length apply to the
            // video file.
            val newSpec = dataSpec.buildUpon()
                .setUri(videoUri)
                .build()
            return defaultDataSource!!.open(newSpec)
        }

        override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
            // Returns -1 when no delegate is open, which the player reads as end of input.
            return defaultDataSource?.read(buffer, offset, length) ?: -1
        }

        override fun getUri(): Uri? = uri ?: defaultDataSource?.uri

        override fun close() {
            // Errors from closing the delegate are ignored, so both fields below are always reset.
            try {
                defaultDataSource?.close()
            } catch (e: Exception) {}
            defaultDataSource = null
            uri = null
        }
    }
}
