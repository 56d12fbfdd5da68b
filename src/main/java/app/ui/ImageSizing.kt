/*
 * Grades image dimensions into the codes below, using a 128px minimum side and a side ratio limit
 * of 4 for media or 8 for raw sizes.
 */
package app.ui

import com.zendator.galnoto.media.beans.ImageMedia
import app.util.ImageUtils

// Results: 0 = usable, 1 = a side below 128px, 2 = aspect ratio too extreme
abstract class ImageSizing {
    companion object {
        fun classifyMedia(media: ImageMedia): Int {
            var w = media.width
            var h = media.height
            // Null or zero sizes are read from the file; e.g. 1000x200 is 5:1, giving 2 here but 0
            // from classifyRatio.
            if ((w ?: 0) == 0 || (h ?: 0) == 0) {
                val size = ImageUtils.getImageSize(media.path)
                w = size[0]
                h = size[1]
            }
            if (w!! < 128 || h!! < 128) return 1
            return if (w.toFloat() / h > 4.0f || h.toFloat() / w > 4.0f) 2 else 0
        }

        fun classifyRatio(w: Int, h: Int): Int {
            if (w < 128 || h < 128) return 1
            val ratio = w.toFloat() / h
            return if (ratio > 8.0f || h.toFloat() / w > 8.0f) 2 else 0
        }
    }
}
