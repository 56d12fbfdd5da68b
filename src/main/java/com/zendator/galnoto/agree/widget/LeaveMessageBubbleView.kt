/*
 * Shows a message in at most two lines, ending in an ellipsis and a coloured, tappable expand
 * label, and tapping the label toggles to the full text with a collapse label on its own line.
 * setContent stores the text and calls refreshText, which builds the expanded text or calls
 * truncateContent. truncateContent estimates a cut point by measuring against twice the inner
 * width. truncateToFit is then posted to run after layout and drops one character at a time until
 * lineCount is at most two. If the view had no width yet, onSizeChanged reruns refreshText once a
 * width arrives.
 */
package com.zendator.galnoto.agree.widget

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.zendator.galnoto.R

// 留言气泡视图组件
class LeaveMessageBubbleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : AppCompatTextView(context, attrs) {
    //省略符号
    private var ellipsis: String = "..."
    //查看全部
    private var expandText: String = " 查看全部"
    //收起
    private var collapseText: String = " 收起"

    private var textColor = ContextCompat.getColor(context, R.color.t_4_text)
    private var expandColor = Color.parseColor("#F8CDBA")

    private var truncated = true
    private var expanded = false
    private var content: String? = null

    init {
        ellipsize = TextUtils.TruncateAt.END
        movementMethod = LinkMovementMethod.getInstance()
    }

    private fun postTruncate(truncate: String) {
        // Posting defers the check until after the next layout pass, so lineCount reflects the
        // text just set rather than the previous text.
        post { truncateToFit(truncate) }
    }

    /**
     * A new span is built on each call; clicking flips expanded and rebuilds the text, so one span
     * type serves both the expand and collapse labels.
     */
    private fun toggleSpan() = object : ClickableSpan() {
        override fun onClick(widget: View) {
            expanded = !expanded
            refreshText()
        }

        // super is not called, so only the colour is applied and ClickableSpan's default underline
        // is not.
        override fun updateDrawState(ds: TextPaint) {
            ds.color = expandColor
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Only the first change from zero width triggers a rebuild; later size changes keep the
        // current text.
        if (oldw == 0 && w != 0 && content != null) {
            refreshText()
        }
    }

    // 每次去掉末尾一个字符，直到文本不超过两行
    private fun truncateToFit(s: String) {
        if (lineCount <= 2) {
            return
        }
        val t = s.substring(0, s.length-1)
        text = buildEllipsisText(t)
        postTruncate(t)
    }

    private fun buildEllipsisText(t: String): SpannableString {
        // For t = "abc" this gives "abc... 查看全部", and the label spans occupy indices 6 to 11,
        // after the three-character ellipsis.
        val text = t + ellipsis + expandText
        return SpannableString(text).apply {
            setSpan(ForegroundColorSpan(textColor), 0, t.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(ForegroundColorSpan(expandColor), t.length + ellipsis.length, t.length + ellipsis.length + expandText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(toggleSpan(), t.length + ellipsis.length, t.length + ellipsis.length + expandText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    private fun truncateContent() {
        // Before the first layout the width is 0, so the raw content is shown and onSizeChanged
        // redoes the truncation later.
        if (width == 0) {
            text = this.content
            return
        }
        // Two lines of inner width: a width of 500 with 20 px padding on each side gives a 920 px
        // budget. breakWidth reserves room for the ellipsis and the label, and word wrapping is
        // not modelled, which is why truncateToFit trims afterwards.
        val maxWidth = (width - paddingLeft - paddingRight) * 2
        val ellipsisWidth = paint.measureText(ellipsis)
        val expandWidth = paint.measureText(expandText)
        val breakWidth = maxWidth - ellipsisWidth - expandWidth
        if (paint.measureText(content) > maxWidth) {
            val t = if (content!!.contains("\n")) content!!.replace("\n", "") else content!!
            val len = paint.breakText(t, true, breakWidth, null)
            val truncate = content!!.substring(0, len)
            text = buildEllipsisText(truncate)

            postTruncate(truncate)
        } else {
            truncated = false
            text = this.content
        }
    }

    private fun refreshText() {
        if (expanded) {
            val maxWidth = width - paddingLeft - paddingRight
            val sb = StringBuilder(collapseText)
            // Leading spaces are added until the label reaches the inner width. For example, with
            // a 40 px label, 5 px spaces and a 100 px width, the loop adds 12 spaces, and deleting
            // one leaves 95 px, so the label stays on one line near the right edge.
            while (paint.measureText(sb.toString()) < maxWidth) {
                sb.insert(0, " ")
            }
            sb.delete(0, 1)
            val blankText = sb.toString()
            val t = "$content\n$blankText"
            text = SpannableString(t).apply {
                setSpan(ForegroundColorSpan(textColor), 0, content!!.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The range starts at the newline and covers it plus blankText, which explains the
                // +1, so the whole padded line is tappable.
                setSpan(ForegroundColorSpan(expandColor), content!!.length , content!!.length + blankText.length + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(toggleSpan(), content!!.length , content!!.length + blankText.length + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } else {
            truncateContent()
        }
    }

    /**
     * May be called before layout; the width-0 path in truncateContent and onSizeChanged handle
     * that case.
     */
    fun setContent(c: String) {
        content = c
        refreshText()
    }
}
