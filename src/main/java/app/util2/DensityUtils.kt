/*
 * Converts dp and sp amounts to pixels by handing the value, as a Float, to ScreenMetrics together
 * with a Context. Each extension takes an optional context and falls back to
 * GalnoToApplication.getInstance() when it is null, so code without a view or activity at hand can
 * still convert. The Int and Float variants differ only in which ScreenMetrics method they reach.
 * The remaining top-level functions and the DensityUtils object are extra names that end in these
 * four extensions.
 */
package app.util2

import android.content.Context
import app.util.ScreenMetrics
import com.zendator.galnoto.GalnoToApplication

/**
 * Dp值转化为Px值，并返回Int值
 */
fun Number.toPixelInt(context: Context? = null): Int {
    // Any Number is accepted because it is narrowed to Float first; for example 16 as an Int and
    // 16.5 as a Double both reach ScreenMetrics.dpToPx as Floats.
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
    // This goes through ScreenMetrics.spToPx rather than dpToPx, so the result follows the sp
    // conversion of ScreenMetrics.
    return ScreenMetrics.spToPx(context ?: GalnoToApplication.getInstance(),this.toFloat())
}

fun Number.toPixelDensity(context: Context? = null):Float {
    return ScreenMetrics.spToPxFloat(context ?: GalnoToApplication.getInstance(),this.toFloat())
}

// The names that the screens call toPixelInt by, on a value or with it.
fun Number.dpToPx(): Int = toPixelInt()
/**
 * Both dpToPx functions would compile to the same static JVM method taking one Number, since an
 * extension receiver becomes the first parameter; the JvmName keeps them apart, and dp2pxOf does
 * the same below.
 */
@JvmName("dpToPxOf")
fun dpToPx(value: Number): Int = value.toPixelInt()
fun Number.dp2px(): Int = toPixelInt()
@JvmName("dp2pxOf")
fun dp2px(value: Number): Int = value.toPixelInt()

/**
 * 上面扩展函数的静态调用形式：dp / sp 转 px
 */
object DensityUtils {
    fun toPixelInt(value: Number, context: Context? = null): Int = value.toPixelInt(context)
    fun toPixelFloat(value: Number, context: Context? = null): Float = value.toPixelFloat(context)
    fun toPixelOffset(value: Number, context: Context? = null): Int = value.toPixelOffset(context)
    fun toPixelDensity(value: Number, context: Context? = null): Float = value.toPixelDensity(context)

    fun toPixel(value: Number): Int = value.toPixelInt()
    fun toPixelDp(value: Number): Int = value.toPixelInt()
    fun toPixelSize(value: Number): Int = value.toPixelInt()
    fun toPixelDefault(value: Number): Int = value.toPixelInt()
    fun toPixelIntDefault(value: Number): Int = value.toPixelInt()
    fun toDp(value: Number): Int = value.toPixelInt()
    fun dp(value: Number): Int = value.toPixelInt()
    fun dpToPx(value: Number): Int = value.toPixelInt()
    fun dp2px(value: Number): Int = value.toPixelInt()
    fun dpToPxInt(value: Number): Int = value.toPixelInt()
    fun toPx(value: Number): Int = value.toPixelInt()
    fun dpToPxF(value: Number): Float = value.toPixelFloat()
    fun toPixelDimen(value: Number): Float = value.toPixelFloat()
    fun toPixelDpFloat(value: Number): Float = value.toPixelFloat()
    fun spToPx(value: Number): Int = value.toPixelOffset()

    // Unlike the Number overloads above, these pass the context straight to ScreenMetrics with no
    // fallback to the application instance, so a null context reaches ScreenMetrics as it is.
    fun dpToPx(context: Context?, dp: Float): Int = ScreenMetrics.dpToPx(context, dp)
    fun spToPx(context: Context?, sp: Float): Int = ScreenMetrics.spToPx(context, sp)
    fun getScreenWidth(context: Context?): Int = ScreenMetrics.getScreenWidth(context)
}
