/*
 * Crops images taller than maxRatio times their width down to that height, keeping the vertical
 * center; the cache key includes maxRatio so each ratio is cached separately.
 */
package app.image2

import android.graphics.Bitmap
import android.graphics.Canvas
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import java.security.MessageDigest

class CropVerticalCenterMaxRatioTransformation(private val maxRatio: Int) : BitmapTransformation() {
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(("CropVerticalCenterMaxRatioTransformation_$maxRatio").toByteArray())
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        val maxHeight = width * maxRatio
        if (height > maxHeight) {
            // Keep the vertical center, cutting equal parts from top and bottom
            val remove = (height - maxHeight) / 2
            val bitmap = pool[width, maxHeight, toTransform.config ?: Bitmap.Config.ARGB_8888]
            val canvas = Canvas(bitmap)
            // Drawing shifted up by remove keeps the middle rows: width 100, ratio 3 and height
            // 500 give maxHeight 300, remove 100 and rows 100 to 399.
            canvas.drawBitmap(toTransform, 0f, -remove.toFloat(), null)
            return bitmap
        }
        // Bitmaps within the ratio pass through unchanged; outWidth and outHeight are not used.
        return toTransform
    }
}
