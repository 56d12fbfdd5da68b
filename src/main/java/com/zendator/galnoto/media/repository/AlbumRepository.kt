/*
 * Builds the album list from MediaStore. loadAlbums turns the mode into image and video flags.
 * scanImages and scanVideos then each query their external content table, newest first and
 * filtered by MIME types from MediaMimeFilter, and fold every row into one map keyed by bucket id.
 * Both scans mutate the same Album objects, so a bucket holding images and videos ends with a
 * combined count and both type bits. The albums are then sorted by latest date, and a synthetic
 * all-items entry is put in front of them.
 */
package com.zendator.galnoto.media.repository

import android.content.Context
import android.database.Cursor
import android.os.CancellationSignal
import android.provider.MediaStore
import com.zendator.galnoto.media.beans.Album

/**
 * 相册数据仓库：负责从系统 MediaStore 统计并构建相册列表
 *
 * 设计目标：
 * - 扫描图片/视频媒体库，按 bucket 维度聚合
 * - 输出 Album，包含数量、封面、最新时间与媒体类型标记
 * - 在列表头部加入“全部照片”虚拟相册
 */
class AlbumRepository {

    /**
     * 加载所有相册列表
     * @param context 应用上下文
     * @param mode 过滤模式（决定扫描图片/视频以及是否包含 GIF）
     * @param cancellationSignal 取消令牌（用于中断扫描）
     * @return 相册列表，包含“全部照片”虚拟相册
     */
    fun loadAlbums(
        context: Context,
        mode: Int,
        cancellationSignal: CancellationSignal?
    ): List<Album> {
        // bucketId -> Album 映射：用于聚合各个文件夹的统计信息
        val map = LinkedHashMap<Long, Album>()
        // mode 为 8 时不扫描图片；mode 为 1 或 8 时扫描视频
        val wantImage = mode != 8
        // Worked cases: mode 8 scans videos only, mode 1 scans both, and any other mode, for
        // example 11 or 0, scans images only.
        val wantVideo = mode == 1 || mode == 8
        // 若包含图片，扫描图片 bucket 聚合
        if (wantImage) {
            scanImages(context, mode, cancellationSignal, map)
        }
        // 若包含视频，扫描视频 bucket 聚合
        if (wantVideo) {
            // Runs after the image scan, so a bucket's video rows add to its image count, and a
            // video dated on or after the bucket's newest image takes over the cover.
            scanVideos(context, cancellationSignal, map)
        }

        // 按最新修改时间降序排序（最新相册靠前）
        val albums = map.values.toMutableList().also {
            // Sorting only runs with two or more albums; sortByDescending is stable, so albums
            // with equal dates keep their map order.
            if (it.isNotEmpty() && it.size > 1) {
                it.sortByDescending { a -> a.latestDate }
            }
        }
        // The all-items mask comes from the mode, not from what was found: mode 1 gives 1 or 2 = 3
        // even when no video rows exist.
        val imageTypeMask = if (wantImage) TYPE_IMAGE else 0
        val videoTypeMask = if (wantVideo) TYPE_VIDEO else 0
        // Example: buckets holding 12 and 5 items give a total of 17.
        val totalCount = albums.sumOf { it.count }
        // 兜底封面：取最新一个相册作为“全部相册”的封面信息
        val latestAlbum = albums.maxByOrNull { it.latestDate }
        // 插入“全部相册”虚拟相册到列表头部
        val allAlbum = Album(
            bucketId = -1,
            name = "全部照片",
            count = totalCount,
            coverPath = latestAlbum?.coverPath,
            coverUri = latestAlbum?.coverUri,
            latestDate = latestAlbum?.latestDate ?: 0L,
            typeMask = imageTypeMask or videoTypeMask
        )

        // The entry with bucketId -1 always comes first, so an empty result is still a one-element
        // list. This method never checks the cancellation signal, so a cancelled scan returns a
        // partial list.
        return listOf(allAlbum) + albums
    }

    /**
     * 扫描图片 bucket 并聚合相册统计信息
     * @param context 应用上下文
     * @param mode 过滤模式（是否排除 GIF）
     * @param cancellationSignal 取消令牌（用于中断扫描）
     * @param map 聚合结果映射（bucketId → Album）
     */
    private fun scanImages(
        context: Context,
        mode: Int,
        cancellationSignal: CancellationSignal?,
        map: MutableMap<Long, Album>
    ) {
        // 依据 mode 决定是否包含 GIF（mode 为 8 或 11 时排除）
        val includeGif = mode != 8 && mode != 11
        val projection = arrayOf(
            MediaStore.Images.Media.BUCKET_ID,            // 分组 ID（逻辑相册）
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,  // 相册显示名
            MediaStore.Images.Media.DATE_MODIFIED,        // 用于取最新时间
            MediaStore.Images.Media._ID,                  // 媒体项 ID（用于构造 Uri 封面）
            MediaStore.Images.Media.DATA                  // 文件路径（封面）
        )
        // 按修改时间倒序排序，保证遍历时优先读取到最新的一行
        val sortOrder = "${MediaStore.Images.Media.DATE_MODIFIED} DESC"
        // Yields a parenthesised OR of MIME_TYPE=? terms with one argument per type: five with
        // GIF, four without.
        val mimeSel = MediaMimeFilter.buildMimeSelection(
            MediaStore.Images.Media.MIME_TYPE,
            MediaMimeFilter.getImageMimeTypes(includeGif)
        )
        var cursor: Cursor? = null
        try {
            // A null cursor skips aggregation; exceptions from the query or the loop are swallowed
            // below, and rows already merged into the map stay there.
            cursor = context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                mimeSel.first,
                mimeSel.second,
                sortOrder
            )
            cursor?.let { c ->
                val idCol = c.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                val bucketIdCol = c.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID)
                val bucketNameCol = c.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
                val dateModifiedCol = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED)
                val dataCol = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                while (c.moveToNext()) {
                    // Cancellation only stops further rows; buckets already updated keep their
                    // partial counts.
                    if (cancellationSignal?.isCanceled == true) break
                    // 当前行数据
                    val bucketId = c.getLong(bucketIdCol)
                    // A null display name becomes an empty string; the name is only used when the
                    // bucket is first seen.
                    val bucketName = c.getString(bucketNameCol) ?: ""
                    val dateModified = c.getLong(dateModifiedCol)
                    val imageId = c.getLong(idCol)
                    // 安全读取 DATA 字段，失败时为 null
                    val path = try { c.getString(dataCol) } catch (_: Exception) { null }
                    // Existing entries are mutated in place; a new Album starts with count 0 and
                    // mask 0.
                    val album = map[bucketId] ?: Album(bucketId, bucketName, 0, typeMask = 0)
                    // 累加数量，并设置类型掩码为 IMAGE
                    album.count++
                    album.typeMask = album.typeMask or TYPE_IMAGE
                    // 更新最新封面（仅当当前行的 DATE_MODIFIED 不小于已记录时间）
                    if (dateModified >= album.latestDate) {
                        // Rows arrive newest first, so the first row of a bucket sets the cover,
                        // and later rows replace it only on an equal date. Among equally new
                        // items, the last one read wins.
                        album.latestDate = dateModified
                        // A null path keeps the previous cover path while coverUri still moves to
                        // this row, so the two can refer to different items.
                        album.coverPath = path ?: album.coverPath
                        album.coverUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(imageId.toString()).build()
                    }
                    // Only adds new buckets; for existing ones it stores the same object again.
                    map[bucketId] = album
                }
            }
        } catch (_: Exception) {
            // 查询失败时忽略，保留已聚合的结果
        } finally {
            try {
                // Close failures are ignored so they cannot escape the method.
                cursor?.close()
            } catch (_: Exception) {}
        }
    }

    /**
     * 扫描视频 bucket 并聚合相册统计信息
     * @param context 应用上下文
     * @param cancellationSignal 取消令牌（用于中断扫描）
     * @param map 聚合结果映射（bucketId → Album）
     */
    private fun scanVideos(
        context: Context,
        cancellationSignal: CancellationSignal?,
        map: MutableMap<Long, Album>
    ) {
        // Same as the image scan but against the video table, with the fixed video MIME list, no
        // GIF choice, and TYPE_VIDEO set.
        val projection = arrayOf(
            MediaStore.Video.Media.BUCKET_ID,             // 分组 ID（逻辑相册）
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,   // 相册显示名
            MediaStore.Video.Media.DATE_MODIFIED,         // 用于取最新时间
            MediaStore.Video.Media._ID,                   // 媒体项 ID（用于构造 Uri 封面）
            MediaStore.Video.Media.DATA                   // 文件路径（封面）
        )
        // 按修改时间倒序排序，保证遍历时优先读取到最新的一行
        val sortOrder = "${MediaStore.Video.Media.DATE_MODIFIED} DESC"
        val mimeSel = MediaMimeFilter.buildMimeSelection(
            MediaStore.Video.Media.MIME_TYPE,
            MediaMimeFilter.getVideoMimeTypes()
        )
        var cursor: Cursor? = null
        try {
            cursor = context.contentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection,
                mimeSel.first,
                mimeSel.second,
                sortOrder
            )
            cursor?.let { c ->
                val idCol = c.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
                val bucketIdCol = c.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_ID)
                val bucketNameCol = c.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME)
                val dateModifiedCol = c.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED)
                val dataCol = c.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)
                while (c.moveToNext()) {
                    if (cancellationSignal?.isCanceled == true) break
                    // 当前行数据
                    val bucketId = c.getLong(bucketIdCol)
                    val bucketName = c.getString(bucketNameCol) ?: ""
                    val dateModified = c.getLong(dateModifiedCol)
                    val videoId = c.getLong(idCol)
                    // 安全读取 DATA 字段，失败时为 null
                    val path = try { c.getString(dataCol) } catch (_: Exception) { null }
                    // A bucket already created by the image scan is reused, so it keeps the name
                    // taken from the image rows.
                    val album = map[bucketId] ?: Album(bucketId, bucketName, 0, typeMask = 0)
                    // 累加数量，并设置类型掩码为 VIDEO
                    album.count++
                    album.typeMask = album.typeMask or TYPE_VIDEO
                    // 更新最新封面（仅当当前行的 DATE_MODIFIED 不小于已记录时间）
                    if (dateModified >= album.latestDate) {
                        album.latestDate = dateModified
                        album.coverPath = path ?: album.coverPath
                        // A video cover points into the video content table, unlike an image
                        // cover, even for a bucket that also holds images.
                        album.coverUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(videoId.toString()).build()
                    }
                    map[bucketId] = album
                }
            }
        } catch (_: Exception) {
            // 查询失败时忽略，保留已聚合的结果
        } finally {
            try {
                cursor?.close()
            } catch (_: Exception) {}
        }
    }

    companion object {
        // 相册媒体类型掩码：图片/视频
        const val TYPE_IMAGE = 1
        /**
         * Bit flags combined with or: 1 means images, 2 means videos, and 3 means both.
         */
        const val TYPE_VIDEO = 2
    }
}
