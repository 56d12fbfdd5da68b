package com.zendator.core.ext

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import coil.size.Size
import coil.transform.Transformation
import com.zendator.library.tools.BitmapMath

/**
 * Shrinks the image to a fifth of its size and blurs it with [blurRadius].
 */
class BlurTransformation(
    private val context: Context,
    private val blurRadius: Int
) : Transformation {

    companion object {
        private const val ID = "com.zendator.galnoto.core.ext.BlurTransformation"
    }

    /**
     * The radius is part of the key, so each radius is cached separately.
     */
    override val cacheKey: String = BlurTransformation::class.java.name + "-" + blurRadius

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        // Integer division: a 12x9 input gives 2x1. A side under 5 pixels is kept at 1, since
        // createBitmap rejects 0.
        val blurContent = Bitmap.createBitmap((input.width / 5).coerceAtLeast(1), (input.height / 5).coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(blurContent)
        // Scaling by 1/5 fits the whole input into the smaller bitmap; the filter flag smooths the
        // downscale.
        canvas.scale(1F / 5, 1F / 5)
        val paint = Paint()
        paint.flags = Paint.FILTER_BITMAP_FLAG
        canvas.drawBitmap(input, 0f, 0f, paint)
        return BitmapMath.blur(context, blurContent, blurRadius)
    }


    override fun equals(o: Any?): Boolean {
        return o is BlurTransformation && o.blurRadius == blurRadius
    }

    override fun hashCode(): Int {
        return ID.hashCode()
    }


}
