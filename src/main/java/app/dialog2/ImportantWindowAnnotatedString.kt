/*
 * Turns a string resource into a Compose AnnotatedString, keeping ranges marked with Android
 * Annotation spans. Any format args are applied first. Each annotated range is then moved to where
 * it lands in the formatted text. Key "color" tints the range with colorNormal, key "font" with
 * value "bold" applies the weight of titleStyle13Bold, and every other annotation is skipped.
 */
package app.dialog2

import android.text.Annotation
import android.text.Spanned
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import app.theme.TitleStyles

@Composable
fun importantWindowAnnotatedString(@StringRes id: Int, colorNormal: Color, vararg formatArgs: String): AnnotatedString {
    val context = LocalContext.current
    // getText keeps the Spanned form with its Annotation spans; bodyText is only the plain
    // template.
    val charSrc = context.resources.getText(id)
    val bodyText = charSrc.toString()
    val boldFontWeight = TitleStyles.titleStyle13Bold().fontWeight

    return buildAnnotatedString {
        append(bodyText.formatWithArgs(*formatArgs))

        if (charSrc is Spanned) {
            charSrc.getSpans(0, charSrc.length, Annotation::class.java).forEach { annotation ->
                val spanStyle = when (annotation.key) {
                    "color" -> {
                        SpanStyle(color = colorNormal)
                    }
                    "font" -> {
                        when (annotation.value) {
                            "bold" -> {
                                SpanStyle(fontWeight = boldFontWeight)
                            }
                            else -> {
                                null
                            }
                        }
                    }
                    else -> {
                        null
                    }
                }

                spanStyle?.let {
                    // Span offsets point into the unformatted template, so the prefix up to each
                    // offset is formatted and its length taken. For example, with "Hi %1$s,
                    // welcome" and arg "Ann", a span starting at 9 maps to 8, because the
                    // formatted prefix "Hi Ann, " is 8 characters long.
                    val start = bodyText.substring(0, charSrc.getSpanStart(annotation)).formatWithArgs(*formatArgs).length
                    val end = bodyText.substring(0, charSrc.getSpanEnd(annotation)).formatWithArgs(*formatArgs).length

                    addStyle(it, start, end)
                }
            }
        }
    }
}

/**
 * With no args the text is returned untouched, so a literal % in a template without args never
 * reaches String.format.
 */
private fun String.formatWithArgs(vararg args: String) =
    if (args.isNotEmpty()) {
        String.format(this, *args)
    } else {
        this
    }
