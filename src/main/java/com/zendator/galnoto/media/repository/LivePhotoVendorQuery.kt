/*
 * Decides for each image id whether it is a Live Photo. Ids are queried in chunks of 200, and each
 * chunk tries one optional vendor column at a time. The row's path, MIME type and any vendor value
 * are then passed to LivePhotoExtractor.detectLivePhoto. A column the provider rejects as invalid
 * is remembered in the singleton's volatile flags, so later calls skip it for the rest of the
 * process.
 */
package com.zendator.galnoto.media.repository

import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import com.zendator.library.video.livephoto.LivePhotoExtractor

/**
 * LivePhotoVendorQuery — 通过 ContentResolver 分批查询设备端的 Live Photo 厂商字段
 *
 * 功能概述：
 * 1) 批量查询（每批最多 200 个 IN 子句）；
 * 2) 列灵活性：依次尝试查询 vivo `live_photo`、HUAWEI `special_file_offset`、XMP `xmp` 列，
 *    若均不可用则回退到基础列；
 * 3) 复用 LivePhotoExtractor 的判定逻辑，返回 id→是否 Live Photo 的映射；
 * 4) 缓存不可用的扩展列，避免反复查询失败。
 *
 * 调用约定：
 * - 输入为图片 id 列表；
 * - 返回值为 Map<id, Boolean>，其中 true 表示被判定为 Live Photo；
 * - 查询失败时以基础列回退，并对不存在的扩展列进行一次探测后缓存结果。
 */
object LivePhotoVendorQuery {
    /**
     * Null means untested and false means rejected; no code here ever sets these flags to true.
     */
    @Volatile private var cachedVivoTipSupported: Boolean? = null
    @Volatile private var cachedHuaweiOffsetSupported: Boolean? = null
    @Volatile private var cachedXmpSupported: Boolean? = null

    /**
     * Always queried; these columns alone form the projection of the fallback query.
     */
    private val baseCols = arrayOf(
        MediaStore.Images.Media._ID,
        MediaStore.Images.Media.DATA,
        MediaStore.Images.Media.MIME_TYPE
    )

    /**
     * 按 id 批量查询 Live Photo 标记
     * 返回 Map<id, Boolean>，true 表示为 Live Photo
     */
    fun queryByIds(context: Context, ids: List<Long>): Map<Long, Boolean> {
        if (ids.isEmpty()) return emptyMap()
        val resolver = context.contentResolver
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val map = LinkedHashMap<Long, Boolean>(ids.size)

        // 分批 IN 查询，每批 200 个
        ids.chunked(200).forEach { chunk ->
            val placeholders = chunk.joinToString(",") { "?" }
            // Example: 450 ids run as chunks of 200, 200 and 50, and a chunk of 3 gives _ID IN
            // (?,?,?).
            val selection = "${MediaStore.Images.Media._ID} IN ($placeholders)"
            val args = chunk.map { it.toString() }.toTypedArray()

            // 依次尝试扩展列（vivo/huawei/xmp），首列可用即停止探测
            var cursor: Cursor? = null
            // Each query carries only one extra column, and the first one that yields a non-null
            // cursor wins, so the other vendor values are never read in the same pass.
            for ((colName, onFail, allowed) in listOf(
                Triple("live_photo", { cachedVivoTipSupported = false }, { cachedVivoTipSupported != false }),
                Triple("special_file_offset", { cachedHuaweiOffsetSupported = false }, { cachedHuaweiOffsetSupported != false }),
                Triple("xmp", { cachedXmpSupported = false }, { cachedXmpSupported != false })
            )) {
                if (!allowed()) continue

                val cols = baseCols + colName
                try {
                    cursor = resolver.query(uri, cols, selection, args, null)
                    if (cursor == null) continue
                } catch (e: Exception) {
                    val msg = e.message ?: ""
                    // Only an error naming both "Invalid column" and this column marks it
                    // unsupported; any other exception ends the probing with no cursor, which
                    // leads to the base query.
                    if (msg.contains("Invalid column", ignoreCase = true) && msg.contains(colName, ignoreCase = true)) {
                        onFail()
                        continue
                    }
                }
                break
            }

            // 仅基础列兜底
            if (cursor == null) {
                // Exceptions from this query are not caught and propagate out of queryByIds.
                cursor = resolver.query(uri, baseCols, selection, args, null)
            }

            // If the cursor is still null, this chunk's ids never get an entry; otherwise use
            // closes the cursor.
            cursor?.use { c ->
                val idIdx = c.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                val pathIdx = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                // getColumnIndex returns -1 for columns missing from this projection, which turns
                // off the matching vendor value below.
                val mimeIdx = c.getColumnIndex(MediaStore.Images.Media.MIME_TYPE)
                val livePhotoIdx = c.getColumnIndex("live_photo")
                val specialFileOffsetIdx = c.getColumnIndex("special_file_offset")
                val xmpIdx = c.getColumnIndex("xmp")

                // 本批 id 默认标记为非 Live Photo
                chunk.forEach { id -> map[id] = false }

                while (c.moveToNext()) {
                    val id = c.getLong(idIdx)
                    val path = c.getString(pathIdx)
                    if (path.isNullOrEmpty()) {
                        map[id] = false
                        continue
                    }
                    if (mimeIdx >= 0) {
                        val mime = c.getString(mimeIdx) ?: continue
                        // Only JPEG rows reach detection; image/png or image/heic rows are stored
                        // as false.
                        val isJpeg = mime.equals("image/jpeg", ignoreCase = true) || mime.equals("image/jpg", ignoreCase = true)
                        if (!isJpeg) {
                            map[id] = false
                            continue
                        }
                    }

                    val vendorTip = if (livePhotoIdx >= 0) c.getString(livePhotoIdx) else null
                    // Zero or negative offsets are passed to detection as null.
                    val offset = if (specialFileOffsetIdx >= 0) c.getLong(specialFileOffsetIdx).takeIf { it > 0L } else null
                    val xmpBytes = if (xmpIdx >= 0) c.getBlob(xmpIdx) else null
                    val detected = LivePhotoExtractor.detectLivePhoto(
                        path = path,
                        xmpData = xmpBytes,
                        huaweiLivePhotoOffset = offset,
                        vivoLivePhotoTip = vendorTip
                    )
                    map[id] = detected
                }
            }
        }

        return map
    }
}
