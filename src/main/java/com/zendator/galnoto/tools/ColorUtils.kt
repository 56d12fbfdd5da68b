/*
 * Integer ARGB colour helpers for blending two colours and replacing a colour's alpha.
 */
package com.zendator.galnoto.tools

import android.graphics.Color
import kotlin.math.max
import kotlin.math.min

object ColorUtils {
    /**
     * Interpolates each channel linearly: offset 0 gives colorStart and offset 1 gives colorEnd.
     * For alpha going from 0 to 255, an offset of 0.5 gives 127.5, which truncates to 127.
     */
    fun getColorChange(colorStart: Int, colorEnd: Int, offset: Float) = Color.argb(
            (Color.alpha(colorStart) + (Color.alpha(colorEnd) - Color.alpha(colorStart)) * offset).toInt(),
            (Color.red(colorStart) + (Color.red(colorEnd) - Color.red(colorStart)) * offset).toInt(),
            (Color.green(colorStart) + (Color.green(colorEnd) - Color.green(colorStart)) * offset).toInt(),
            (Color.blue(colorStart) + (Color.blue(colorEnd) - Color.blue(colorStart)) * offset).toInt())

    /**
     *
     * @param alpha with range 0f~1f
     */
    fun getColorWithAlpha(alpha: Float, baseColor: Int): Int {
        // Clamps to 0..255 before shifting into the top byte, so 0.5 becomes 127, or 0x7F000000.
        val a = min(255, max(0, (alpha * 255).toInt())) shl 24
        val rgb = 0x00ffffff and baseColor
        // The base colour's own alpha is masked off above, so the bytes cannot overlap and this
        // addition acts as a bitwise OR.
        return a + rgb
    }
}
