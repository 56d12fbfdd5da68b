/*
 * Emoji text view that, after each layout, checks whether the text runs past maxLines. If it does,
 * it rewrites the text so that it ends with an ellipsis on the last allowed line. When that line
 * plus an ellipsis fits the width, the ellipsis is appended. Otherwise the line is rebuilt one
 * code point at a time until it plus the ellipsis overflows, and the last fitting prefix is kept.
 * The rewritten text is checked again on a later layout.
 */
package com.zendator.library.views

import android.content.Context
import android.util.AttributeSet
import androidx.emoji.widget.EmojiAppCompatTextView

class FixEmojiEllipsizeEndTextView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : EmojiAppCompatTextView(context, attrs, defStyleAttr) {

    private fun appendEllipsis() {
        if (null == this.layout) return
        // Only text laid out on more lines than maxLines is rewritten.
        if (this.layout.lineCount > this.maxLines) {
            val ellipsisWidth = paint.measureText("\u2026")
            val finalLine = this.maxLines - 1

            val finalTextEnd = this.layout.getLineEnd(finalLine)
            var finalText = this.text.subSequence(0, finalTextEnd)
            val width = this.layout.getLineWidth(finalLine)

            // Text that already ends with an ellipsis and fits is left as is.
            if (paddingLeft + width + paddingRight <= this.width && finalText.endsWith("\u2026")) return
            else if (width + ellipsisWidth + paddingLeft + paddingRight <=
                this.width
            ) {
                // A trailing newline is dropped so the ellipsis stays on the same line.
                if (finalText.endsWith('\n')) {
                    finalText = finalText.subSequence(0, finalText.length - 1)
                }

                if (!finalText.endsWith("\u2026")) setText(StringBuilder(finalText).append("\u2026").toString())
            } else {
                val lineStartIndex = this.layout.getLineStart(finalLine)
                val lastLineHideContent = this.text.subSequence(0, lineStartIndex)
                var lastLineContent = this.text
                    .subSequence(this.layout.getLineStart(finalLine), this.layout.getLineEnd(finalLine))
                if (lastLineContent.contains('\n')) {
                    lastLineContent = lastLineContent.subSequence(0, lastLineContent.length - 1)
                }

                // grows the last line one code point at a time until it no longer fits with the ellipsis
                var eachColumnWidth = 0
                var eachColumnText: CharSequence
                var eachColumnStart = 0
                var eachColumnEnd = 0
                var calcuWidth = 0
                var zeroTimes = 0
                // Example: width 100, no padding, glyphs 25 wide, ellipsis 20, last line "abcd":
                // "a…" 45, "ab…" 70, "abc…" 95 fit, "abcd…" 120 ends the loop with start 3.
                while (paddingLeft + calcuWidth + paddingRight <= this.width && eachColumnEnd < lastLineContent.length) {
                    if (0 == zeroTimes++) {
                        eachColumnStart = 0
                        calcuWidth = 0
                    } else eachColumnStart = eachColumnEnd
                    eachColumnWidth = paddingLeft + calcuWidth + paddingRight

                    // Steps by code point so surrogate pairs such as emoji are never split.
                    val newIndex = eachColumnStart + Character.charCount(
                        Character.codePointAt(
                            lastLineContent,
                            eachColumnStart
                        )
                    )
                    eachColumnEnd = newIndex
                    eachColumnText = lastLineContent.subSequence(0, newIndex)
                    calcuWidth =
                        paint.measureText(StringBuilder(eachColumnText).append("\u2026").toString()).toInt()
                }

                // eachColumnStart trails the last measured end by one code point, so the code
                // point that overflowed is dropped ("abc" in the example).
                val lastLineEnd = lastLineContent.subSequence(0, eachColumnStart)
                setText(StringBuilder(lastLineHideContent).append(lastLineEnd).append("\u2026").toString())

                // For a single line with a finite maxWidth, maxWidth shrinks to the width that
                // last fitted (95 in the example).
                if (1 == maxLines && maxWidth < Integer.MAX_VALUE && eachColumnWidth < this.width) {
                    maxWidth = eachColumnWidth
                    // lay out again with the narrower max width
                    post { requestLayout() }
                }
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        this.appendEllipsis()
    }

    companion object
}
