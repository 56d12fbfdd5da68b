/*
 * Every one of the five functions passes its arguments unchanged to AnnotationSpanBuilder.getText,
 * so all of them return the same styled, formatted text and differ only in name.
 */
package com.zendator.galnoto.tools

import android.content.Context
import android.text.SpannableString
import androidx.annotation.StringRes

/**
 * 读取带 Annotation 样式的字符串资源，并按参数格式化
 */
object StringResolver {
    /**
     * The spread operator passes args on as separate varargs rather than as a single array
     * argument.
     */
    fun resolve(context: Context, @StringRes resId: Int, vararg args: Any?): SpannableString =
        AnnotationSpanBuilder.getText(context, resId, *args)

    fun getText(context: Context, @StringRes resId: Int, vararg args: Any?): SpannableString =
        AnnotationSpanBuilder.getText(context, resId, *args)

    fun getString(context: Context, @StringRes resId: Int, vararg args: Any?): SpannableString =
        AnnotationSpanBuilder.getText(context, resId, *args)

    fun getSpannable(context: Context, @StringRes resId: Int, vararg args: Any?): SpannableString =
        AnnotationSpanBuilder.getText(context, resId, *args)

    fun getStyledText(context: Context, @StringRes resId: Int, vararg args: Any?): SpannableString =
        AnnotationSpanBuilder.getText(context, resId, *args)
}
