/*
 * Builds a picker's album list by grouping MediaStore images and/or videos by bucket id. getAlbums
 * reads typeMask to decide whether to run queryImages, queryVideos or both. Both fill one shared
 * map keyed by bucket id, so a bucket holding both kinds becomes a single Album: its counts add up
 * and typeMask bits 1 and 2 are OR-ed together. Each row may move the album's latestDate and cover
 * forward. The albums are then sorted newest first, and a synthetic "全部照片" entry with id -1 is put
 * in front to summarize them.
 */
package to

import android.content.Context
import android.os.CancellationSignal
import android.provider.MediaStore
import com.zendator.galnoto.media.beans.Album

/**
 * 相册加载器
 * 负责查询图片和视频的相册列表
 */
class AlbumLoader {

    /**
     * 相册时间比较器（按最新修改时间降序）
     */
    class AlbumDateComparator : Comparator<Album> {
        override fun compare(o1: Album, o2: Album): Int {
            // Arguments are swapped so that the newer album comes first: for latestDate 300 (o1)
            // and 100 (o2), compareValues(100, 300) is negative, so the 300 album sorts ahead.
            return compareValues(o2.latestDate, o1.latestDate)
        }
    }

    /**
     * 查询图片相册
     */
    private fun queryImages(
        context: Context,
        typeMask: Int,
        signal: CancellationSignal?,
        map: MutableMap<Long, Album>
    ) {
        val projection = arrayOf(
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATE_MODIFIED,
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA
        )

        // 类型 8、11 时不包含 GIF
        val includeGif = typeMask != 8
                && typeMask != 11
        // GIF is left out only when typeMask is 8 or 11; any other mask appends image/gif to the
        // four base image types.
        val imageMimes = MimeFilter.getImageMimeTypes(includeGif)
        // Gives a selection of the form "(mime_type=? OR mime_type=?…)" with one bound argument
        // per MIME type.
        val (selection, selectionArgs) = MimeFilter.buildMimeSelection(
            MediaStore.Images.Media.MIME_TYPE,
            imageMimes
        )

        // Any exception from the query or from reading rows is swallowed, so the albums already
        // put into the map stay in it.
        try {
            context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                "${MediaStore.Images.Media.DATE_MODIFIED} DESC"
            )?.use { cursor ->
                val idIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                val bucketIdIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID)
                val bucketNameIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
                val modifiedIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED)
                val dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)

                // Cancellation is checked after each move, so a cancelled signal ends the scan
                // with the rows read so far still counted.
                while (cursor.moveToNext() && (signal == null || !signal.isCanceled)) {
                    val bucketId = cursor.getLong(bucketIdIndex)
                    val bucketName = cursor.getString(bucketNameIndex).orEmpty()
                    val modifiedDate = cursor.getLong(modifiedIndex)
                    val mediaId = cursor.getLong(idIndex)
                    val coverPath = try { cursor.getString(dataIndex) } catch (e: Exception) { null }

                    // The first row of a bucket creates the album. Later rows, and the video pass
                    // on the same map, update that same instance.
                    val album = map.getOrPut(bucketId) {
                        Album(
                            bucketId,
                            bucketName,
                            count = 0,
                            typeMask = 0
                        )
                    }
                    album.count++
                    // 1：图片
                    album.typeMask = album.typeMask or 1

                    // Because rows arrive newest first, the first row of a bucket sets the cover,
                    // and only an equal-date row can replace it after that. Ties go to the row
                    // read last.
                    if (modifiedDate >= album.latestDate) {
                        album.latestDate = modifiedDate
                        album.coverPath = coverPath ?: album.coverPath
                        // The cover URI is the collection URI with the media id appended, e.g. id
                        // 42 gives …/images/media/42.
                        album.coverUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            .buildUpon()
                            .appendPath(mediaId.toString())
                            .build()
                    }
                }
            }
        } catch (ignore: Exception) {
        }
    }

    /**
     * 查询视频相册
     */
    private fun queryVideos(
        context: Context,
        signal: CancellationSignal?,
        map: MutableMap<Long, Album>
    ) {
        val projection = arrayOf(
            MediaStore.Video.Media.BUCKET_ID,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.DATE_MODIFIED,
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATA
        )

        // No GIF-style option exists for videos; the video filter always uses the same three MIME
        // types.
        val videoMimes = MimeFilter.getVideoMimeTypes()
        val (selection, selectionArgs) = MimeFilter.buildMimeSelection(
            MediaStore.Video.Media.MIME_TYPE,
            videoMimes
        )

        try {
            context.contentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                "${MediaStore.Video.Media.DATE_MODIFIED} DESC"
            )?.use { cursor ->
                val idIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
                val bucketIdIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_ID)
                val bucketNameIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME)
                val modifiedIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED)
                val dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)

                while (cursor.moveToNext() && (signal == null || !signal.isCanceled)) {
                    val bucketId = cursor.getLong(bucketIdIndex)
                    val bucketName = cursor.getString(bucketNameIndex).orEmpty()
                    val modifiedDate = cursor.getLong(modifiedIndex)
                    val mediaId = cursor.getLong(idIndex)
                    val coverPath = try { cursor.getString(dataIndex) } catch (e: Exception) { null }

                    val album = map.getOrPut(bucketId) {
                        Album(
                            bucketId,
                            bucketName,
                            count = 0,
                            typeMask = 0
                        )
                    }
                    album.count++
                    // 2：视频
                    album.typeMask = album.typeMask or 2

                    // The map is shared with the image pass, so a video whose date equals or beats
                    // the bucket's newest image becomes the cover, e.g. image 500 vs video 500.
                    if (modifiedDate >= album.latestDate) {
                        album.latestDate = modifiedDate
                        album.coverPath = coverPath ?: album.coverPath
                        album.coverUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            .buildUpon()
                            .appendPath(mediaId.toString())
                            .build()
                    }
                }
            }
        } catch (ignore: Exception) {
        }
    }

    /**
     * 获取相册列表
     * @param context Context
     * @param typeMask 类型掩码
     * @param signal 取消信号
     * @return List<Album>
     */
    fun getAlbums(context: Context, typeMask: Int, signal: CancellationSignal?): List<Album> {
        val albums = mutableMapOf<Long, Album>()

        // 类型 8 仅查询视频，类型 1 同时查询图片和视频
        val includeImages = typeMask != 8
        // typeMask 1 queries images (with GIF) and videos; 8 queries videos only; 11 queries
        // images without GIF; any other value queries images with GIF only.
        val includeVideos = typeMask == 1
                || typeMask == 8

        if (includeImages) {
            queryImages(context, typeMask, signal, albums)
        }

        if (includeVideos) {
            queryVideos(context, signal, albums)
        }

        val sortedAlbums = albums.values.toMutableList()

        if (sortedAlbums.isNotEmpty() && sortedAlbums.size > 1) {
            sortedAlbums.sortWith(AlbumDateComparator())
        }

        // 创建"全部照片"虚拟相册
        val latestAlbum = sortedAlbums.maxByOrNull { it.latestDate }
        // The count sums every bucket. Cover and latestDate come from the newest album, or null
        // and 0 when there are none. typeMask reflects which queries ran, not what was found: mask
        // 8 with no videos still gives typeMask 2 and count 0.
        val allPhotos = Album(
            -1L,
            "全部照片",
            count = sortedAlbums.sumOf { it.count },
            coverPath = latestAlbum?.coverPath,
            coverUri = latestAlbum?.coverUri,
            latestDate = latestAlbum?.latestDate ?: 0L,
            typeMask = (if (includeImages) 1 else 0) or
                    (if (includeVideos) 2 else 0)
        )

        // The list always has at least one entry, with the all-photos album at index 0.
        return listOf(allPhotos) + sortedAlbums
    }

    companion object
}
