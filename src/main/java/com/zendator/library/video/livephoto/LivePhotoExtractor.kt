/*
 * Finds the video embedded in, or stored beside, a still JPEG and turns it into a playable mp4
 * path. detectLivePhoto decides from caller-supplied hints and an XMP buffer, with a scan of the
 * file tail as a last resort, and records a per-path offset or tag in livePhotoOffsets.
 * getLivePhotoOffset reuses that entry or computes an offset from parsed XMP or the tail scan, and
 * probes each candidate with MediaMetadataRetriever. resolveLivePhotoVideoPath turns the offset
 * into a path, copying the trailing bytes into noBackupFilesDir through makeVideoFile, and
 * remembers the result. An offset is the length of the video, which is read from the last offset
 * bytes of the JPEG. All three collections are process-wide and wrapped by
 * Collections.synchronized*, so single reads and writes are synchronized but check-then-act
 * sequences are not atomic.
 */
package com.zendator.library.video.livephoto

import android.content.Context
import android.media.MediaMetadataRetriever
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

/**
 * 从jpg图片提取视频的工具
 *
 */
class LivePhotoExtractor private constructor() {
    /**
     * All state and entry points live here; with the private constructor, callers use only these
     * static members.
     */
    companion object {
        /**
         * Upper bound on LivePhoto_*.mp4 files kept by cleanupLivePhotoVideoCacheOnColdStart.
         */
        private const val MAX_CACHED_LIVEPHOTO_VIDEO_COUNT = 50
        /**
         * Negative tags share the offset map with real byte counts: -1 marks a sidecar mp4 next to
         * the image, and -2 marks an XMP video/mp4 item whose length still has to be computed.
         */
        private const val OPPO_OFFSET_TAG = -2L
        private const val VIVO_OFFSET_TAG = -1L

        // live photo拍摄的标志，vivo手机通过这个标志位检查属于live photo
        const val VIVO_LIVE_PHOTO_TIP = "live_photo"

        // xiaomi手机使用XMP中的MicroVideoOffset属性表明视频偏移
        private const val XIAOMI_OFFSET_KEY = "MicroVideoOffset"

        // huawei数据工程获取到的视频偏移属性key-value
        const val HUAWEI_LIVE_PHOTO_OFFSET = "special_file_offset"

        // 支持快速检测
        var supportFastDetection = false
            /**
             * Set to true by detectLivePhoto when a hint or XMP rule classifies a photo; it is
             * never reset here, and the tail-scan fallback does not set it.
             */
            private set

        // 记录已经检测出是live photo的静态图与其内嵌视频的偏移
        private val livePhotoOffsets: MutableMap<String, Long> =
            Collections.synchronizedMap(mutableMapOf())

        // 用于避免重复检测同一个jpg是不是live photo
        private val notLivePhotoSet = Collections.synchronizedSet<String>(mutableSetOf())

        /**
         * Maps a jpg path to the mp4 path last returned by resolveLivePhotoVideoPath; an entry is
         * checked for existence on read.
         */
        private val resolvedVideoPathCache = Collections.synchronizedMap(LinkedHashMap<String, String>())

        /**
         * 小米偏移规则：
         * 取文件的xmp字段，查找MicroVideoOffset字段的值，具体包含该字段的键的格式不管。
         */
        private fun extractOffsetForXiaomi(xmpProperties: Map<String, String>): Long? {
            // The first key containing the name wins; a non-numeric value throws
            // NumberFormatException, which getLivePhotoOffset turns into null.
            return xmpProperties.keys
                .firstOrNull { it.contains(XIAOMI_OFFSET_KEY) }
                ?.let { xmpProperties[it] }
                ?.toLong()
        }

        /**
         * Scans at most the last 512 KB in 4 KB chunks for the marker bytes and parses the first
         * digit run after a hit. It returns as soon as one chunk yields a parseable number, so a
         * hit in an earlier chunk wins over hits in later ones; null covers a missing or empty
         * file and no usable hit.
         */
        private fun extractOffsetHuawei(imageFile: String): Long? {
            val file = File(imageFile)
            if (!file.exists() || !file.isFile) return null

            // 候选标记列表，取最靠后的命中。
            val patterns = listOf("LIVE_".toByteArray())

            RandomAccessFile(imageFile, "r").use {
                val totalLen = it.length()
                if (totalLen <= 0L) return null

                val chunkSize = 4 * 1024
                // 只扫描文件尾部 512KB。
                val windowStart = maxOf(0L, totalLen - 512 * 1024)
                // Up to 256 bytes carried from the previous chunk and prepended, so a marker split
                // across two chunks still matches.
                var sliding = ByteArray(0)
                var pos = windowStart

                while (pos < totalLen) {
                    // pos never starts more than 512 KB before the end, so the remaining length
                    // always fits in an Int.
                    val toRead = minOf(chunkSize, (totalLen - pos).toInt())
                    it.seek(pos)
                    val chunk = ByteArray(toRead)
                    it.readFully(chunk)
                    // On the first chunk combined is just the new bytes; afterwards it is the
                    // carried tail plus up to 4 KB of new data.
                    val combined = if (sliding.isEmpty()) chunk else sliding + chunk

                    // 只记录命中位置 + 匹配长度。
                    var hitIndex = -1
                    var hitPattern: ByteArray? = null
                    // With several patterns, the one matching at the highest index in combined
                    // would be chosen.
                    for (p in patterns) {
                        val idx = lastIndexOfPattern(combined, p)
                        if (idx > hitIndex) {
                            hitIndex = idx
                            hitPattern = p
                        }
                    }

                    if (hitIndex >= 0 && hitPattern != null) {
                        // combined starts sliding.size bytes before pos, so this maps an index
                        // back to the file. Example: pos 1,576,960, 256 carried bytes and hitIndex
                        // 300 give file position 1,577,004.
                        val base = pos - (sliding.size)
                        val hitIndexInFile = base + hitIndex
                        // parseOffsetAfterHit moves the shared file pointer, which is why each
                        // loop pass seeks to pos before reading.
                        val offset = parseOffsetAfterHit(
                            maxDigits = 256,
                            file = it,
                            totalLen = totalLen,
                            hitIndexInFile = hitIndexInFile,
                            markerLen = hitPattern.size
                        )
                        // A hit followed by no digits within 256 bytes does not end the scan; the
                        // loop moves on to the next chunk.
                        if (offset != null) return offset
                    }

                    // 保留尾部用于跨 chunk 匹配（避免只靠 lastIndexOf 漏掉跨边界命中）。
                    sliding = if (combined.size > 256) combined.copyOfRange(combined.size - 256, combined.size) else combined
                    pos += toRead
                }
            }
            return null
        }

        /**
         * Naive search costing data length times pattern length; overlapping matches count and the
         * highest start wins, while an empty pattern or one longer than data gives -1.
         */
        private fun lastIndexOfPattern(data: ByteArray, pattern: ByteArray): Int {
            if (pattern.isEmpty()) return -1
            if (data.size < pattern.size) return -1
            // 逐字节匹配，返回最后一次匹配的起始位置。
            var last = -1
            val lastStart = data.size - pattern.size
            for (i in 0..lastStart) {
                var ok = true
                for (j in pattern.indices) {
                    if (data[i + j] != pattern[j]) {
                        ok = false
                        break
                    }
                }
                if (ok) last = i
            }
            return last
        }

        /**
         * 解析命中标记后的偏移：
         * - 找到 LIVE_ 命中后，只从命中后的 0..256 bytes 里解析数字
         * - 不要求紧邻命中位置
         * - 从第一个 '0'-'9' 开始连续读取字符串
         */
        private fun parseOffsetAfterHit(
            maxDigits: Int,
            file: RandomAccessFile,
            totalLen: Long,
            hitIndexInFile: Long,
            markerLen: Int
        ): Long? {
            // Parsing starts right after the marker and skips any non-digit bytes first. Example:
            // the bytes ":ab 8123456;" after the marker give 8123456.
            val start = hitIndexInFile + markerLen
            if (start >= totalLen) return null

            file.seek(start)

            // best-effort read 一次（不保证 readFully）。
            // 读不到 256 也没关系，有多少读多少即可。
            val buf = ByteArray(maxDigits)
            // Clamped so the read never asks past end of file; one read call may still return
            // fewer bytes, and only the n bytes actually read are inspected.
            val readable = minOf(maxDigits.toLong(), totalLen - start).toInt()
            val n = file.read(buf, 0, readable)
            if (n <= 0) return null

            var i = 0
            // 1) 找到第一个数字
            while (i < n) {
                // Bytes widen as signed values, so any byte at or above 0x80 becomes a char
                // outside '0'..'9' and counts as a non-digit.
                val c = buf[i].toInt().toChar()
                if (c in '0'..'9') break
                i++
            }
            if (i >= n) return null

            // 2) 从第一个数字开始，一直取到非数字
            val sb = StringBuilder()
            while (i < n) {
                val c = buf[i].toInt().toChar()
                if (c !in '0'..'9') break
                sb.append(c)
                i++
            }
            val numStr = sb.toString()
            // A digit run too long for a Long makes toLongOrNull return null instead of throwing.
            return numStr.toLongOrNull()
        }
        /**
         * OPPO偏移规则：
         * 取文件的xmp字段，查找键包含/Container:Item/Item:Mime并且值为video/mp4的字段（忽略这个字段的键的具体格式），
         * 假设该字段的键名为：/Container:Item/Item:Mime[3]，
         * 则提取字段：/Container:Item/Item:Length[3]的值作为偏移。
         */
        private fun extractOffsetOppo(xmpProperties: Map<String, String>): Long? {
            // Every matching Mime key is collected, but only the first in map iteration order is
            // used; a non-numeric Length throws NumberFormatException for the caller to catch.
            val candidateKeys = xmpProperties.keys
                .filter { it.contains("/Container:Item/Item:Mime") }
                .filter { xmpProperties[it] == "video/mp4" }

            return candidateKeys.firstOrNull()
                ?.replace("Item:Mime", "Item:Length")
                ?.let { xmpProperties[it] }
                ?.toLong()
        }

        /**
         * 解析xmp并返回第一个xmp对应的MapValue
         * @param jpgPath - jpg图片路径
         * @return Map<String, String> xmp

         */
        private fun loadXmpProperties(jpgPath: String): Map<String, String>? {
            val jpgFile = File(jpgPath)

            // Exceptions from reading metadata propagate; getLivePhotoOffset turns them into null.
            val metadata = ImageMetadataReader.readMetadata(jpgFile)
            val xmpDirectories = metadata.getDirectoriesOfType(XmpDirectory::class.java)

            // Only the first XMP directory is used; the caller treats a null and an empty map
            // alike.
            val xmpDir = xmpDirectories.firstOrNull() ?: return null

            return xmpDir.xmpProperties
        }

        /**
         * Checks that the last offset bytes of the file decode as media lasting 1 to 4999 ms.
         * Example: a 3,000,000-byte file with offset 1,200,000 is probed from byte 1,800,000 for
         * 1,200,000 bytes. A missing duration counts as 0 and fails; any exception or
         * NoSuchMethodError also gives false.
         */
        private fun hasVideoFile(jpgPath: String, offset: Long): Boolean {
            try {
                val jpgFile = File(jpgPath)
                val jpgFileLen = jpgFile.length()
                // Zero, negative or too-large offsets cannot name a tail slice, so they fail
                // before a retriever is created.
                if (offset < 1 || offset > jpgFileLen) {
                    return false
                }

                val retriever = MediaMetadataRetriever()
                try {
                    FileInputStream(jpgFile).use { fis ->
                        retriever.setDataSource(fis.fd, jpgFileLen - offset, offset)
                    }

                    val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0
                    return duration in 1..4999
                } finally {
                    // Released on every path, including when setDataSource throws.
                    retriever.release()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            } catch (e: NoSuchMethodError) {
                e.printStackTrace()
                return false
            }
        }

        /**
         * Same duration rule as hasVideoFile, applied to a separate mp4 file by path; used for
         * sidecar videos.
         */
        private fun isVideoIn5s(mp4Path: String): Boolean {
            try {
                val retriever = MediaMetadataRetriever()
                try {
                    retriever.setDataSource(mp4Path)
                    val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0
                    return duration in 1..4999
                } finally {
                    retriever.release()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            } catch (e: NoSuchMethodError) {
                e.printStackTrace()
                return false
            }
        }

        /**
         * 从jpg尾部截取offset字节，写入私有目录下的mp4文件
         */
        private fun makeVideoFile(context: Context, jpgPath: String, offset: Long): String {
            val jpgFile = File(jpgPath)
            val jpgFileLen = jpgFile.length()
            // Same bounds as hasVideoFile, but a bad offset throws here; resolveLivePhotoVideoPath
            // catches it and returns null.
            if (offset < 1 || offset > jpgFileLen) {
                throw IllegalArgumentException("invalid live photo offset: $offset, fileLen=$jpgFileLen")
            }

            // Private no-backup dir; cleaned on cold start.
            val cacheDir = context.noBackupFilesDir
            // The name combines the jpg's modification time and the offset, so an edited jpg or a
            // new offset produces a different file.
            val cacheFile = File(cacheDir, "LivePhoto_${jpgFile.lastModified()}_${offset}.mp4")

            // Quick cache check: if the offset matches, assume the existing file is valid.
            // If not, overwrite it.
            if (cacheFile.exists() && cacheFile.length() == offset) {
                return cacheFile.path
            }

            val raf = RandomAccessFile(jpgPath, "r")
            try {
                // Positions at the video start. Example: a 5,000,000-byte jpg with offset
                // 2,000,000 seeks to 3,000,000 and copies 64 KB blocks until 2,000,000 bytes are
                // written.
                raf.seek(jpgFileLen - offset)
                FileOutputStream(cacheFile).use { out ->
                    val buf = ByteArray(64 * 1024)
                    var remaining = offset
                    while (remaining > 0) {
                        val read = raf.read(buf, 0, minOf(buf.size.toLong(), remaining).toInt())
                        // End of file came before offset bytes were copied; the partial mp4 stays
                        // on disk, and a later call rewrites it because its length will not equal
                        // offset.
                        if (read <= 0) {
                            throw EOFException("EOF while extracting mp4")
                        }
                        out.write(buf, 0, read)
                        remaining -= read.toLong()
                    }
                    out.flush()
                }
            } finally {
                try {
                    // Close errors are swallowed so they do not replace an exception from the
                    // copy.
                    raf.close()
                } catch (_: Exception) {
                }
            }

            return cacheFile.path
        }

        /**
         * Deterministic cleanup on cold start.
         * Keeps only the newest extracted mp4 files in the no-backup dir.
         */
        fun cleanupLivePhotoVideoCacheOnColdStart(context: Context) {
            // Keeps the 50 newest files by modification time: with 53 matching files the three
            // oldest are deleted. A missing directory or failed listing returns early, and every
            // error is ignored.
            try {
                val dir = context.noBackupFilesDir ?: return
                val files = dir.listFiles { f ->
                    f.isFile && f.name.startsWith("LivePhoto_") && f.name.endsWith(".mp4")
                } ?: return

                if (files.size <= MAX_CACHED_LIVEPHOTO_VIDEO_COUNT) return

                // Delete oldest first.
                val sorted = files.sortedBy { it.lastModified() }
                val toDelete = sorted.size - MAX_CACHED_LIVEPHOTO_VIDEO_COUNT
                for (i in 0 until toDelete) {
                    try {
                        sorted[i].delete()
                    } catch (_: Exception) {
                    }
                }
            } catch (_: Exception) {
            }
        }

        /**
         * 识别文件是否是live photo
         */
        fun detectLivePhoto(
            path: String,
            xmpData: ByteArray?,
            huaweiLivePhotoOffset: Long?,
            vivoLivePhotoTip: String?
        ): Boolean {
            // Checks run in this order: cached results, the sidecar check, the
            // huaweiLivePhotoOffset hint, XMP, then the tail scan. A non-empty vivoLivePhotoTip
            // makes the sidecar check decisive, and no later rule runs even when it fails.
            if (notLivePhotoSet.contains(path)) {
                return false
            }
            if (livePhotoOffsets.containsKey(path)) {
                return true
            }

            // vivo补齐救火
            if (!vivoLivePhotoTip.isNullOrEmpty()) {
                val videoFile = File(sidecarVideoPath(path))
                val isLivePhoto: Boolean = videoFile.exists() && isVideoIn5s(videoFile.path)
                if (isLivePhoto) {
                    livePhotoOffsets[path] = VIVO_OFFSET_TAG
                    supportFastDetection = true
                }
                return isLivePhoto
            }

            // 华为补齐救火
            if (huaweiLivePhotoOffset != null && huaweiLivePhotoOffset > 0) {
                // The hint is trusted without probing the file; 40 is added, the same adjustment
                // getLivePhotoOffset applies to the tail-scan result.
                livePhotoOffsets[path] = huaweiLivePhotoOffset + 40
                supportFastDetection = true
                return true
            }

            // 尽量用xmp，开销小作用大
            if (xmpData != null && xmpData.isNotEmpty()) {
                try {
                    // Properties are visited in document order and the first one matching either
                    // rule decides; a parse failure, or a non-numeric value in toLong, returns
                    // false without reaching the tail scan.
                    val xmpMeta = XMPMetaFactory.parseFromBuffer(xmpData)

                    for (item in xmpMeta.iterator()) {
                        val property = item as XMPPropertyInfo
                        if (property.path.isNullOrEmpty()) continue

                        // 判断是否为Oppo手机
                        if (property.value == "video/mp4") {
                            // Only the tag is stored; getLivePhotoOffset treats -2 as uncached and
                            // computes the length from the Item:Length property.
                            livePhotoOffsets[path] = OPPO_OFFSET_TAG
                            supportFastDetection = true
                            return true
                        }

                        // 判断是否为Xiaomi手机
                        if (property.path.contains(XIAOMI_OFFSET_KEY)) {
                            // The raw value is stored without probing; getLivePhotoOffset later
                            // returns it as is, and resolveLivePhotoVideoPath extracts only when
                            // it is at least 1.
                            livePhotoOffsets[path] = property.value.toLong()
                            supportFastDetection = true
                            return true
                        }
                    }
                } catch (_: Exception) {
                    return false
                }
            }

            // 仅当没有xmp数据、也无任何原生补齐字段时，才扫描文件尾部的华为标记兜底。
            if ((xmpData == null || xmpData.isEmpty()) && vivoLivePhotoTip == null && huaweiLivePhotoOffset == null) {
                try {
                    val offset = extractOffsetHuawei(path)
                    if (offset != null) {
                        livePhotoOffsets[path] = offset + 40
                        return true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            return false
        }

        /**
         * Get the real live-photo video file path for the given jpg.
         *
         * - Xiaomi/OPPO/Huawei: extract the mp4 payload from jpg and copy it to private cache.
         * - Vivo: return the paired `.mp4` file path directly.
         */
        fun extractLivePhotoVideo(context: Context, jpgPath: String): String? {
            // Delegates unchanged to resolveLivePhotoVideoPath, including its path cache.
            return resolveLivePhotoVideoPath(context, jpgPath)
        }

        /**
         * 返回offset，offset为视频长度
         * 如果之前检测过了，直接拿缓存的
         */
        fun getLivePhotoOffset(jpgPath: String): Long? {
            // Cached entries win except the -2 tag, so the -1 sidecar tag and offsets stored by
            // detectLivePhoto come back without further checks.
            val cachedOffset = livePhotoOffsets[jpgPath]
            if (cachedOffset != null && cachedOffset != OPPO_OFFSET_TAG) {
                return cachedOffset
            }

            // A metadata read failure returns null here, so the tail scan below is not tried for
            // that file.
            val xmpProperties = try {
                loadXmpProperties(jpgPath)
            } catch (_: Exception) {
                return null
            }
            if (xmpProperties != null && xmpProperties.isNotEmpty()) {
                // 小米偏移优先级高于oppo偏移直接return
                val miLiveOffset = try { extractOffsetForXiaomi(xmpProperties) } catch (_: NumberFormatException) { return null }
                if (miLiveOffset != null) {
                    if (hasVideoFile(jpgPath, miLiveOffset)) {
                        livePhotoOffsets[jpgPath] = miLiveOffset
                        return miLiveOffset
                    } else {
                        return null
                    }
                }

                val oppoOffset = try { extractOffsetOppo(xmpProperties) } catch (_: NumberFormatException) { return null }
                if (oppoOffset != null) {
                    // The adjusted length is probed before the raw Length: with Length 1,000,000
                    // the candidates are 1,000,190 then 1,000,000, and the first that passes
                    // hasVideoFile is cached.
                    val adjOffset = oppoOffset + 190 // 190是oppo文件格式的magic number
                    if (hasVideoFile(jpgPath, adjOffset)) {
                        livePhotoOffsets[jpgPath] = adjOffset
                        return adjOffset
                    }
                    if (hasVideoFile(jpgPath, oppoOffset)) {
                        livePhotoOffsets[jpgPath] = oppoOffset
                        return oppoOffset
                    } else {
                        return null
                    }
                }
            }
            // 可能是华为手机
            try {
                // Reached when XMP is missing, empty or matched neither rule; the scan result plus
                // 40 must pass hasVideoFile to be cached.
                val hwOffset = extractOffsetHuawei(jpgPath)
                if (hwOffset != null) {
                    val adjOffset = hwOffset + 40 // 华为的视频偏移量有40字节的差距
                    if (hasVideoFile(jpgPath, adjOffset)) {
                        livePhotoOffsets[jpgPath] = adjOffset
                        return adjOffset
                    } else {
                        return null
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // 不是live photo
            return null
        }

        /**
         * Resolve a single playable mp4 path for the given jpg:
         * - Vivo: returns the `.mp4` file path
         * - Xiaomi/OPPO/Huawei: extracts mp4 from jpg and returns the private-cache mp4 path
         */
        fun resolveLivePhotoVideoPath(context: Context, jpgPath: String): String? {
            // A remembered path is reused only while its file exists; a stale entry is removed
            // before recomputing.
            resolvedVideoPathCache[jpgPath]?.let { cached ->
                if (File(cached).exists()) {
                    return cached
                }
                resolvedVideoPathCache.remove(jpgPath)
            }
            val offset = getLivePhotoOffset(jpgPath) ?: return null
            // -1 gives the sidecar mp4 only if it exists; positive offsets are extracted into the
            // cache directory, with any failure turned into null; zero and other negative values
            // give null.
            val resolvedPath = when (offset) {
                VIVO_OFFSET_TAG -> {
                    val videoPath = sidecarVideoPath(jpgPath)
                    videoPath.takeIf { File(it).exists() }
                }
                in 1..Long.MAX_VALUE -> try {
                    makeVideoFile(context, jpgPath, offset)
                } catch (_: Exception) {
                    null
                }
                else -> null
            }
            // Only non-null, non-empty paths are remembered, so a failed resolution is retried on
            // the next call.
            resolvedPath?.takeIf { it.isNotEmpty() }?.let { path ->
                resolvedVideoPathCache[jpgPath] = path
            }
            return resolvedPath
        }

        /**
         * Replaces a case-insensitive .jpg suffix with .mp4, so "IMG_1.JPG" becomes "IMG_1.mp4"; a
         * path with any other ending comes back unchanged.
         */
        private fun sidecarVideoPath(path: String): String =
            if (path.endsWith(".jpg", ignoreCase = true)) path.dropLast(4) + ".mp4" else path

        /**
         * 判断文件是否已被识别为live photo
         */
        fun isLivePhoto(jpgPath: String): Boolean {
            // True once detectLivePhoto or getLivePhotoOffset has recorded an offset or tag for
            // this exact path string; it runs no detection itself.
            return livePhotoOffsets.containsKey(jpgPath)
        }
    }
}
