/*
 * Glide bitmap transformation that trims tall images to at most maxRatio times their width,
 * keeping the full width and the vertical middle.
 */
package com.zendator.framework.image.glide

import android.graphics.Bitmap
import android.graphics.Canvas
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool

/**
 * CropVerticalCenterMaxRatioTransformation.kt
 *
 * 限制最大纵横比 高度/宽度的纵向裁剪
 *
 */
class CropVerticalCenterMaxRatioTransformation(private val maxRatio: Int = 4) : BitmapTransformation() {

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        // Example with maxRatio 4: a 100x600 bitmap gets targetHeight 400 and top 100, so rows 100
        // to 499 are drawn into a 100x400 result. A 100x300 bitmap is returned as is.
        val targetHeight = width * maxRatio
        if (height <= targetHeight) {
            return toTransform
        }

        val top = (height - targetHeight) / 2
        val config = toTransform.config ?: Bitmap.Config.ARGB_8888
        val result = pool.get(width, targetHeight, config)
        Canvas(result).drawBitmap(toTransform, 0f, -top.toFloat(), null)
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The key includes maxRatio, so results for different ratios are cached separately.
        val id = "CropVerticalCenterMaxRatioTransformation_$maxRatio"
        messageDigest.update(id.toByteArray())
    }
}
