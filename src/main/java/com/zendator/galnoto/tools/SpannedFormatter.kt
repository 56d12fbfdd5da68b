/*
 * Formats a pattern like String.format but keeps spans. Each placeholder is replaced in place in a
 * SpannableStringBuilder. Spanned arguments for %s are inserted as they are, and every other
 * argument is formatted alone with String.format in the default locale.
 */
package com.zendator.galnoto.tools

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import java.util.Locale
import java.util.regex.Pattern

object SpannedFormatter {

    /**
     * The groups capture an index (n$, <, or nothing), then flags and width, then a conversion
     * letter, %, or a two-letter t/T date conversion.
     */
    private val PLACEHOLDER_PATTERN: Pattern =
        Pattern.compile("%([0-9]+\\$|<?)([^a-zA-z%]*)([[a-zA-Z%]&&[^tT]]|[tT][a-zA-Z])")

    fun format(sequence: CharSequence?, vararg args: Any?): SpannedString {
        return formatSpanned(Locale.getDefault(), sequence, *args)
    }

    private fun formatSpanned(locale: Locale, sequence: CharSequence?, vararg args: Any?): SpannedString {
        val builder = SpannableStringBuilder(sequence)
        var cursor = 0
        var nextAutoIndex = -1

        while (cursor < builder.length) {
            // A new matcher is made on each pass because replace changes the builder's text.
            val matcher = PLACEHOLDER_PATTERN.matcher(builder)
            if (!matcher.find(cursor)) {
                break
            }

            val start = matcher.start()
            val end = matcher.end()

            val argIndexSource = matcher.group(1)
            val flags = matcher.group(2)
            val conversion = matcher.group(3)

            val replacement: CharSequence = if (conversion == "%") {
                "%"
            } else if (conversion == "n") {
                "\n"
            } else {
                // Plain placeholders take the next argument in order, < reuses the previous one,
                // and n$ is one-based, so %2$s reads args[1].
                val argIndex = when (argIndexSource) {
                    "" -> ++nextAutoIndex
                    "<" -> nextAutoIndex
                    else -> Integer.parseInt(argIndexSource!!.substring(0, argIndexSource.length - 1)) - 1
                }

                val argItem = args[argIndex]

                when {
                    conversion == "s" && argItem is Spanned -> argItem
                    // 其他格式：先格式化参数，再替换占位符
                    else -> String.format(locale, "%$flags$conversion", argItem)
                }
            }

            builder.replace(start, end, replacement)
            // The cursor moves past the inserted text so it is never rescanned: "Hi %s!" with
            // "Bob" becomes "Hi Bob!" and scanning resumes at index 6.
            cursor = start + replacement.length
        }

        return SpannedString(builder)
    }


}
