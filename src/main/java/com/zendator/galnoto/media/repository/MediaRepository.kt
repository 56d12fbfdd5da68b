/*
 * Loads pages of images and videos from the MediaStore external files table, newest first by
 * modification date and then by id, using keyset paging. loadPage maps a filter code to an
 * IndexSpec. queryMedia turns that spec into a mime-type list and builds a selection from it, an
 * optional position taken from a SingleCursor and an optional bucket. It then reads up to 81 rows,
 * getting each media object through MediaCache.getOrCreate with a factory and a field binder.
 * loadPage trims the rows to 80 and, when more rows exist, builds the SingleCursor for the next
 * call from the last kept item.
 */
package com.zendator.galnoto.media.repository

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.CancellationSignal
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore
import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.media.beans.AbsMedia
import com.zendator.galnoto.media.beans.Album
import com.zendator.galnoto.media.beans.GifMedia
import com.zendator.galnoto.media.beans.ImageMedia
import com.zendator.galnoto.media.beans.VideoMedia
import com.zendator.galnoto.media.cache.MediaCache
import to.MimeFilter

class MediaRepository {

    /**
     * Position just after the previous page's last item: lastDate is in seconds, like
     * date_modified, and lastId breaks ties between rows with the same date. Fields are written to
     * the parcel in the order lastDate, lastId, end, and createFromParcel must read them in that
     * same order.
     */
    data class SingleCursor(val lastDate : Long, val lastId : Long, val end : Boolean) :
        Parcelable,
        NotProguard {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(lastDate)
            dest.writeLong(lastId)
            // The boolean is stored as an int; createFromParcel treats any nonzero value as true.
            dest.writeInt(if (end) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<SingleCursor> {
            override fun createFromParcel(p: Parcel): SingleCursor = SingleCursor(
                lastDate = p.readLong(),
                lastId = p.readLong(),
                end = p.readInt() != 0
            )

            override fun newArray(size: Int): Array<SingleCursor?> = arrayOfNulls(size)
        }
    }

    /**
     * After a failed or cancelled load, nextCursor holds the caller's incoming cursor rather than
     * a new position.
     */
    data class MediaPageResult(
        val data: List<AbsMedia>,
        val nextCursor: SingleCursor?,
        val isEnd: Boolean
    ) : NotProguard

    private data class IndexSpec(
        val needImage: Boolean,
        val needVideo: Boolean,
        val includeGif: Boolean
    ) : NotProguard

    // 1: images and videos, 8: videos only, 11: images without gif, otherwise images with gif
    private fun indexSpecFor(filterMediaType: Int): IndexSpec {
        return when (filterMediaType) {
            1    -> IndexSpec(true,  needVideo = true, includeGif = true)
            // With needImage false, includeGif has no effect because only video mime types are
            // collected.
            8    -> IndexSpec(false, true,  includeGif = false)
            11   -> IndexSpec(true,  false, includeGif = false)
            else -> IndexSpec(true,  false, includeGif = true)
        }
    }

    /**
     * Every spec from indexSpecFor sets needImage or needVideo, so the returned array is never
     * empty and the IN clause below gets at least one placeholder.
     */
    private fun mimeTypesFor(spec: IndexSpec): Array<String> {
        val mimes = ArrayList<String>()
        if (spec.needImage) {
            mimes.addAll(MimeFilter.getImageMimeTypes(spec.includeGif).toList())
        }
        if (spec.needVideo) {
            mimes.addAll(MimeFilter.getVideoMimeTypes().toList())
        }
        return mimes.toTypedArray()
    }

    private fun queryMedia(
        context: Context,
        spec: IndexSpec,
        bucketId: Long,
        singleCursor: SingleCursor?,
        signal: CancellationSignal?
    ): List<AbsMedia> {
        val uri = MediaStore.Files.getContentUri("external")

        // Reads one row past the 80-item page so loadPage can tell whether another page exists
        // without a separate count.
        val needMore = 80 + 1

        val projection = arrayOf(
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.BUCKET_ID,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Video.Media.DURATION
        )

        val mimeTypes = mimeTypesFor(spec)

        // Builds one placeholder per mime type, e.g. three types give "mime_type IN (?, ?, ?)";
        // the values themselves go in selectionArgs.
        val mimeFilterSql = buildString {
            append("mime_type IN (")
            append(mimeTypes.joinToString(", ") { "?" })
            append(")")
        }

        // Keeps only rows that come strictly after the cursor in DESC order. For cursor (1700,
        // 42), a row (1700, 41) passes, (1700, 42) is excluded and (1699, any id) passes.
        val cursorFilterSql = singleCursor?.let {
            "(date_modified < ? OR (date_modified = ? AND _id < ?))"
        }

        // A bucketId of -1 means no album restriction.
        val bucketFilterSql = if (bucketId != -1L) {
            "bucket_id = ?"
        } else {
            null
        }

        // The clause order must match the order of selectionArgs below: mime types, then the three
        // cursor values, then the bucket.
        val selection = listOfNotNull(mimeFilterSql, cursorFilterSql, bucketFilterSql)
            .joinToString(" AND ")


        // Capacity covers the mime types plus at most three cursor arguments and one bucket
        // argument.
        val selectionArgs = ArrayList<String>(
            mimeTypes.size + 4
        ).apply {
            addAll(mimeTypes.toList())
            singleCursor?.let {
                // lastDate is added twice because the cursor clause has two date placeholders
                // before the id placeholder.
                add(it.lastDate.toString())
                add(it.lastDate.toString())
                add(it.lastId.toString())
            }
            if (bucketId != -1L) {
                add(bucketId.toString())
            }
        }.toTypedArray()

        val result = ArrayList<AbsMedia>(needMore)

        // This ordering matches the keyset clause. The _id tie-break makes the order total, so
        // rows that share a timestamp are neither skipped nor repeated across pages.
        val sortOrder = "${MediaStore.MediaColumns.DATE_MODIFIED} DESC, ${MediaStore.MediaColumns._ID} DESC"
        // A cancelled query returns the rows read so far; other failures are thrown.
        try {
            // If the resolver returns null, the block is skipped and an empty list is returned.
            context.contentResolver.query(uri, projection, selection, selectionArgs, sortOrder, signal)
                ?.use { cursor ->

                    val idIdx       = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
                    val dataIdx     = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
                    val sizeIdx     = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)
                    val dateIdx     = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED)
                    val widthIdx    = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.WIDTH)
                    val heightIdx   = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.HEIGHT)
                    val mimeIdx     = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE)
                    val bucketIdx   = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.BUCKET_ID)
                    val typeIdx     = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE)
                    val durationIdx = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)

                    while (cursor.moveToNext()) {
                        // Cancellation is checked before each row, so a cancelled load stops early
                        // with the rows read so far.
                        if (signal != null && signal.isCanceled) {
                           break
                        }

                        val id = cursor.getLong(idIdx)
                        val mediaType = cursor.getInt(typeIdx)
                        // A null mime type becomes an empty string. intern() lets equal mime
                        // strings share one instance across the many media objects.
                        val mimeType = cursor.getString(mimeIdx).orEmpty().intern()
                        val dateModified = cursor.getLong(dateIdx)

                        // Rows whose media type is video get a VideoMedia and a video content URI.
                        // Every other row gets an image object and an images content URI.
                        val media: AbsMedia = if (mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                            val externalUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI.buildUpon()
                                .appendPath(id.toString())
                                .build()

                            // The cache key combines the content URI and the row id. The factory
                            // creates the object and the lambda binds the current row's fields
                            // into it.
                            val key = MediaCache.buildKey(externalUri, id)
                            MediaCache.getOrCreate(key,
                                { VideoMedia() },
                                { videoMedia ->
                                    bindVideoFields(
                                        cursor, dataIdx, sizeIdx, dateModified,
                                        widthIdx, heightIdx, mimeType, bucketIdx, id,
                                        externalUri, durationIdx, videoMedia
                                    )
                                }
                            )
                        } else {
                            val externalUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon()
                                .appendPath(id.toString())
                                .build()

                            val key = MediaCache.buildKey(externalUri, id)
                            MediaCache.getOrCreate(
                                key,
                                { createImageMedia(mimeType) },
                                { imageMedia ->
                                    bindImageFields(
                                        cursor, dataIdx, sizeIdx, dateModified,
                                        widthIdx, heightIdx, mimeType, bucketIdx, id, externalUri,
                                        imageMedia
                                    )
                                }
                            )
                        }

                        result.add(media)
                        // Stops once the 81st row is added; that extra row only signals that
                        // another page exists.
                        if (result.size > 80) {
                            break
                        }

                    }
            }
        } catch (e: Exception) {
            // An exception is swallowed only when the signal is cancelled, and the partial list is
            // returned; any other failure reaches loadPage.
            if (signal == null || !signal.isCanceled) {
                throw e
            }
        }
        return result
    }

    private fun bindImageFields(
        cursor: Cursor,
        dataIdx: Int,
        sizeIdx: Int,
        dateModified: Long,
        widthIdx: Int,
        heightIdx: Int,
        mimeType: String,
        bucketIdx: Int,
        id: Long,
        externalUri: Uri,
        img: ImageMedia
    ) {
        img.apply {
            path      = cursor.getString(dataIdx).orEmpty()
            length    = cursor.getLong(sizeIdx)
            // date_modified is stored in seconds and is converted to milliseconds here, e.g.
            // 1700000000 becomes 1700000000000. loadPage divides by 1000 to rebuild the cursor.
            updateAt  = dateModified * 1000L
            width     = cursor.getInt(widthIdx)
            height    = cursor.getInt(heightIdx)
            format    = mimeType
            bucketId  = cursor.getLong(bucketIdx)
            mediaId   = id
            contentUri = externalUri
        }
    }

    private fun createImageMedia(mimeType: String): ImageMedia {
        // The match ignores case, so "image/gif" and "image/GIF" both produce a GifMedia.
        return if (mimeType.endsWith("gif", true)) {
            GifMedia()
        } else {
            ImageMedia()
        }
    }

    private fun bindVideoFields(
        cursor: Cursor,
        dataIdx: Int,
        sizeIdx: Int,
        dateModified: Long,
        widthIdx: Int,
        heightIdx: Int,
        mimeType: String,
        bucketIdx: Int,
        id: Long,
        externalUri: Uri,
        durationIdx: Int,
        v: VideoMedia
    ) {
        v.apply {
            path       = cursor.getString(dataIdx).orEmpty()
            length     = cursor.getLong(sizeIdx)
            updateAt   = dateModified * 1000L
            width      = cursor.getInt(widthIdx)
            height     = cursor.getInt(heightIdx)
            format     = mimeType
            bucketId   = cursor.getLong(bucketIdx)
            mediaId    = id
            contentUri = externalUri
            // Video objects also carry the row id in their own id field, in addition to mediaId.
            this.id     = id
            val dur    = cursor.getLong(durationIdx)
            // A duration of zero or less is stored as null.
            duration   = if (dur > 0) dur else null
        }
    }
    /**
     * filterMediaType uses the codes described above indexSpecFor. Pass the previous result's
     * nextCursor to continue, or null to start from the newest item.
     */
    fun loadPage(
        context: Context,
        album: Album,
        cursor: SingleCursor?,
        filterMediaType: Int,
        signal: CancellationSignal?,
    ): MediaPageResult {
        val spec = indexSpecFor(filterMediaType)
        var data = try {
            queryMedia(context, spec, album.bucketId, cursor, signal)
        } catch (e: Exception) {
            // A failed query is not the end: the incoming cursor is handed back so that the next
            // load retries from the same place.
            return MediaPageResult(emptyList(), cursor, false)
        }

        // After cancellation, any partial rows are discarded. The caller gets its own cursor back
        // with isEnd set.
        if (signal != null && signal.isCanceled) {
            return MediaPageResult(emptyList(), cursor, true)
        }

        // With 81 rows, isEnd is false and the list is cut to the first 80; with 80 or fewer rows,
        // this is the last page.
        val isEnd = data.size <= 80
        if (!isEnd) {
            data = data.subList(0, 80)
        }
        // In the else branch isEnd is false, so the new cursor's end flag is always false.
        val nextCursor = if (isEnd || data.isEmpty()) {
            null
        } else {
            val last = data.last()
            SingleCursor(
                lastDate = last.updateAt / 1000L,
                lastId   = last.mediaId!!,
                end = isEnd
            )
        }
        return MediaPageResult(
            data = data,
            nextCursor = nextCursor,
            isEnd = isEnd
        )
    }

    companion object
}
