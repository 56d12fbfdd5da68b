/*
 * Builds a styled AnnotatedString from a string resource: it formats the whole text with the given
 * arguments, then turns each Annotation span with key color, or key font and value bold, into a
 * SpanStyle over the matching range of the formatted text. Other annotation keys and values add no
 * style.
 */
package com.zendator.galnoto.screen.window

import android.text.Annotation
import android.text.Spanned
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import com.zendator.core.theme.titleStyle13Bold

/**
 * 解析提醒文案资源中的注解内容。
 *
 * 把资源文案格式化并转成 AnnotatedString：
 * color 注解使用传入颜色，font=bold 注解使用粗体字重。
 */
@Composable
fun importantWindowAnnotatedString(
    @StringRes stringRes: Int,
    color: Color,
    formatArgs: Array<String>
): AnnotatedString {
    val context = LocalContext.current
    val cs = context.resources.getText(stringRes)
    val resource = cs.toString()
    val fontWeight = titleStyle13Bold().fontWeight

    val builder = AnnotatedString.Builder()

    // The full text is formatted once here; each style range below is worked out separately from
    // the raw resource, so the two must format the same way.
    builder.append(formatText(formatArgs, resource))

    // Only a Spanned resource carries Annotation spans; a plain string resource comes back with no
    // styles at all.
    if (cs is Spanned) {
        val spans =
            cs.getSpans(0, cs.length, Annotation::class.java)
        for (annotation in spans) {
            var style: SpanStyle? = null
            if (annotation.key == "color") {
                style = SpanStyle(color = color)
            } else if (annotation.key == "font") {
                if (annotation.value == "bold") {
                    style = SpanStyle(fontWeight = fontWeight)
                }
            }
            if (style != null) {
                // 样式区间按格式化后的前缀长度换算
                val start = formatText(
                    formatArgs,
                    resource.substring(0, cs.getSpanStart(annotation))
                ).length
                // Example: if the raw prefix is "Hi %s, " (7 chars) and the argument is "Bob", it
                // formats to "Hi Bob, ", so the span starts at 8, not 7.
                val end = formatText(
                    formatArgs,
                    resource.substring(0, cs.getSpanEnd(annotation))
                ).length
                builder.addStyle(style, start, end)
            }
        }
    }

    return builder.toAnnotatedString()
}

/**
 * With an empty argument array the text is returned as is, so a literal % in the resource is left
 * alone.
 */
private fun formatText(formatArgs: Array<String>, s: String): String {
    var campusName = s
    if (formatArgs.isNotEmpty()) {
        campusName = s.format(*formatArgs)
    }
    return campusName
}
