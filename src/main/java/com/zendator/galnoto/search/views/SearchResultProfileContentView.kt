/*
 * Renders a user's profile text as one collapsed line that fits the view width, ending in an
 * ellipsis, an expand icon and a "全文" label. setContent resets the view to one line and builds
 * that collapsed text, and expand swaps in the full text with no line limit. ellipsizeContent
 * reads the current width, so when the width is still 0 it only cuts the text at its first line
 * break, with no styling. The companion highlight colours every match of the given keywords in a
 * spannable, trying longer keywords first.
 */
package com.zendator.galnoto.search.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.zendator.galnoto.R
import com.zendator.galnoto.search.bean.SearchUserBean
import com.zendator.galnoto.tools.CenteredImageSpan
import com.zendator.galnoto.tools.ext.dp

class SearchResultProfileContentView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    /**
     * The icon's bounds are set to its intrinsic size each time it is wrapped in a span.
     */
    private var expandIcon: Drawable = ContextCompat.getDrawable(context, R.drawable.icon_expand)!!

    private var ellipsis: String = "..."
    private var fullTextLabel: String = "全文"
    @ColorInt
    private var fullTextColor: Int
    private var profileContent: String? = null
    private var user: SearchUserBean? = null
    private var lineLimit: Int = 1

    init {
        fullTextColor = ContextCompat.getColor(context, R.color.G030)
        ellipsize = TextUtils.TruncateAt.END
        movementMethod = LinkMovementMethod.getInstance()
    }

    private fun ellipsizeContent() {
        val ellipsisPainter = paint
        val ellipsisWidth = ellipsisPainter.measureText(ellipsis)
        val fullLabelWidth = ellipsisPainter.measureText(fullTextLabel)
        val iconWidth = expandIcon.intrinsicWidth
        val paddingBuffer = 6.dp()

        // Width left for the text after reserving room for the ellipsis, the label, the icon and a
        // 6dp buffer; for example, a width of 300 px with 72 px reserved leaves 228 px.
        val availableWidth = width - ellipsisWidth - fullLabelWidth - iconWidth - paddingBuffer

        // Requires setContent to have set a non-null profileContent, or the `!!` throws a
        // NullPointerException.
        var processedContent = profileContent!!
        var finalText: SpannableStringBuilder? = null
        
        // Only the text before the first newline is kept, and finalText is preset to it so that a
        // view with no free width still shows just that line.
        val hasLineBreak = processedContent.contains("\n")
        if (hasLineBreak) {
            val breakIndex = processedContent.indexOf("\n")
            processedContent = processedContent.substring(0, breakIndex)
            finalText = SpannableStringBuilder(processedContent)
        }

        if (availableWidth > 0) {
            // The full width is tested here, not availableWidth, so a line narrower than the view
            // stays as it is even without room for the label.
            val exceedsWidth = ellipsisPainter.measureText(processedContent) > width
            if (exceedsWidth || hasLineBreak) {
                // breakText counts how many leading characters fit in availableWidth.
                val visibleChars = ellipsisPainter.breakText(processedContent, true, availableWidth, null)
                val truncatedText = processedContent.substring(0, visibleChars)
                // "iconText" is 8 characters long, and that length is used both for the image span
                // and for the label offset.
                val rawText = truncatedText + ellipsis + "iconText" + fullTextLabel

                finalText = SpannableStringBuilder(rawText)
                // The "iconText" placeholder (8 chars) is replaced by the expand icon
                finalText.setSpan(
                    CenteredImageSpan(
                        expandIcon.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) },
                        2.dp(),
                        4.dp()
                    ),
                    finalText.indexOf("iconText"),
                    finalText.indexOf("iconText") + 8,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                finalText.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.Pt1)), 0, truncatedText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // For example, 20 kept characters plus 3 for the ellipsis plus 8 for the
                // placeholder puts the label at 31..33.
                val fullTextStart = truncatedText.length + ellipsis.length + 8
                finalText.setSpan(
                    ForegroundColorSpan(fullTextColor),
                    fullTextStart,
                    fullTextStart + fullTextLabel.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        // Reached when a line without a break fits the width, or when availableWidth is not
        // positive.
        if (finalText == null) finalText = SpannableStringBuilder(processedContent)
        text = finalText
    }

    fun expand() {
        lineLimit = Int.MAX_VALUE
        setMaxLines(Int.MAX_VALUE)
        // Newlines are kept here, so the expanded text shows every paragraph.
        setText(SpannableStringBuilder(profileContent))
    }

    /**
     * Each bind collapses the view again, even if it was expanded before.
     */
    fun setContent(content: SearchUserBean) {
        profileContent = content.profileContent
        this.user = content
        lineLimit = 1
        setMaxLines(lineLimit)
        ellipsizeContent()
    }

    companion object {
        /**
         * Marks matches on the spannable that is passed in, and returns that same spannable.
         * Color.parseColor throws IllegalArgumentException for an unparseable colorHex.
         */
        fun highlight(spannable: SpannableStringBuilder, keywords: List<String>,
                      colorHex: String = "#F4A721", ignoreCase: Boolean = true): SpannableStringBuilder {

            if (keywords.isEmpty()) return spannable
            val highlightColor = Color.parseColor(colorHex)
            val source = spannable.toString()
            // Empty keywords are dropped before the search.
            val processedKeywords = keywords
                .filter { it.isNotEmpty() }// 降序排序（优先匹配长关键词）
                .sortedWith(compareByDescending<String> { it.length })

            for (keyword in processedKeywords) {
                var index = source.indexOf(keyword, ignoreCase = ignoreCase)
                while (index >= 0) {
                    val end = index + keyword.length

                    spannable.setSpan(ForegroundColorSpan(highlightColor), index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // The next search starts one character further on, so overlapping matches such
                    // as "aa" at positions 0 and 1 in "aaa" are both coloured.
                    index = source.indexOf(keyword, index + 1, ignoreCase)
                }
            }
            return spannable
        }
    }
}
