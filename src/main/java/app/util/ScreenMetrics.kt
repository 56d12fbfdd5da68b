/*
 * Converts dp and sp to pixels and reads the screen size from a context's display metrics, or from
 * the system's when the context is null.
 */
package app.util

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.TypedValue

/**
 * 屏幕尺寸与 dp / sp 换算
 */
object ScreenMetrics {

    private fun metrics(context: Context?): DisplayMetrics =
        (context?.resources ?: Resources.getSystem()).displayMetrics

    fun dpToPxFloat(context: Context?, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics(context))

    /**
     * Adds 0.5 and then truncates: 10 dp at density 2.75 is 27.5, which becomes 28.
     */
    fun dpToPx(context: Context?, dp: Float): Int = (dpToPxFloat(context, dp) + 0.5f).toInt()

    /**
     * COMPLEX_UNIT_SP scales with the user's font size, so the same sp can give different pixels
     * from dp.
     */
    fun spToPxFloat(context: Context?, sp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics(context))

    fun spToPx(context: Context?, sp: Float): Int = (spToPxFloat(context, sp) + 0.5f).toInt()

    fun getScreenWidth(context: Context?): Int = metrics(context).widthPixels

    fun getScreenHeight(context: Context?): Int = metrics(context).heightPixels
}
