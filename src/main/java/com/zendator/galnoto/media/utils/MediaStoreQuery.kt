package com.zendator.galnoto.media.utils

import android.database.Cursor
import android.provider.MediaStore
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.media.beans.ImageMedia
import java.io.File

/**
 * The device's photos for the face search: a cursor over their paths, newest first, and an
 * ImageMedia for a chosen path.
 */
object MediaStoreQuery {

    val instance: MediaStoreQuery = this

    fun queryImageCursor(): Cursor? = GalnoToApplication.getInstance().contentResolver.query(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        arrayOf(MediaStore.Images.Media.DATA),
        null,
        null,
        MediaStore.Images.Media.DATE_MODIFIED + " DESC",
    )

    fun toImageMedia(path: String): ImageMedia {
        val file = File(path)
        return ImageMedia().apply {
            this.path = path
            length = file.length()
            updateAt = file.lastModified()
        }
    }
}
