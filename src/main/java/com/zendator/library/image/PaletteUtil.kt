package com.zendator.library.image

import android.graphics.Bitmap
import android.graphics.Color

/**
 * Colour statistics over a part of a bitmap.
 */
object PaletteUtil {

    /**
     * The most frequent colour in the rectangle [left, right) x [top, bottom) of bitmap; a
     * rectangle of 0 x 0 means the whole bitmap. Colours are counted in buckets of 16 levels per
     * channel (the bucket's first member is returned); transparent pixels are skipped, and
     * defaultColor is returned when no pixel counts.
     */
    fun getMostColor(bitmap: Bitmap, left: Int, top: Int, right: Int, bottom: Int, defaultColor: Int): Int {
        val x0 = left.coerceIn(0, bitmap.width)
        val y0 = top.coerceIn(0, bitmap.height)
        val x1 = (if (right > left) right else bitmap.width).coerceIn(x0, bitmap.width)
        val y1 = (if (bottom > top) bottom else bitmap.height).coerceIn(y0, bitmap.height)
        // Large regions are sampled on a grid of at most about 100 x 100 pixels.
        val step = maxOf(1, maxOf(x1 - x0, y1 - y0) / 100)
        val counts = HashMap<Int, Int>()
        val firstColor = HashMap<Int, Int>()
        var y = y0
        while (y < y1) {
            var x = x0
            while (x < x1) {
                val pixel = bitmap.getPixel(x, y)
                if (Color.alpha(pixel) != 0) {
                    val key = (Color.red(pixel) shr 4 shl 8) or (Color.green(pixel) shr 4 shl 4) or (Color.blue(pixel) shr 4)
                    counts[key] = (counts[key] ?: 0) + 1
                    firstColor.getOrPut(key) { pixel or 0xFF000000.toInt() }
                }
                x += step
            }
            y += step
        }
        val best = counts.maxByOrNull { it.value }?.key ?: return defaultColor
        return firstColor[best] ?: defaultColor
    }
}
