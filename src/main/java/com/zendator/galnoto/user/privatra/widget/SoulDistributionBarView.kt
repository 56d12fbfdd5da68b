/*
 * Draws a horizontal bar split into coloured segments from a percentage array, with rounded
 * half-circle caps at the ends. Each shown segment gets its value and label on a row that
 * alternates between above and below the bar, and a thin divider running from the bar's edge to
 * that row. onMeasure computes barWidth and the cap and bar rectangles, and onDraw reads them, so
 * drawing relies on a prior measure. Setting distribution asks for layout again, because the
 * wrap_content height depends on whether one or two label rows are needed.
 */
package com.zendator.galnoto.user.privatra.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import app.util.ScreenMetrics

class SoulDistributionBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    /**
     * Serves as the diameter of each end cap and as the bar's height.
     */
    private val capSize = ScreenMetrics.dpToPx(context, 23f).toFloat()
    /**
     * The bar's top sits this far below the top padding, so the bar's bottom lands 66dp down. The
     * space above holds the upper label row. For example, at a density of 2 the cap is 46px and
     * the offset is 132 - 46 = 86px.
     */
    private val barTopOffset = ScreenMetrics.dpToPx(context, 66f) - capSize
    private val dividerWidth = ScreenMetrics.dpToPx(context, 1f).toFloat()

    private val leftCapRect = RectF()
    private val rightCapRect = RectF()
    private val barRect = RectF()
    private val dividerRect = RectF()

    /**
     * The content width in pixels, set by onMeasure. It is 0 until measured, which makes the scale
     * in onDraw 0.
     */
    private var barWidth = 0

    /**
     * Indexed by position in distribution. The init block overwrites these defaults with the
     * styled attributes.
     */
    private val segmentColors = intArrayOf(
        ContextCompat.getColor(context, R.color.split_status_green_1),
        ContextCompat.getColor(context, R.color.split_status_blue_1),
        ContextCompat.getColor(context, R.color.split_status_yellow_1),
        ContextCompat.getColor(context, R.color.split_status_pink_1)
    )
    /**
     * Parallel to segmentColors. In edit mode literal strings are used instead of reading
     * resources through the application instance.
     */
    private val segmentLabels = arrayListOf(
        if (isInEditMode) "事业" else GalnoToApplication.getInstance().getString(R.string.career),
        if (isInEditMode) "爱情" else GalnoToApplication.getInstance().getString(R.string.love),
        if (isInEditMode) "友情" else GalnoToApplication.getInstance().getString(R.string.friend),
        if (isInEditMode) "成长" else GalnoToApplication.getInstance().getString(R.string.grow)
    )


    private val fillPaint = Paint()
    private val textPaint = Paint()


    /**
     * Entries are read as percentages of a total of 100. The setter measures and redraws anew.
     */
    var distribution: IntArray? = null
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    init {

        // Each colour attribute falls back to the same default resource as above. The typed array
        // is recycled once all four are read.
        val array = context.obtainStyledAttributes(attrs, R.styleable.SoulDistributionBarView)
        segmentColors[0] = array.getColor(R.styleable.SoulDistributionBarView_ConversationColor, ContextCompat.getColor(context, R.color.split_status_green_1))
        segmentColors[1] = array.getColor(R.styleable.SoulDistributionBarView_StartColor, ContextCompat.getColor(context, R.color.split_status_blue_1))
        segmentColors[2] = array.getColor(R.styleable.SoulDistributionBarView_BreadColor, ContextCompat.getColor(context, R.color.split_status_yellow_1))
        segmentColors[3] = array.getColor(R.styleable.SoulDistributionBarView_BlueColor, ContextCompat.getColor(context, R.color.split_status_pink_1))
        array.recycle()

        fillPaint.apply {
            isAntiAlias = true
            style = Paint.Style.FILL
        }
        textPaint.apply {
            textSize = ScreenMetrics.spToPxFloat(context, 14f)
            typeface = Typeface.DEFAULT_BOLD
            isAntiAlias = true
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn when the array is null or has fewer than four entries.
        val distribution = distribution ?: return
        if (distribution.size < 4) {
            return
        }

        // Gives pixels per percent. With barWidth 300, scale is 3, so a first entry of 25 spans
        // paddingLeft + 0 to paddingLeft + 75.
        val scale = barWidth / 100f
        var from = 0
        // Labels of consecutive segments alternate between above and below the bar
        var isUp = true
        distribution.forEachIndexed { index, i ->

            if (i > 0) {
                textPaint.color = segmentColors[index]
                fillPaint.color = segmentColors[index]
                barRect.left = paddingLeft + from * scale
                barRect.right = paddingLeft + (from + i) * scale
                // A segment starting at 0 gets the left half-circle, swept from 90 to 270 degrees.
                // Its rectangle then starts half a cap minus 1px further right, so it overlaps the
                // arc by 1px.
                if (from == 0) {
                    canvas?.drawArc(leftCapRect, 90f, 180f, true, fillPaint)
                    barRect.left += capSize / 2 - 1
                }
                // The right cap appears only when the running sum reaches exactly 100.
                if (from + i == 100) {
                    canvas?.drawArc(rightCapRect, 270f, 180f, true, fillPaint)
                    barRect.right -= capSize / 2 - 1
                }
                canvas?.drawRect(barRect, fillPaint)

                // The divider is a strip dividerWidth wide ending at the segment's right edge. It
                // runs from the top padding down to the bar for the upper row, or from the bar's
                // bottom down another barTopOffset for the lower row.
                dividerRect.apply {
                    left = barRect.right - dividerWidth
                    right = barRect.right
                }
                if (isUp) {
                    dividerRect.top = paddingTop.toFloat()
                    dividerRect.bottom = paddingTop + barTopOffset
                } else {
                    dividerRect.top = paddingTop + barTopOffset + capSize
                    dividerRect.bottom = paddingTop + barTopOffset + capSize + barTopOffset
                }
                // The segment that ends at 100 has no divider, since it closes the bar.
                if (from + i < 100) {
                    canvas?.drawRect(dividerRect, fillPaint)
                }


                val fontMetrics = textPaint.fontMetrics
                val textSize = textPaint.measureText(segmentLabels[index])
                // If the label fits inside the segment's width, value and label are centred on the
                // segment's middle. Otherwise both are aligned to its right edge. The middle uses
                // integer division: for i = 25 it is from + 12, not 12.5.
                if (textSize < i * scale) {
                    textPaint.textAlign = Paint.Align.CENTER
                    if (isUp) {
                        // On the upper row, subtracting the negative top metric puts the value's
                        // top at the divider's top. The label sits one line height plus 1dp lower.
                        canvas?.drawText(i.toString(), paddingLeft + (from + i / 2) * scale, dividerRect.top - fontMetrics.top, textPaint)
                        canvas?.drawText(segmentLabels[index], paddingLeft + (from + i / 2) * scale, dividerRect.top + (fontMetrics.bottom - fontMetrics.top) + ScreenMetrics.dpToPx(context, 1f) - fontMetrics.top, textPaint)
                    } else {
                        // On the lower row, the label's bottom touches the divider's bottom. The
                        // value sits one line height plus 1dp above it.
                        canvas?.drawText(segmentLabels[index], paddingLeft + (from + i / 2) * scale, dividerRect.bottom - fontMetrics.bottom, textPaint)
                        canvas?.drawText(i.toString(), paddingLeft + (from + i / 2) * scale, dividerRect.bottom - (fontMetrics.bottom - fontMetrics.top + ScreenMetrics.dpToPx(context, 1f) + fontMetrics.bottom), textPaint)
                    }
                } else {
                    // The right edge is pulled 1dp inside the divider, except for the final
                    // segment, which has no divider.
                    val right = dividerRect.right - if (from + i < 100) ScreenMetrics.dpToPx(context, 1f) else 0
                    if (isUp) {
                        textPaint.textAlign = Paint.Align.CENTER
                        // The value is centred half the label's width left of the edge, so it
                        // lines up over the right-aligned label below it.
                        canvas?.drawText(i.toString(), right - textSize / 2, dividerRect.top - fontMetrics.top, textPaint)
                        textPaint.textAlign = Paint.Align.RIGHT
                        canvas?.drawText(segmentLabels[index], right.toFloat(), dividerRect.top + (fontMetrics.bottom - fontMetrics.top) + ScreenMetrics.dpToPx(context, 1f) - fontMetrics.top, textPaint)
                    } else {
                        textPaint.textAlign = Paint.Align.RIGHT
                        canvas?.drawText(segmentLabels[index], right.toFloat(), dividerRect.bottom - fontMetrics.bottom, textPaint)
                        textPaint.textAlign = Paint.Align.CENTER
                        canvas?.drawText(i.toString(), right - textSize / 2, dividerRect.bottom - (fontMetrics.bottom - fontMetrics.top + ScreenMetrics.dpToPx(context, 1f) + fontMetrics.bottom), textPaint)
                    }
                }
                from += i
                // The next drawn segment puts its labels on the other row.
                isUp = !isUp
            }

        }

    }


    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val width: Int
        val height: Int
        // Custom sizing applies only when a dimension is wrap_content. Otherwise the standard View
        // measuring is used.
        if (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT || layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            width = if (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                // A wrap_content width takes half the screen width.
                ScreenMetrics.getScreenWidth(context) / 2
            } else {
                View.getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
            }
            height = if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                // Counts positive entries among the first four and stops once it reaches 2. With a
                // density of 2 and no padding, the height is 86 + 46 = 132px for one segment, or
                // 218px once a lower row is added. Without four entries the height is 0.
                if (distribution != null && distribution!!.size >= 4) {
                    var lineCount = 0
                    for (i in 0 until 4) {
                        if (distribution!![i] > 0) lineCount++
                        if (lineCount > 1) break
                    }
                    // A second label row is needed once more than one segment is shown
                    ((paddingTop + paddingBottom + barTopOffset + capSize + if (lineCount > 1) barTopOffset else 0f).toInt())
                } else {
                    0
                }
            } else {
                View.getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
            }
            setMeasuredDimension(width, height)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
        // The cap and bar rectangles are placed here rather than in onDraw, so they follow the
        // latest measured width and padding.
        barWidth = measuredWidth - paddingLeft - paddingRight

        leftCapRect.left = paddingLeft.toFloat()
        leftCapRect.top = barTopOffset + paddingTop
        leftCapRect.right = paddingLeft + capSize
        leftCapRect.bottom = barTopOffset + paddingTop + capSize
        // The right cap touches the right padding edge.
        rightCapRect.left = measuredWidth - paddingRight - capSize
        rightCapRect.top = barTopOffset + paddingTop
        rightCapRect.right = measuredWidth - paddingRight.toFloat()
        rightCapRect.bottom = barTopOffset + paddingTop + capSize

        // The bar spans the same vertical range as the caps.
        barRect.top = barTopOffset + paddingTop
        barRect.bottom = barTopOffset + paddingTop + capSize
    }
}
