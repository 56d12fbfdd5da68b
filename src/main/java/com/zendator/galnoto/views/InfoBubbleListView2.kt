/*
 * Lays out a list of strings as rounded, colored bubbles that flow left to right and wrap into
 * rows, each bubble with an icon before its text. setInfoList stores the strings, loads three
 * icons once, and asks for layout and redraw. onMeasure runs the same wrapping walk as onDraw to
 * find the total height, and onDraw repeats it to paint. Both walks share the size fields below,
 * so a change to spacing or padding must be made in both, or the measured height will not match
 * what is drawn. Background, icon and text colors all cycle by item index.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.zendator.galnoto.R
import kotlin.math.max
import app.util2.decodeResourceBitmap
import app.util2.toPixelFloat
import app.util2.toPixelInt

class InfoBubbleListView2 @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(
    context,
    attrs,
    defStyleAttr
) {
    /**
     * Strings to draw, replaced as a whole by setInfoList.
     */
    private val infoList = ArrayList<String>()
    private val mBubbleHolder: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mTextHolder: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mPadding: Float = 11.toPixelFloat()
    private val mIconSize: Float = 13.toPixelFloat()
    private val mTopPadding: Float = 8.toPixelFloat()
    private val mIconPadding: Float = 6.toPixelFloat()
    private val mBottomPadding: Float = 8.toPixelFloat()
    private val mRowSpacing: Float = 10.toPixelFloat()
    private val mBubbleSpacing: Float = 8.toPixelFloat()
    private val mIconColorList: Array<Int> = arrayOf(
        Color.parseColor("#8769FD"),
        Color.parseColor("#81A3D8"),
        Color.parseColor("#E77D74"),
    )
    /**
     * Bubble fills. Item i uses entry i % 3, so the fourth item repeats the first color.
     */
    private val mBackColorList: Array<Int> = arrayOf(
        ContextCompat.getColor(context!!, R.color.bubble_color_1),
        ContextCompat.getColor(context, R.color.bubble_color_2),
        ContextCompat.getColor(context, R.color.bubble_color_3)
    )
    /**
     * Filled only by setInfoList. onDraw indexes it with i % size, so it must be non-empty before
     * any item is drawn. setInfoList is the only way to add items and it fills this list too.
     */
    private val iconList: ArrayList<Bitmap> = ArrayList()
    private val cornerRadius: Float = 10.toPixelFloat()

    init {
        mTextHolder.textSize = 16.toPixelInt().toFloat()
        mTextHolder.typeface = Typeface.DEFAULT_BOLD
    }

    override fun onDraw(canvas: Canvas) {
        var viewLeft = paddingLeft.toFloat()
        var viewTop = paddingTop.toFloat()
        val fontMetrics = mTextHolder.fontMetrics
        val textSize = mTextHolder.textSize
        // Every bubble has the same height so that all rows line up: the larger of the text size
        // and the first icon's height, plus top and bottom padding.
        val maxItemHeight = max(textSize, (iconList.getOrNull(0)?.height?.toFloat() ?: 0F)) + mTopPadding + mBottomPadding
        // Fixed width added to each text width: left padding, mIconSize, and the first icon's
        // width plus its gap. The icon part is zero when no icon is loaded.
        var iconMinSize = mPadding + mIconSize + (iconList.getOrNull(0)?.let { it.width + mIconPadding } ?: 0F)
        val listViewRight = width - paddingRight

        infoList.forEachIndexed { i, s ->
            val textWidth = mTextHolder.measureText(s)
            val itemWidth = textWidth + iconMinSize
            // An item at the start of a row is never wrapped, so an item wider than the view is
            // drawn there and runs past the right edge.
            if (viewLeft != paddingLeft.toFloat() && listViewRight - viewLeft < itemWidth) {
                viewLeft = paddingLeft.toFloat()
                viewTop += maxItemHeight + mRowSpacing
            }

            mBubbleHolder.style =  Paint.Style.FILL
            mBubbleHolder.color = mBackColorList[i % mBackColorList.size]
            canvas?.drawRoundRect(viewLeft, viewTop, textWidth + iconMinSize + viewLeft, viewTop + maxItemHeight, cornerRadius, cornerRadius, mBubbleHolder)

            // The icon is centered vertically in the bubble.
            canvas?.drawBitmap(iconList[i % iconList.size], viewLeft + mPadding, viewTop + maxItemHeight / 2 - iconList[i % iconList.size].height / 2F, mBubbleHolder)

            mTextHolder.color = mIconColorList[i % mIconColorList.size]
            canvas?.drawText(s, viewLeft + (iconList[i % iconList.size].width + iconMinSize + mIconPadding) / 2, viewTop + mTextHolder.textSize + mTopPadding - fontMetrics.bottom / 2, mTextHolder)

            // After each item but the last, advances past the item plus mBubbleSpacing, and wraps
            // early when not even the fixed icon part would fit. Example: right edge 300, padding
            // 0, bubbles 120 wide, spacing 8. The second bubble starts at 128 and the next
            // position is 256; if iconMinSize is 44 or more, 256 + iconMinSize ≥ 300 moves the
            // third bubble to a new row.
            if (i != infoList.size - 1) {
                viewLeft += textWidth + iconMinSize + mBubbleSpacing
                if (viewLeft + iconMinSize >= listViewRight) {
                    viewLeft = paddingLeft.toFloat()
                    viewTop += maxItemHeight + mRowSpacing
                }
            }
        }

        super.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // A zero width gives nothing to wrap against, so measurement is left to View.
        if (width == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        // Height is computed only when the width is fixed; any other width mode keeps the default
        // measurement.
        if(widthMode == MeasureSpec.EXACTLY) {
            var viewLeft = paddingLeft.toFloat()
            var viewTop = paddingTop.toFloat()
            val textSize = mTextHolder.textSize
            val maxItemHeight = max(textSize, (iconList.getOrNull(0)?.height?.toFloat() ?: 0F)) + mTopPadding + mBottomPadding
            val iconMinSize = mPadding + mIconSize + (iconList.getOrNull(0)?.let { it.width + mIconPadding } ?: 0F)

            // Same wrapping walk as onDraw, but the right edge comes from the measure spec width
            // rather than the laid-out width.
            infoList.forEachIndexed { i, s ->
                val textWidth = mTextHolder.measureText(s)
                val itemWidth = textWidth + iconMinSize
                if (viewLeft != paddingLeft.toFloat() && width - viewLeft - paddingRight < itemWidth) {
                    viewLeft = paddingLeft.toFloat()
                    viewTop += maxItemHeight + mRowSpacing
                }

                if (i != infoList.size - 1) {
                    viewLeft += textWidth + iconMinSize + mBubbleSpacing
                    if (viewLeft + iconMinSize >= width - paddingRight) {
                        viewLeft = paddingLeft.toFloat()
                        viewTop += maxItemHeight + mRowSpacing
                    }
                }
            }

            // viewTop is the top of the last row, so one bubble height is added to reach its
            // bottom. With no items this still yields one row of height.
            viewTop += maxItemHeight

            val intHeight = (viewTop + paddingBottom).toInt()
            // Rounds the height up: 120.3 becomes 121, while 120.0 stays 120. The height spec
            // reuses the width's mode, which is EXACTLY in this branch.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(if (viewTop + paddingBottom - intHeight == 0F) intHeight else intHeight + 1, widthMode))
        }
        else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    fun setInfoList(infoList: Array<String>) {
        if (!this.infoList.isNullOrEmpty()) {
            this.infoList.clear()
        }
        this.infoList.addAll(infoList)

        // Icons are decoded once and kept across later calls.
        if (iconList.isNullOrEmpty()) {
            iconList.add(decodeResourceBitmap(R.drawable.ico_ie_bag))
            iconList.add(decodeResourceBitmap(R.drawable.ico_ie_age))
            iconList.add(decodeResourceBitmap(R.drawable.ico_ie_height))
        }
        // requestLayout is needed because the new list can change the height; invalidate repaints
        // the bubbles.
        requestLayout()
        invalidate()
    }
}
