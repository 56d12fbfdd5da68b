package kl

import android.content.res.Resources
import android.graphics.Bitmap

/**
 * Cuts the part of a photo that lies under its LIVE badge, so the badge can be drawn over the
 * same picture (MediaLivePhotoImageView, PreviewLivePhotoImageView).
 */
object ResourceUtils {

    /**
     * The badge's part of bitmap at (left, top): 48 x 21 dp, or 40 x 18 dp for a small icon; with
     * blur the cut is softened by scaling it down and up again.
     */
    fun cropLivePhotoBitmap(bitmap: Bitmap, left: Int, top: Int, blur: Boolean, smallIcon: Boolean): Bitmap {
        val density = Resources.getSystem().displayMetrics.density
        val width = ((if (smallIcon) 40 else 48) * density).toInt()
        val height = ((if (smallIcon) 18 else 21) * density).toInt()
        val crop = cropPreviewBitmap(bitmap, left, top, width, height)
        if (!blur) return crop
        val small = Bitmap.createScaledBitmap(crop, maxOf(1, crop.width / 8), maxOf(1, crop.height / 8), true)
        return Bitmap.createScaledBitmap(small, crop.width, crop.height, true)
    }

    /** The width x height part of bitmap at (left, top), kept inside the bitmap and at least 1 x 1. */
    fun cropPreviewBitmap(bitmap: Bitmap, left: Int, top: Int, width: Int, height: Int): Bitmap {
        val x = left.coerceIn(0, bitmap.width - 1)
        val y = top.coerceIn(0, bitmap.height - 1)
        val w = width.coerceIn(1, bitmap.width - x)
        val h = height.coerceIn(1, bitmap.height - y)
        return Bitmap.createBitmap(bitmap, x, y, w, h)
    }
}
