/*
 * Applies printf-style format sequences to a CharSequence while keeping its spans. Each sequence
 * is found with a regex and replaced inside a SpannableStringBuilder. A Spanned argument for %s is
 * inserted as it is, so its styling survives. The public overload uses the default locale and
 * passes everything to the private one.
 */
package com.zendator.galnoto.tools

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

object SpanFormatter {
    /**
     * Group 1 is an explicit "n$" index or "<", group 2 holds flags and width, and group 3 is the
     * conversion, where t or T takes a second letter.
     */
    private val FORMAT_SEQUENCE: Pattern = Pattern.compile("%([0-9]+\\$|<?)([^a-zA-z%]*)([[a-zA-Z%]&&[^tT]]|[tT][a-zA-Z])")
    fun format(format: CharSequence?, vararg args: Any): SpannedString {
        return format(Locale.getDefault(), format, *args)
    }

    private fun format(locale: Locale, format: CharSequence?, vararg args: Any): SpannedString {
        val ssb = SpannableStringBuilder(format)
        var i = 0
        var offset = -1
        while (i < ssb.length) {
            // A new matcher is made on each pass because replace changes the builder's text.
            val matcher: Matcher = FORMAT_SEQUENCE.matcher(ssb)
            if (matcher.find(i)) {
                val argToSub: Int
                val start = matcher.start()
                val end = matcher.end()
                val intIndexStr = matcher.group(1)
                val flags = matcher.group(2)
                val type = matcher.group(3)

                val replacement: CharSequence
                if ("%" == type) {
                    replacement = "%"
                } else if ("n" == type) {
                    replacement = "\n"
                } else {
                    // offset starts at -1 and counts sequential arguments; for "%s %2$s %s" this
                    // gives args[0], args[1], args[1], because an explicit index restores offset
                    // afterwards.
                    if (intIndexStr == "") {
                        argToSub = ++offset
                    } else if (intIndexStr == "<") {
                        argToSub = offset
                    } else {
                        argToSub = offset
                        offset = intIndexStr.substring(0, intIndexStr.length - 1).toInt() - 1
                    }
                    val arg = args[offset]
                    replacement = if ("s" == type && arg is Spanned) {
                        arg
                    } else {
                        // Every other conversion is formatted on its own, so any spans on that
                        // argument are lost.
                        String.format(locale, "%$flags$type", arg)
                    }
                    offset = argToSub
                }

                ssb.replace(start, end, replacement)
                // Resume after the inserted text so that a % inside a replacement is not parsed
                // again.
                i = start + replacement.length
            } else {
                i = ssb.length
            }
        }
        return SpannedString(ssb)
    }
}
