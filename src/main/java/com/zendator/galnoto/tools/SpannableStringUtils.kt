/*
 * Builds SpannableStrings for Android text views. The first two functions place a drawable through
 * VerticalImageSpan: either on an added space at the start or end of a string, or over a
 * placeholder substring inside a string resource. The annotation functions format a styled
 * resource with SpanFormatter. They then turn each android.text.Annotation in the result into real
 * character spans over the same range. getSpanListByAnnotation maps an annotation key to spans,
 * and it uses parseFontSizeForStr to convert size values with units.
 */
package com.zendator.galnoto.tools

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Annotation
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.view.Gravity

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.zendator.library.tools.UiUtils
import com.zendator.galnoto.R

object SpannableStringUtils {

    /**
     * 在普通字符串的首部或尾部插入drawable
     */
    fun parseDrawableStr(context: Context, text: String, drawableId: Int, gravity: Int, padding: Int): SpannableString {
        // The added space is the character that the image span covers, so the caller's text keeps
        // all its characters. For "Hi" with START, the string becomes " Hi" and the span covers
        // index 0 to 1.
        val spannableString = if (gravity == Gravity.START) {
            SpannableString(" $text")
        } else {
            SpannableString("$text ")
        }
        // The !! throws if the drawable id cannot be resolved to a drawable.
        val drawable: Drawable = ContextCompat.getDrawable(context, drawableId)!!
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)    // 这一步必须要做,否则不会显示.
        //add padding
        val spaceWidth = if (gravity == Gravity.START) 0 else padding
        val spaceHeight = if (gravity == Gravity.START) padding else 0
        val align = VerticalImageSpan(drawable, spaceWidth, spaceHeight)
        // Any gravity other than START is treated as end placement. For "Hi", "Hi " has length 3,
        // so the span covers index 2 to 3, the trailing space.
        val startIndex = if (gravity == Gravity.START) 0 else spannableString.length - 1
        val endIndex = startIndex + 1
        spannableString.setSpan(align, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) // Span to replace.
        return spannableString
    }

    /**
     * 解析包含drawable的普通字符串
     */
    fun parseDrawableStr(context: Context, @StringRes strId: Int, @DrawableRes drawableId: Int, holder: String): SpannableString {
        val spannableString = SpannableString(context.getString(strId))
        val drawable: Drawable = ContextCompat.getDrawable(context, drawableId)!!
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)    // 这一步必须要做,否则不会显示。
        val align = VerticalImageSpan(drawable)
        // Only the first occurrence of holder is replaced. If holder is absent, indexOf returns
        // -1, which gives setSpan a range it rejects.
        spannableString.setSpan(align, spannableString.indexOf(holder), spannableString.indexOf(holder) + holder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) // Span to replace.
        return spannableString
    }

    /**
     * 解析包含Annotation的文字资源
     */
    fun parseAnnotationStr(context: Context, resId: Int, vararg args: Any): SpannableString {
        // The cast needs the resource text to come back as a SpannedString, that is, text carrying
        // markup such as annotations.
        return parseAnnotationStr(context, context.getText(resId) as SpannedString, *args)
    }

    fun parseAnnotationStr(context: Context, content: SpannedString, vararg args: Any): SpannableString {
        // Annotations are read from the formatted result, so their offsets already account for the
        // inserted arguments.
        val formatStr = SpanFormatter.format(content, *args)
        val annotationArray = formatStr.getSpans(0, formatStr.length, Annotation::class.java)
        // The copy keeps the existing spans and accepts new ones. Its positions match formatStr,
        // so each annotation's start and end can be read from formatStr.
        val style = SpannableString(formatStr)
        for (annotation in annotationArray) {
            val spanList = getSpanListByAnnotation(context, annotation)
            for (span in spanList) {
                style.setSpan(span, formatStr.getSpanStart(annotation), formatStr.getSpanEnd(annotation), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return style
    }

    /**
     * Keys other than font, color and size give an empty list, so those annotations add no
     * styling.
     */
    private fun getSpanListByAnnotation(context: Context, annotation: Annotation): MutableList<CharacterStyle> {
        val spanList = mutableListOf<CharacterStyle>()
        when (annotation.key) {
            "font" -> {
                if (annotation.value.contains("akrobat_semibold")) {
                    // getFont may return null, in which case no typeface span is added.
                    val typeface: Typeface? = ResourcesCompat.getFont(context, R.font.akrobat_semibold)
                    typeface?.let {
                        spanList.add(CustomTypefaceSpan(it, annotation.value.contains("bold")))
                    }
                } else if (annotation.value.contains("bold")) {
                    spanList.add(CustomBoldSpan(annotation.value.contains("bold")))
                }
            }
            "color" -> spanList.add(ForegroundColorSpan(Color.parseColor(annotation.value)))
            "size" -> {
                val size = parseFontSizeForStr(context, annotation.value)
                if (size != null) {
                    spanList.add(AbsoluteSizeSpan(size))
                }
            }
        }
        return spanList
    }

    /**
     * Suffixes are tried in the order sp, dp, px, and then a bare integer. For example, "14sp"
     * gives sp2px(14f), "12px" gives 12 and "12" gives 12. Anything else, including decimals such
     * as "12.5sp", returns null, and then no size span is added.
     */
    private fun parseFontSizeForStr(context: Context, value: String): Int? {
        if (value.endsWith("sp")) {
            // replace removes every "sp" in the value, not only the suffix; the same holds for
            // "dp" and "px" below.
            val size = value.replace("sp", "").toIntOrNull()
            if (size != null) {
                return UiUtils.sp2px(context, size.toFloat())
            }
        }
        if (value.endsWith("dp")) {
            val size = value.replace("dp", "").toIntOrNull()
            if (size != null) {
                return UiUtils.dp2px(context, size.toFloat())
            }
        }
        if (value.endsWith("px")) {
            val size = value.replace("px", "").toIntOrNull()
            if (size != null) {
                return size
            }
        }
        value.toIntOrNull()?.let {
            return it
        }

        return null
    }
}
