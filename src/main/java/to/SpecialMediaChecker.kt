/*
 * For a list of image ids, decides which ones are Live Photos. It reads MediaStore rows and passes
 * each JPEG's path, plus any extra column values, to LivePhotoCache.detectLivePhoto. Ids are
 * queried in chunks of 200. Each chunk tries adding one extra column at a time (live_photo, then
 * special_file_offset, then xmp) before falling back to the three base columns. A column rejected
 * with an "Invalid column" error is marked in a volatile flag, so later calls in the process skip
 * it.
 */
package to

import android.content.Context
import android.provider.MediaStore
import livephoto.LivePhotoCache

/**
 * 特殊媒体检测器
 * 负责检测特殊文件（如 Live Photo）
 */
object SpecialMediaChecker {

    // 缓存各特殊字段的支持状态
    @Volatile private var livePhotoSupported: Boolean? = null
    /**
     * These flags start as null (untested) and are only ever set to false; the isXSupported checks
     * treat null as supported.
     */
    @Volatile private var specialFileOffsetSupported: Boolean? = null
    @Volatile private var xmpSupported: Boolean? = null

    // 基础查询字段
    private val PROJECTION = arrayOf(
        MediaStore.Images.Media._ID,
        MediaStore.Images.Media.DATA,
        MediaStore.Images.Media.MIME_TYPE
    )

    /**
     * 标记 live_photo 字段不支持
     */
    private fun markLivePhotoUnsupported() {
        livePhotoSupported = false
    }

    /**
     * 检查是否支持 live_photo 字段
     */
    private fun isLivePhotoSupported(): Boolean = livePhotoSupported != false

    /**
     * 标记 special_file_offset 字段不支持
     */
    private fun markSpecialFileOffsetUnsupported() {
        specialFileOffsetSupported = false
    }

    /**
     * 检查是否支持 special_file_offset 字段
     */
    private fun isSpecialFileOffsetSupported(): Boolean = specialFileOffsetSupported != false

    /**
     * 标记 xmp 字段不支持
     */
    private fun markXmpUnsupported() {
        xmpSupported = false
    }

    /**
     * 检查是否支持 xmp 字段
     */
    private fun isXmpSupported(): Boolean = xmpSupported != false

    /**
     * 检查特殊媒体文件
     * @param context Context
     * @param ids 媒体 ID 列表
     * @return Map<Long, Boolean> ID 到是否为 Live Photo 的映射
     */
    fun checkSpecialMedia(context: Context, ids: List<Long>): Map<Long, Boolean> {
        if (ids.isEmpty()) {
            return emptyMap()
        }

        val baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val result = LinkedHashMap<Long, Boolean>(ids.size)

        // 450 ids become chunks of 200, 200 and 50, each with its own "_id IN (?,?,…)" selection
        // and the ids as string arguments.
        ids.chunked(200).forEach { chunk ->
            val placeholders = chunk.joinToString(",") { "?" }
            val selection = "${MediaStore.Images.Media._ID} IN ($placeholders)"
            val args = chunk.map { it.toString() }.toTypedArray()

            var cursor: android.database.Cursor? = null

            // 尝试查询扩展字段
            for ((field, unsupportedHandler, checkHandler) in listOf(
                Triple("live_photo", ::markLivePhotoUnsupported, ::isLivePhotoSupported),
                Triple("special_file_offset", ::markSpecialFileOffsetUnsupported, ::isSpecialFileOffsetSupported),
                Triple("xmp", ::markXmpUnsupported, ::isXmpSupported)
            )) {
                if (!checkHandler()) continue

                // Each attempt adds exactly one extra column, so a row can carry at most one of
                // live_photo, special_file_offset or xmp.
                val projection = PROJECTION + field
                try {
                    cursor = context.contentResolver.query(
                        baseUri,
                        projection,
                        selection,
                        args,
                        null
                    )
                    // The first query that returns a cursor ends the loop; a null cursor moves on
                    // to the next field.
                    if (cursor != null) break
                } catch (e: Exception) {
                    val msg = e.message ?: ""
                    // An error that is not an invalid-column error naming this field stops all
                    // further attempts. Cursor stays null, so the base query runs; that query has
                    // no try, so its exceptions propagate.
                    if (!msg.contains("Invalid column", ignoreCase = true) ||
                        !msg.contains(field, ignoreCase = true)) {
                        break
                    }
                    unsupportedHandler()
                }
            }

            // 如果没有成功查询，使用基础字段
            if (cursor == null) {
                cursor = context.contentResolver.query(
                    baseUri,
                    PROJECTION,
                    selection,
                    args,
                    null
                )
            }

            cursor?.use { c ->
                val idIndex = c.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                val dataIndex = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                // getColumnIndex returns -1 for columns absent from the projection, which later
                // turns every unqueried extra value into null.
                val mimeIndex = c.getColumnIndex(MediaStore.Images.Media.MIME_TYPE)
                val livePhotoIndex = c.getColumnIndex("live_photo")
                val offsetIndex = c.getColumnIndex("special_file_offset")
                val xmpIndex = c.getColumnIndex("xmp")

                // Ids in a chunk default to false, but only when its query returned a cursor;
                // otherwise they are left out of the result.
                chunk.forEach { result[it] = false }

                while (c.moveToNext()) {
                    val id = c.getLong(idIndex)
                    val data = c.getString(dataIndex)
                    if (data.isNullOrEmpty()) {
                        result[id] = false
                        continue
                    }

                    if (mimeIndex >= 0) {
                        // A null MIME type skips the row, leaving the false default.
                        val mimeType = c.getString(mimeIndex) ?: continue
                        // Only jpeg/jpg rows, compared case-insensitively, reach detection; all
                        // other types are false.
                        if (!mimeType.equals("image/jpeg", true) &&
                            !mimeType.equals("image/jpg", true)) {
                            result[id] = false
                            continue
                        }
                    }

                    val livePhoto = if (livePhotoIndex >= 0) c.getString(livePhotoIndex) else null
                    val offset = if (offsetIndex >= 0) c.getLong(offsetIndex) else null
                    val xmp = if (xmpIndex >= 0) c.getBlob(xmpIndex) else null

                    // An offset of 0 or below is passed as null.
                    val isLivePhoto = LivePhotoCache.detectLivePhoto(
                        data,
                        xmp,
                        offset?.takeIf { it > 0 },
                        livePhoto
                    )
                    result[id] = isLivePhoto
                }
            }
        }

        // 统计结果为 true 的数量（结果未使用）
        result.values.count { it }

        // LinkedHashMap keeps the input id order, chunk by chunk.
        return result
    }
}
