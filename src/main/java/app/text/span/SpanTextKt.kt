/*
 * Converts text between Android Spanned strings and AnnotatedString by storing each SpanStyle as
 * an Annotation span. The span's key is androidx.compose.text.SpanStyle and its value is the
 * encoded style. toSpannable encodes with a reused CertifyFlowCallbacks and toAnnotatedString
 * decodes through IntentFactory, so both sides must agree on that key.
 */
package app.text.span

import android.text.Annotation
import android.text.SpannableString
import android.text.Spanned
import androidx.compose.ui.platform.h1_2
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle

public fun CharSequence?.toAnnotatedString(): AnnotatedString? {
    if (this == null) {
        return null
    }
    // Input that is not Spanned, and Spanned input with no matching annotations, both yield plain
    // text; annotations with any other key are dropped.
    if (this is Spanned) {
        val spanned = this
        val spans = spanned.getSpans(0, spanned.length, Annotation::class.java)
        val spans2 = mutableListOf<AnnotatedString.Range<SpanStyle>>()
        for (span in spans) {
            if (span.key == "androidx.compose.text.SpanStyle") {
                val start = spanned.getSpanStart(span)
                val end = spanned.getSpanEnd(span)
                val value = IntentFactory(span.value).decodeSpanStyle()
                spans2.add(
                    AnnotatedString.Range(
                        item = value,
                        start = start,
                        end = end
                    )
                )
            }
        }
        return AnnotatedString(
            text = this.toString(),
            spanStyles = spans2
        )
    }
    return AnnotatedString(text = this.toString())
}

public fun AnnotatedString.toSpannable(): CharSequence {
    // Without span styles the plain text String is returned, not a SpannableString.
    if (this.spanStyles.isEmpty()) {
        return this.text
    }
    val spannableString = SpannableString(this.text)
    val sb = CertifyFlowCallbacks()
    val spanStyles = this.spanStyles
    for (index in 0 until spanStyles.size) {
        val (style, start, end) = spanStyles[index]
        // Calling reset before each encode keeps one annotation's value from carrying the previous
        // style.
        sb.reset()
        sb.encode(style)
        spannableString.setSpan(
            /* what = */ Annotation("androidx.compose.text.SpanStyle", sb.encodedString()),
            /* start = */ start,
            /* end = */ end,
            /* flags = */ Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    return spannableString
}

/**
 * These h1_2 helpers only delegate to hasContent, readContent and createContent.
 */
public fun h1_2.hasSpanStyles(): Boolean =
    hasContent(this)

public suspend fun h1_2.awaitSpanStyles(): Any? =
    readContent(this)

public fun AnnotatedString.toSemanticsText(): h1_2 =
    createContent(this)
