/*
 * Adds an optional match phrase to the analysis base, plus a helper that colours that phrase with
 * color_E83B81 inside a longer string.
 */
package com.zendator.galnoto.user.privatra.widget.analysis

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.zendator.galnoto.R

open class SoulBaseMatchAnalysisLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : SoulBaseAnalysisLayout(context, attrs, defStyle) {

    protected var matchString: String? = null


    /**
     * Returns a spannable copy of analysis; when matchString is set, the span covers its first
     * occurrence, e.g. match "AB" in "AB\ntext" colours indices 0 up to 2, end exclusive. With no
     * matchString the text comes back unstyled.
     */
    protected fun highlightMatch(analysis: String): SpannableStringBuilder {
        val builder = SpannableStringBuilder(analysis)
        matchString?.let { word ->
            builder.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_E83B81)),
                analysis.indexOf(word),
                analysis.indexOf(word) + word.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return builder
    }

}
