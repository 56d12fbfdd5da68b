/*
 * Decides whether a JPEG has a short motion video and turns it into a playable MP4 path. The video
 * can be a sidecar .mp4 next to the image, a caller-supplied offset, an offset named in the
 * image's XMP, or a number after a "LIVE_" ASCII marker near the end of the file. Results live in
 * process-wide synchronized maps keyed by image path. Offsets count bytes back from the end of the
 * file, so extraction seeks to length minus offset and copies offset bytes into a noBackupFilesDir
 * cache file. resolveVideoPath calls getVideoOffset, which can fill the offset map itself even
 * when detectLivePhoto was never called.
 */
package livephoto

import android.content.Context
import android.media.MediaMetadataRetriever
import android.os.Build
import com.adobe.internal.xmp.XMPMetaFactory
import com.adobe.internal.xmp.properties.XMPPropertyInfo
import com.drew.imaging.ImageMetadataReader
import com.drew.metadata.xmp.XmpDirectory
import java.io.EOFException
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.RandomAccessFile
import java.util.Collections
import java.util.LinkedHashMap
import java.util.LinkedHashSet

abstract class LivePhotoCache {
    companion object {
        /**
         * Maps an image path to a video byte count measured from the end of the file. -1 marks a
         * sidecar .mp4 and -2 marks an XMP "video/mp4" hit whose real offset getVideoOffset must
         * still read.
         */
        private val livePhotoOffsets: MutableMap<String, Long> = Collections.synchronizedMap(LinkedHashMap())
        /**
         * detectLivePhoto returns false for any path in this set before it looks at the offset
         * map.
         */
        private val processedPaths: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet())
        /**
         * Maps an image path to the MP4 path it last resolved to. resolveVideoPath drops an entry
         * once that file no longer exists.
         */
        private val resolvedVideoPathCache: MutableMap<String, String> = Collections.synchronizedMap(LinkedHashMap())
        private var initialized = false

        /**
         * Lists the LivePhoto_*.mp4 cache files, sorts them oldest-modified first and deletes the
         * oldest ones beyond 50. For example, 53 files lose the 3 oldest. Listing and delete
         * failures are swallowed.
         */
        fun pruneOldCache(context: Context) {
            try {
                val dir = context.noBackupFilesDir ?: return
                val files = dir.listFiles { f -> f.isFile && f.name.startsWith("LivePhoto_") && f.name.endsWith(".mp4") } ?: return
                if (files.size <= 50) return
                val sorted = files.sortedWith(compareBy { it.lastModified() })
                val toDelete = sorted.size - 50
                for (i in 0 until toDelete) {
                    try { sorted[i].delete() } catch (_: Exception) {}
                }
            } catch (_: Exception) {
            }
        }

        /**
         * Checks run in a fixed order, and the first conclusive one returns. The order is:
         * processed set, already-known path, sidecar, caller offset, XMP, then the tail marker.
         */
        fun detectLivePhoto(path: String, xmp: ByteArray?, offset: Long?, videoName: String?): Boolean {
            if (processedPaths.contains(path)) return false
            if (livePhotoOffsets.containsKey(path)) return true

            // videoName only gates this branch, and the sidecar path comes from the image name.
            // Once it is non-empty, the sidecar check alone decides the result and no later check
            // runs.
            if (videoName != null && videoName.isNotEmpty()) {
                val videoPath = sidecarVideoPath(path)
                val isLive = File(videoPath).let { it.exists() && isVideoFile(it.path) }
                if (isLive) {
                    livePhotoOffsets[path] = -1L
                    initialized = true
                }
                return isLive
            }

            if (offset != null && offset > 0) {
                // A caller offset of 1000 is stored as 1040. getVideoOffset returns this stored
                // value without validating it.
                livePhotoOffsets[path] = offset + 40
                initialized = true
                return true
            }

            // The first XMP property whose value is "video/mp4" or whose path contains
            // MicroVideoOffset wins. Any parse or conversion failure makes detection return false
            // and skips the tail-marker check.
            if (xmp != null && xmp.isNotEmpty()) {
                try {
                    for (item in XMPMetaFactory.parseFromBuffer(xmp).iterator()) {
                        val info = item as XMPPropertyInfo
                        val p = info.path
                        if (p.isNullOrEmpty()) continue
                        val v = info.value
                        // 值为 "video/mp4" 时它是 mime 字符串，toLong() 会失败；后续 getVideoOffset() 会从同一个 XMP
                        // 再读一遍去拿真正的偏移，所以这里只标记"是 Live"，不存 Long 偏移值。
                        if (v == "video/mp4") {
                            // The marker "is a live photo" is in livePhotoOffsets; getVideoOffset will
                            // re-read XMP and resolve the real offset. Using -2L as an internal marker.
                            livePhotoOffsets[path] = -2L
                            initialized = true
                            return true
                        }
                        if (p.contains("MicroVideoOffset")) {
                            // A non-numeric or missing value throws here, and the catch below
                            // turns that into false.
                            livePhotoOffsets[path] = v.toLong()
                            initialized = true
                            return true
                        }
                    }
                } catch (_: Exception) {
                    return false
                }
            }

            // Check for LIVE_ MP4 marker in file tail
            if ((xmp == null || xmp.isEmpty()) && videoName == null && offset == null) {
                try {
                    val liveOffset = findLiveMarkerOffset(path)
                    if (liveOffset != null) {
                        // Same +40 adjustment as a caller offset. The value is stored without the
                        // duration check that getVideoOffset applies.
                        val vOffset = liveOffset + 40
                        livePhotoOffsets[path] = vOffset
                        return true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            return false
        }

        /**
         * Returns any stored value other than -2 directly, and -1 comes back as is for
         * resolveVideoPath to treat as a sidecar. Otherwise it re-reads XMP through
         * metadata-extractor and tries MicroVideoOffset, then the container item length, then the
         * tail marker. Only a candidate that passes isValidVideoAt is stored and returned.
         */
        fun getVideoOffset(jpgPath: String): Long? {
            // If already detected via -2L marker, re-parse XMP to get the real offset.
            if (livePhotoOffsets.containsKey(jpgPath) && livePhotoOffsets[jpgPath] != -2L) {
                return livePhotoOffsets[jpgPath]
            }
            // A metadata read failure returns null at once, so the tail-marker fallback is not
            // tried.
            val xmpProperties = try {
                readXmpProperties(jpgPath)
            } catch (_: Exception) {
                return null
            }
            if (xmpProperties != null && xmpProperties.isNotEmpty()) {
                // First try MicroVideoOffset
                val microVideoOffset = try { findMicroVideoOffset(xmpProperties) } catch (_: NumberFormatException) { return null }
                if (microVideoOffset != null) {
                    if (isValidVideoAt(jpgPath, microVideoOffset)) {
                        livePhotoOffsets[jpgPath] = microVideoOffset
                        return microVideoOffset
                    }
                    return null
                }

                // Fallback: Container:Item:Mime = "video/mp4"
                val videoItemOffset = try { findVideoItemOffset(xmpProperties) } catch (_: NumberFormatException) { return null }
                if (videoItemOffset != null) {
                    // An Item:Length of 2,000,000 tries 2,000,190 first, then 2,000,000. A key
                    // that yields no valid video returns null without trying the marker.
                    val containerOffset = videoItemOffset + 190
                    if (isValidVideoAt(jpgPath, containerOffset)) {
                        livePhotoOffsets[jpgPath] = containerOffset
                        return containerOffset
                    }
                    if (isValidVideoAt(jpgPath, videoItemOffset)) {
                        livePhotoOffsets[jpgPath] = videoItemOffset
                        return videoItemOffset
                    }
                    return null
                }
            }

            // Fallback: LIVE_ MP4 marker in file tail
            try {
                val liveMarkerOffset = findLiveMarkerOffset(jpgPath)
                if (liveMarkerOffset != null) {
                    val videoOffset = liveMarkerOffset + 40
                    if (isValidVideoAt(jpgPath, videoOffset)) {
                        livePhotoOffsets[jpgPath] = videoOffset
                        return videoOffset
                    }
                    return null
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return null
        }

        /**
         * True for any stored entry, including the -1 and -2 markers.
         */
        fun isLivePhoto(jpgPath: String): Boolean = livePhotoOffsets.containsKey(jpgPath)

        /**
         * "a.JPG" becomes "a.mp4". A path without a .jpg suffix comes back unchanged, so the
         * existence checks then test the image file itself.
         */
        private fun sidecarVideoPath(path: String): String =
            if (path.endsWith(".jpg", ignoreCase = true)) path.dropLast(4) + ".mp4" else path

        /**
         * Uses the cached path if that file still exists. Otherwise an offset of -1 resolves to
         * the sidecar and a positive offset is extracted to a cache file. Zero, -2, other
         * negatives and any extraction error give null.
         */
        fun resolveVideoPath(context: Context, jpgPath: String): String? {
            resolvedVideoPathCache[jpgPath]?.let { cached ->
                if (File(cached).exists()) return cached
                resolvedVideoPathCache.remove(jpgPath)
            }
            val offset = getVideoOffset(jpgPath) ?: return null
            if (offset == -1L) {
                val videoPath = sidecarVideoPath(jpgPath)
                return if (File(videoPath).exists()) videoPath.also { resolvedVideoPathCache[jpgPath] = it } else null
            }
            return if (offset > 0) {
                try {
                    // Extraction exceptions, including the require failure for an out-of-range
                    // offset, become null here.
                    extractEmbeddedVideo(context, jpgPath, offset).also {
                        if (it.isNotEmpty()) resolvedVideoPathCache[jpgPath] = it
                    }
                } catch (_: Exception) {
                    null
                }
            } else null
        }

        /**
         * Same result as resolveVideoPath, including its caching.
         */
        fun getLivePhotoVideoPath(context: Context, jpgPath: String): String? {
            return resolveVideoPath(context, jpgPath)
        }

        /**
         * Accepts offsets from 1 to the file length. It opens a MediaMetadataRetriever over the
         * last offset bytes and requires a duration between 1 and 4999 ms. For a 3,000,000-byte
         * file with offset 1,000,000, the data source starts at byte 2,000,000. A missing duration
         * counts as 0 and fails.
         */
        private fun isValidVideoAt(path: String, offset: Long): Boolean {
            return try {
                val file = File(path)
                val fileLength = file.length()
                if (offset < 1 || offset > fileLength) return false
                val retriever = MediaMetadataRetriever()
                val duration = try {
                    FileInputStream(file).use { stream ->
                        retriever.setDataSource(stream.fd, fileLength - offset, offset)
                    }
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L
                } finally {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        retriever.release()
                    } else {
                        retriever.release()
                    }
                }
                duration >= 1 && duration < 5000
            } catch (e: Exception) {
                e.printStackTrace()
                false
            } catch (e: NoSuchMethodError) {
                e.printStackTrace()
                false
            }
        }

        /**
         * The cache name combines the source's lastModified time and the offset, so a changed
         * source gets a new file. An existing file is reused only when its length equals offset,
         * so a partial copy from an earlier EOF is rewritten.
         */
        private fun extractEmbeddedVideo(context: Context, jpgPath: String, offset: Long): String {
            val sourceFile = File(jpgPath)
            val fileLength = sourceFile.length()
            require(offset in 1..fileLength) { "invalid live photo offset: $offset, fileLen=$fileLength" }
            val lastModified = sourceFile.lastModified()
            val cacheFile = File(context.noBackupFilesDir, "LivePhoto_${lastModified}_$offset.mp4")
            if (cacheFile.exists() && cacheFile.length() == offset) {
                return cacheFile.path
            }
            val raf = RandomAccessFile(jpgPath, "r")
            try {
                // For length 3,000,000 and offset 1,000,000, this seeks to 2,000,000 and copies in
                // 64 KiB reads until offset bytes are written.
                val startOffset = fileLength - offset
                raf.seek(startOffset)
                FileOutputStream(cacheFile).use { fos ->
                    val buf = ByteArray(65536)
                    var remaining = offset
                    while (remaining > 0) {
                        val read = raf.read(buf, 0, minOf(buf.size.toLong(), remaining).toInt())
                        // A file shorter than expected ends the copy with EOFException and leaves
                        // the partial cache file behind.
                        if (read <= 0) throw EOFException("EOF while extracting mp4")
                        fos.write(buf, 0, read)
                        remaining -= read
                    }
                    fos.flush()
                }
            } finally {
                try { raf.close() } catch (_: Exception) {}
            }
            return cacheFile.path
        }

        /**
         * 扫描文件尾部 512KB 内的 "LIVE_" ASCII marker，从 marker 之后读出首个 ASCII 数字串作为偏移。
         */
        private fun findLiveMarkerOffset(jpgPath: String): Long? {
            val f = File(jpgPath)
            if (!f.exists() || !f.isFile) return null
            // There is only one marker. The loop keeps the match with the largest window index.
            val markers = listOf("LIVE_".toByteArray())
            RandomAccessFile(jpgPath, "r").use { raf ->
                val fsize = raf.length()
                if (fsize <= 0) return null
                // 只扫描尾部 512KB
                val tailStart = maxOf(0L, fsize - 512 * 1024L)
                val chunkSize = 4096
                var carry = ByteArray(0)
                var pos = tailStart
                var chunk = ByteArray(chunkSize)
                while (pos < fsize) {
                    val toRead = minOf(chunkSize.toLong(), fsize - pos).toInt()
                    raf.seek(pos); raf.readFully(chunk, 0, toRead)
                    // The window starts with the last 256 bytes of the previous window, so a
                    // marker split across two 4096-byte reads is still found.
                    val window = if (carry.isNotEmpty()) carry + chunk.copyOfRange(0, toRead) else chunk.copyOfRange(0, toRead)
                    var earliest = -1
                    var matched: ByteArray? = null
                    for (m in markers) {
                        val idx = indexOfBytes(window, m)
                        if (idx > earliest) { earliest = idx; matched = m }
                    }
                    if (earliest >= 0 && matched != null) {
                        // marker 后最多读 256 字节，取其中首个数字串
                        val digits = readDigitsAt(256, raf, fsize, pos + earliest - carry.size, matched.size)
                        // A marker followed by no digits lets the scan continue. The same marker
                        // can be seen again through the carried bytes.
                        if (digits != null) return digits
                    }
                    // 保留末尾 256 字节，避免漏掉跨块的 marker
                    carry = if (window.size > 256) window.copyOfRange(window.size - 256, window.size) else window
                    pos += toRead
                }
                return null
            }
        }

        /** 从 [offsetFromFileStart] + [skipLen] 起读最多 [skip] 字节，提取首个 ASCII 数字串。 */
        private fun readDigitsAt(skip: Int, raf: RandomAccessFile, fsize: Long, offsetFromFileStart: Long, skipLen: Int): Long? {
            // Skips non-digit bytes, then collects consecutive ASCII digits within at most skip
            // bytes. For example, "LIVE_ 12345x" gives 12345. A digit run too long for Long gives
            // null, and a run cut off at the skip limit is truncated.
            val posStart = offsetFromFileStart + skipLen
            if (posStart >= fsize) return null
            raf.seek(posStart)
            val buf = ByteArray(skip)
            val toRead = minOf(skip.toLong(), fsize - posStart).toInt()
            val n = raf.read(buf, 0, toRead)
            if (n <= 0) return null
            var i = 0
            // Bytes above 0x7F become negative ints and map to chars outside '0'..'9', so they are
            // skipped like any other non-digit.
            while (i < n && buf[i].toInt().toChar() !in '0'..'9') i++
            if (i >= n) return null
            val sb = StringBuilder()
            while (i < n && buf[i].toInt().toChar() in '0'..'9') {
                sb.append(buf[i].toInt().toChar()); i++
            }
            return sb.toString().toLongOrNull()
        }

        /** 返回 [pat] 在 [haystack] 中最后一处出现的位置，没有则返回 -1。 */
        private fun indexOfBytes(haystack: ByteArray, pat: ByteArray): Int {
            // Checks every start position and keeps the last full match. That returns the final
            // occurrence, and the cost grows with haystack size times pattern size.
            if (pat.isEmpty() || haystack.size < pat.size) return -1
            val last = haystack.size - pat.size
            var found = -1
            for (i in 0..last) {
                var ok = true
                for (k in pat.indices) { if (haystack[i + k] != pat[k]) { ok = false; break } }
                if (ok) found = i
            }
            return found
        }

        /**
         * Returns the first XMP directory's properties, or null when there is none. Read
         * exceptions propagate to getVideoOffset.
         */
        private fun readXmpProperties(path: String): Map<String, String>? {
            val metadata = ImageMetadataReader.readMetadata(File(path))
            val xmpDir = metadata.getDirectoriesOfType(XmpDirectory::class.java).firstOrNull()
            return xmpDir?.xmpProperties
        }

        /**
         * Takes the first key in map iteration order that contains MicroVideoOffset. A non-numeric
         * value throws NumberFormatException for the caller to catch.
         */
        private fun findMicroVideoOffset(properties: Map<String, String>): Long? {
            val offsetKey = properties.keys.firstOrNull { it.contains("MicroVideoOffset") }
            val offsetValue = offsetKey?.let { properties[it] } ?: return null
            return offsetValue.toLong()
        }

        /**
         * Takes the first key containing "/Container:Item/Item:Mime" whose value is "video/mp4"
         * and reads the sibling length key. For example, ".../Container:Item/Item:Mime" becomes
         * ".../Container:Item/Item:Length". A missing length gives null.
         */
        private fun findVideoItemOffset(properties: Map<String, String>): Long? {
            val videoItemKeys = properties.keys.filter {
                it.contains("/Container:Item/Item:Mime") && properties[it] == "video/mp4"
            }
            val lengthKey = videoItemKeys.firstOrNull()?.replace("Item:Mime", "Item:Length")
                ?: return null
            val lengthValue = properties[lengthKey] ?: return null
            return lengthValue.toLong()
        }

        /**
         * Applies the same 1 to 4999 ms duration rule as isValidVideoAt, but to a whole standalone
         * file opened by path. Retriever errors and NoSuchMethodError give false.
         */
        private fun isVideoFile(path: String): Boolean {
            return try {
                val retriever = MediaMetadataRetriever()
                val duration = try {
                    retriever.setDataSource(path)
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L
                } finally {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        retriever.release()
                    } else {
                        retriever.release()
                    }
                }
                duration >= 1 && duration < 5000
            } catch (e: Exception) {
                e.printStackTrace()
                false
            } catch (e: NoSuchMethodError) {
                e.printStackTrace()
                false
            }
        }
    }
}
