package com.zendator.library.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.zendator.library.tools.BitmapMath
import java.nio.charset.Charset
import java.security.MessageDigest

class BlurTransformation(
    private val context: Context,
    private val blurRadius: Int = 25
) :
    BitmapTransformation() {
    /**
     * Instances with the same blurRadius are equal, so Glide's caches keep each radius apart.
     */
    override fun equals(other: Any?): Boolean {
        return other is BlurTransformation && other.blurRadius == blurRadius
    }

    override fun hashCode(): Int {
        return -1854347372
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Blurs a one-fifth-size copy, so a 500x300 target gives a 100x60 bitmap. The 0.2 canvas
        // scale must match this divisor. A side under 5 pixels is kept at 1, since 0 is refused.
        val scaledWidth = (outWidth / 5).coerceAtLeast(1)
        val scaledHeight = (outHeight / 5).coerceAtLeast(1)
        val bitmap = pool[scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888]
        val canvas = Canvas(bitmap)
        canvas.scale(0.2f, 0.2f)
        val paint = Paint()
        paint.flags = Paint.FILTER_BITMAP_FLAG
        canvas.drawBitmap(toTransform, 0f, 0f, paint)
        return BitmapMath.blur(context, bitmap, blurRadius)
    }

    /**
     * The disk cache key holds the class ID and blurRadius.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
        messageDigest.update(blurRadius.toString().toByteArray(Charset.forName("UTF-8")))
    }

    companion object {
        private const val ID = "com.zendator.library.image.BlurTransformation"
        private val ID_BYTES = ID.toByteArray(Charset.forName("UTF-8"))
    }
}
