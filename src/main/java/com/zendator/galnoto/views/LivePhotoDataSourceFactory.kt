/*
 * An ExoPlayer DataSource factory whose sources choose a concrete upstream when open() is called.
 * If the path ends in jpg and LivePhotoCache reports it as a live photo, the source asks the cache
 * for a local video file and streams it by rewriting the DataSpec URI. If no usable file exists,
 * it opens the original spec with the default source. Other http and https URIs go to an HTTP
 * source with a fixed request header, and all remaining URIs go to the default source. read,
 * getUri and close all delegate to the upstream created by the last open.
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
import java.io.File
import java.io.IOException
import livephoto.LivePhotoCache

/**
 * 直接在 open() 里根据 DataSpec.uri.path 判断是不是实况照片，
 * 是实况：自己取出视频 MP4 并用本地文件流；
 * 不是实况：普通网络 / 本地播放。
 */
class LivePhotoDataSourceFactory(
    context: Context
) : DataSource.Factory {

    /**
     * The application context outlives any Activity passed in, so sources created later do not
     * hold on to the caller's context.
     */
    private val appContext = context.applicationContext

    /**
     * Each call returns a new source with no upstream. The player must open it before reading.
     */
    override fun createDataSource(): DataSource {
        return LivePhotoDataSource(appContext)
    }

    class LivePhotoDataSource(
        private val appContext: Context
    ) : BaseDataSource(true) {

        /**
         * Created anew on every open and cleared on close.
         */
        private var upstream: DataSource? = null
        /**
         * Set only when a live photo was rewritten to a local video, so getUri reports the file
         * that is actually being read.
         */
        private var resolvedUri: Uri? = null

        private fun buildRequestHeaders(): Map<String, String> {
            return hashMapOf("Referer" to "https://servicewechat.com")
        }

        @Throws(IOException::class)
        override fun open(dataSpec: DataSpec): Long {
            val uri = dataSpec.uri
            val scheme = uri.scheme
            val position = dataSpec.position
            val length = dataSpec.length
            Log.d(
                "LivePhotoDS",
                "open() uri=$uri, scheme=$scheme, position=$position, length=$length"
            )
            // reset
            resolvedUri = null
            // ---------- ① 直接查 LivePhotoCache ----------
            val path = dataSpec.uri.path
            // The suffix check runs first, so LivePhotoCache is consulted only for jpg paths. Case
            // is ignored: /a/b.JPG passes, while /a/b.jpeg does not.
            val isLivePhoto =
                path != null &&
                        path.endsWith("jpg", ignoreCase = true) &&
                        LivePhotoCache.isLivePhoto(path)

            if (isLivePhoto) {
                // 1) 查缓存，有就用本地；
                // 2) 用本地文件流
                val videoPath = LivePhotoCache.resolveVideoPath(appContext, path!!)
                if (!videoPath.isNullOrEmpty()) {
                    val f = File(videoPath)
                    // A zero-length file is treated like a missing one and falls through to the
                    // original URI.
                    if (f.exists() && f.length() > 0) {
                        val rewrittenUri = Uri.fromFile(f)
                        resolvedUri = rewrittenUri
                        val fileFactory = DefaultDataSource.Factory(appContext)
                        upstream = fileFactory.createDataSource()
                        // buildUpon keeps the position and length, so a requested offset still
                        // applies within the video. Only the URI changes.
                        val newSpec = dataSpec
                            .buildUpon()
                            .setUri(rewrittenUri)
                            .build()
                        return upstream!!.open(newSpec)
                    }
                }
                // fallback: 仍开普通数据源
                val fallbackFactory = DefaultDataSource.Factory(appContext)
                // Without a usable cached video, the original spec is opened unchanged through the
                // default source, which dispatches by scheme on its own.
                upstream = fallbackFactory.createDataSource()
                return upstream!!.open(dataSpec)
            }

            // ---------- ② 非实况：按 scheme 分发 ----------
            // Only the http and https schemes go to the HTTP data source.
            if (scheme.equals("http", ignoreCase = true) || scheme.equals("https", ignoreCase = true))  {
                // The header map becomes the default request properties of each new HTTP source.
                val httpFactory = DefaultHttpDataSource.Factory()
                    .setDefaultRequestProperties(buildRequestHeaders())
                upstream = httpFactory.createDataSource()
                return upstream!!.open(dataSpec)
            } else {
                // file / content / rawresource / data / asset → 统一交给默认数据源
                val commonFactory = DefaultDataSource.Factory(appContext)
                // DefaultDataSource chooses among file, content, asset, raw resource and data
                // handling by the URI's scheme.
                upstream = commonFactory.createDataSource()
                return upstream!!.open(dataSpec)
            }
        }

        @Throws(IOException::class)
        override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
            // Before open or after close, upstream is null and -1 is returned, which ExoPlayer
            // treats as end of input.
            return upstream?.read(buffer, offset, length) ?: -1
        }

        override fun getUri(): Uri? {
            // The rewritten file URI takes priority. Otherwise the URI the upstream reports is
            // returned.
            return resolvedUri ?: upstream?.uri
        }

        override fun close() {
            // Exceptions from closing are swallowed, so the fields are always cleared afterwards
            // and the next open starts from null.
            try { upstream?.close() } catch (_: Exception) {}
            upstream = null
            resolvedUri = null
        }
    }
}
