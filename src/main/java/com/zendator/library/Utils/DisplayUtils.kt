package com.zendator.library.Utils

import android.content.Context
import android.util.TypedValue

/**
 * Converts dp values to whole pixels with the context's display density, and gives the screen's size.
 */
object DisplayUtils {
    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int =
        (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics) + 0.5f).toInt()

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int = dp2px(context, dp)

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /** The screen's height in dp. */
    @JvmStatic
    fun heightDp(context: Context): Float = getScreenHeight(context) / context.resources.displayMetrics.density
}
