/*
 * Builds VideoCover values pairing a video's Uri with a Glide cache signature. createVideoCover
 * picks the item's content Uri or a file Uri and records that source in an LRU map keyed by file
 * path, guarded by one lock. createVideoCoverForFile looks the path up to reuse the same Uri, id
 * and signature, otherwise falling back to the raw path and modification time.
 */
package com.zendator.galnoto.media.loader

import android.net.Uri
import com.zendator.library.image.glide.VideoCover
import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.media.beans.AbsMedia
import com.zendator.galnoto.media.beans.VideoMedia
import java.io.File

/**
 * 专门处理视频封面数据源选择的工厂。
 *
 * 输出 VideoCover 对象，包含可用于 Glide 的 Uri 以及 Glide 缓存签名。
 */
object VideoCoverFactory {

    //视频缓存
    private val cacheLock = Any()
    /**
     * Access-ordered map, so each get moves an entry to the end; once it holds more than 500
     * entries the least recently used one is dropped.
     */
    private val pathToContentUriCache = object : LinkedHashMap<String, CachedVideoSource>(64, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, CachedVideoSource>?): Boolean {
            return size > 500
        }
    }

    private fun getCachedSource(path: String): CachedVideoSource? {
        if (path.isEmpty()) return null
        return synchronized(cacheLock) { pathToContentUriCache[path] }
    }

    private fun putCachedSource(path: String, source: CachedVideoSource) {
        if (path.isEmpty()) return
        synchronized(cacheLock) { pathToContentUriCache[path] = source }
    }

    fun createVideoCover(media: AbsMedia, width: Int, height: Int): VideoCover? {
        val isVideoFormat = media.format.lowercase().contains("video")
        // Accepts VideoMedia or any item whose format contains "video" in any case, such as
        // "video/mp4"; other media give null.
        if (media !is VideoMedia && !isVideoFormat) {
            return null
        }
        var uri = media.contentUri
        if (uri == null) {
            if (media.path.isEmpty()) return null
            uri = Uri.fromFile(File(media.path))
        }
        // Id used in both the cover and the signature; for VideoMedia its own id takes precedence
        // over mediaId.
        val cacheId: Long? = if (media is VideoMedia) {
            when {
                media.id != null -> media.id
                media.mediaId != null -> media.mediaId
                else -> null
            }
        } else {
            media.mediaId
        }
        // Id or Uri text plus update time, e.g. id 42 and updateAt 1700 give "42-1700", so a
        // changed update time makes Glide load a fresh frame.
        var signature = cacheId?.toString() ?: uri.toString()
        signature = "$signature-${media.updateAt}"
        if (media.path.isNotEmpty()) {
            putCachedSource(media.path, CachedVideoSource(uri.toString(), cacheId, media.updateAt))
        }
        return VideoCover(uri, cacheId, width, height, signature)
    }

    private data class CachedVideoSource(
        val contentUri: String,
        val videoId: Long?,
        val updateAt: Long
    ) : NotProguard

    fun createVideoCoverForFile(file: File, width: Int, height: Int): VideoCover? {
        if (!file.exists() || !file.isFile) return null
        val path = file.absolutePath
        val cached = getCachedSource(path)
        if (cached != null) {
            val uri = Uri.parse(cached.contentUri)
            val cacheId = cached.videoId
            var signature = cacheId?.toString() ?: uri.toString()
            signature = "$signature-${cached.updateAt}"
            return VideoCover(uri, cached.videoId, width, height, signature)
        }
        // Uncached path: the path itself is parsed as a Uri and the signature uses seconds, e.g.
        // lastModified 1700000000123 gives "/x.mp4-1700000000".
        val fallbackUri = Uri.parse(path)
        val signature = "$path-${file.lastModified() / 1000L}"
        return VideoCover(fallbackUri, null, width, height, signature)
    }
}
