package app.util2

import android.content.Context
import app.util.ScreenMetrics
import com.zendator.galnoto.GalnoToApplication

/**
 * Dp值转化为Px值，并返回Int值
 */
fun Number.toPixelInt(context: Context? = null): Int {
    // A null context falls back to the application context.
    return ScreenMetrics.dpToPx(context ?: GalnoToApplication.getInstance(),this.toFloat())
}

/**
 * Dp值转化为Px值，返回float值
 */
fun Number.toPixelFloat(context: Context? = null): Float {
    return ScreenMetrics.dpToPxFloat(context ?: GalnoToApplication.getInstance(),this.toFloat())
}

/**
 *  px 工具类
 */
fun Number.toPixelOffset(context: Context? = null): Int {
    // This converts as sp, not dp, so the result follows the font scale.
    return ScreenMetrics.spToPx(context ?: GalnoToApplication.getInstance(),this.toFloat())
}

fun Number.toPixelDensity(context: Context? = null):Float {
    return ScreenMetrics.spToPxFloat(context ?: GalnoToApplication.getInstance(),this.toFloat())
}

/**
 * The conversions above for callers that name them through DensityUtils.
 */
object DensityUtils {
    fun toPixelInt(value: Number, context: Context? = null): Int = value.toPixelInt(context)
    fun toPixelFloat(value: Number, context: Context? = null): Float = value.toPixelFloat(context)
    fun toPixelOffset(value: Number, context: Context? = null): Int = value.toPixelOffset(context)
    fun toPixelDensity(value: Number, context: Context? = null): Float = value.toPixelDensity(context)
    fun toPixelDp(value: Number): Int = value.toPixelInt()
    fun toPixelDpFloat(value: Number): Float = value.toPixelFloat()
    fun dpToPx(value: Number): Int = value.toPixelInt()
    fun dpToPx(context: Context, dp: Float): Int = ScreenMetrics.dpToPx(context, dp)
    fun spToPx(context: Context, sp: Float): Int = ScreenMetrics.spToPx(context, sp)
    fun getScreenWidth(context: Context): Int = ScreenMetrics.getScreenWidth(context)
}
