/*
 * Turns string resources that carry annotation markup into styled text. getText loads the resource
 * as a SpannedString and passes it to formatSpans, which fills in the arguments with
 * SpannedFormatter and collects every Annotation span from the result. Each annotation goes
 * through buildSpans, which reads its key and value and produces a color, size or font style that
 * is laid over the same character range. Size values go through parseSize first, which turns sp,
 * dp or px text into pixels.
 */
package com.zendator.galnoto.tools

import android.content.Context
import android.graphics.Color
import android.text.Annotation
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import com.zendator.galnoto.R
import app.util.ScreenMetrics

/**
 * 局部文字样式化构建器
 */
object AnnotationSpanBuilder {
    @JvmField
    val instance: AnnotationSpanBuilder = this

    private
    /**
     * Keys other than "color", "size" and "font" produce an empty list, so that annotation adds no
     * style. For "color", a value such as "#FF0000" becomes a ForegroundColorSpan, and
     * Color.parseColor throws IllegalArgumentException on text it cannot parse.
     */
    fun buildSpans(context: Context, annotation: Annotation): MutableList<CharacterStyle> {
        val spans = arrayListOf<CharacterStyle>()
        when (annotation.key) {
            "color" -> spans.add(ForegroundColorSpan(Color.parseColor(annotation.value)))
            "size" -> parseSize(context, annotation.value)?.let {
                spans.add(
                    AbsoluteSizeSpan(
                        it
                    )
                )
            }
            "font" -> {
                val value = annotation.value
                // "akrobat_semibold" itself contains "bold", so the flag passed to
                // CustomTypefaceSpan is always true on this branch; if getFont returns null, no
                // span is added.
                if (value.contains("akrobat_semibold")) {
                    ResourcesCompat.getFont(context, R.font.akrobat_semibold)?.let {
                        spans.add(
                            CustomTypefaceSpan(
                                it,
                                value.contains("bold")
                            )
                        )
                    }
                } else if (value.contains("bold")) {
                    // This branch is reached only when the value contains "bold", so the argument
                    // is always true here.
                    spans.add(BoldSpan(value.contains("bold")))
                }
            }
            else -> {}
        }
        return spans
    }

    // 解析合法的文本大小单位（仅支持sp/dp/px）
    private fun parseSize(context: Context, value: String): Int? {
        // replace removes every copy of the suffix, and toIntOrNull rejects decimals. So "16dp"
        // becomes 16 and goes through dpToPx, while "14.5sp" gives null and the caller adds no
        // size span; AbsoluteSizeSpan(int) treats the result as pixels.
        return when {
            value.endsWith("sp") -> value.replace("sp", "").toIntOrNull()?.let {
                ScreenMetrics.spToPx(
                    context,
                    it.toFloat()
                )
            }
            value.endsWith("dp") -> value.replace("dp", "").toIntOrNull()?.let { ScreenMetrics
                .dpToPx(context, it.toFloat()) }
            value.endsWith("px") -> value.replace("px", "").toIntOrNull()
            else -> value.toIntOrNull() // 兼容原始数字（默认px）
        }
    }

    /** 加载格式化后的字符串 */
    fun getText(context: Context, @StringRes resId: Int, vararg args: Any?): SpannableString {
        // context.getText returns a plain String when the resource has no markup.
        val template = SpannedString(context.getText(resId))
        // The SpannedString wrapper means formatSpans gets the same input type whether or not the
        // resource had markup.
        return formatSpans(context, template, *args)
    }

    /**
     * 用SpannedFormatter格式化原始内容，再把其中的Annotation替换为对应样式
     */
    fun formatSpans(
        context: Context,
        content: SpannedString,
        vararg args: Any?
    ): SpannableString {
        // Annotations are collected from the formatted result rather than from content, so their
        // ranges are the ones after argument substitution.
        val formatted = SpannedFormatter.format(content, *args)
        val annotations = formatted.getSpans(0, formatted.length, Annotation::class.java)
        // A mutable copy is needed to attach the new styles; SpannableString copies the existing
        // spans, including the Annotation markers.
        val spannableString = SpannableString(formatted)

        // Several annotations over one range stack, because each one adds its own spans.
        annotations.forEach { an ->
            buildSpans(context, an).forEach {
                // Offsets come from formatted, whose characters are identical to spannableString's. Each
                // style covers exactly the annotated range.
                spannableString.setSpan(it, formatted.getSpanStart(an), formatted.getSpanEnd(an), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return spannableString
    }
}
