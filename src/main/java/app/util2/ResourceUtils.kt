/*
 * Reads strings, spannable text, dimensions and bitmaps from resources by id. Most functions use
 * the application from GalnoToApplication.getInstance(); the FromContext variants use the caller's
 * context instead. Spannable text comes from AnnotationSpanBuilder, and the ResourceUtils object
 * offers the same calls under several names.
 */
package app.util2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.SpannableString
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.tools.AnnotationSpanBuilder

// 资源工具类

fun getSpannableRes(id:Int):SpannableString {
    return AnnotationSpanBuilder.instance.getText(GalnoToApplication.getInstance(),id)
}
fun formatSpannableRes(id:Int,vararg formatArgs: Any?):SpannableString {
    // The spread operator passes formatArgs on as separate arguments, not as a single array.
    return AnnotationSpanBuilder.instance.getText(GalnoToApplication.getInstance(),id,*formatArgs)
}
fun getStringRes(id:Int):String {
    return GalnoToApplication.getInstance().getString(id)
}

fun getStringFromContext(id:Int,context: Context):String {
    return context.getString(id)
}

fun formatStringRes(id:Int,vararg formatArgs: Any?):String {
    // getString with arguments formats the resource string with them, so the arguments' count and
    // types must match its format specifiers, or formatting throws.
    return GalnoToApplication.getInstance().getString(id,*formatArgs)
}

fun getDimensionRes(id:Int):Float {
    // getDimension returns the value already converted to pixels, as a Float, for the current
    // display metrics.
    return GalnoToApplication.getInstance().resources.getDimension(id)
}

fun getDimensionFromContext(id:Int,context: Context):Float {
    return context.resources.getDimension(id)
}

fun decodeResourceBitmap(id:Int): Bitmap {
    return BitmapFactory.decodeResource(GalnoToApplication.getInstance().resources,id)
}

/**
 * 上面资源函数的静态调用形式
 */
object ResourceUtils {
    fun getStringRes(id: Int): String = app.util2.getStringRes(id)
    fun getString(id: Int): String = app.util2.getStringRes(id)
    /**
     * This vararg overload is chosen only when arguments follow the id; a bare getString(id)
     * resolves to the one-argument version above.
     */
    fun getString(id: Int, vararg formatArgs: Any?): String = app.util2.formatStringRes(id, *formatArgs)
    fun formatStringRes(id: Int, vararg formatArgs: Any?): String = app.util2.formatStringRes(id, *formatArgs)
    fun formatString(id: Int, vararg formatArgs: Any?): String = app.util2.formatStringRes(id, *formatArgs)
    fun getFormattedString(id: Int, vararg formatArgs: Any?): String = app.util2.formatStringRes(id, *formatArgs)
    fun getFormatString(id: Int, vararg formatArgs: Any?): String = app.util2.formatStringRes(id, *formatArgs)
    fun getColor(id: Int): Int = GalnoToApplication.getInstance().getColor(id)
    fun getStringFromContext(id: Int, context: Context): String = app.util2.getStringFromContext(id, context)
    fun getSpannableRes(id: Int): SpannableString = app.util2.getSpannableRes(id)
    fun formatSpannableRes(id: Int, vararg formatArgs: Any?): SpannableString =
        app.util2.formatSpannableRes(id, *formatArgs)
    fun getDimensionRes(id: Int): Float = app.util2.getDimensionRes(id)
    fun getDimension(id: Int): Float = app.util2.getDimensionRes(id)
    fun dimensionRes(id: Int): Float = app.util2.getDimensionRes(id)
}
