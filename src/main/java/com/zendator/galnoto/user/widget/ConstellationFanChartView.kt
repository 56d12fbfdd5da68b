/*
 * Draws a pie chart of one percentage beside a name and sizes itself in its own onMeasure. setData
 * stores the percent and name and asks for a new measure and draw. onMeasure picks a disc size
 * from the measure modes and the percent case (no data, exactly 100, or anything else) and stores
 * it in radius, diameter, chartBounds and frameBounds; onDraw reads these without recomputing
 * them. With no percent nothing is drawn; at 100 a single caption sits under the disc; otherwise
 * the name and percent sit at the disc's upper left and a second label at its lower right, each
 * marked by a small dot. onDraw therefore depends on onMeasure having run after the last setData
 * call.
 */
package com.zendator.galnoto.user.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import app.util.ScreenMetrics
import app.util2.toPixelFloat as toPx
import kotlin.math.max

/**
 * 星座进度扇形图
 */
class ConstellationFanChartView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    /**
     * All text goes through this one paint, and onDraw reassigns its color before each group of
     * text, so any new text drawing must set the color itself.
     */
    private val textPaint: Paint = Paint().apply {
        textSize = ScreenMetrics.spToPxFloat(context, 13f)
        typeface = Typeface.DEFAULT_BOLD
        isAntiAlias = true
        textAlign = Paint.Align.CENTER
    }
    /**
     * Colors the base disc, which shows through the gap left by the progress wedge, and the dot
     * beside the name.
     */
    private val fillPaint: Paint = Paint().apply {
        color = Color.parseColor("#7B7AF9")
        style = Paint.Style.FILL
        isAntiAlias = true
    }
    /**
     * Colors the wedge and the dot beside the second label; the same color resource is reused for
     * the second label's text in onDraw.
     */
    private val progressPaint: Paint = Paint().apply {
        color = androidx.core.content.ContextCompat.getColor(context!!, 2131100603)
        style = Paint.Style.FILL
        isAntiAlias = true
    }
    /**
     * Offset used in the legend layouts' vertical placement; in edit mode the same fixed factor of
     * 3 as dpToPx is applied.
     */
    private val gapSize = if (!isInEditMode) 5.toPx() else 5f * 3
    /**
     * Colors the small hub drawn over the chart's center.
     */
    private val innerPaint: Paint = Paint().apply {
        color = androidx.core.content.ContextCompat.getColor(context!!, 2131100295)
        style = Paint.Style.FILL
        isAntiAlias = true
    }
    /**
     * Null until setData is called; while it is null, onDraw draws nothing and onMeasure reserves
     * only the disc.
     */
    private var percent: Int? = null
    private var constellationName: String? = null
    /**
     * Set by onMeasure. onDraw uses radius / 2 for the base disc and radius / 6 for the hub, while
     * diameter (radius + 10dp) is the side of chartBounds in most layouts. The wedge drawn into
     * chartBounds therefore reaches 5dp past the base disc: with radius 95dp, the disc has radius
     * 47.5dp and the wedge 52.5dp.
     */
    private var radius = 0f
    private var diameter = 0f
    /**
     * Second legend caption, drawn at the chart's lower right; onMeasure reserves its width along
     * with the name's.
     */
    private val defaultLabel = "其他"

    /**
     * chartBounds is the oval the wedge fills and anchors both dots; frameBounds holds the chart
     * and its captions and positions the name and the second label. Only onMeasure writes them.
     */
    private val chartBounds = RectF()
    private val frameBounds = RectF()
    /**
     * Outside edit mode this goes through toPx; in the layout editor preview a fixed factor of 3
     * is used instead.
     */
    private fun dpToPx(dp: Int): Float {
        return if (!isInEditMode) dp.toPx() else dp * 3f
    }

    /**
     * Sizes and bounds chosen in onMeasure depend on percent and the name, so a new layout is
     * requested.
     */
    fun setData(percent: Int, constellation: String) {
        this.percent = percent
        this.constellationName = constellation
        requestLayout()
        invalidate()
    }

    /**
     * Nothing is drawn until a layout pass has produced non-empty chartBounds after percent was
     * set.
     */
    override fun onDraw(canvas: Canvas) {
        val per = percent
        if (chartBounds.width() <= 0 || chartBounds.height() <= 0 || per == null) {
            super.onDraw(canvas)
            return
        }
        canvas.drawCircle(chartBounds.centerX(), chartBounds.centerY(), radius / 2f, fillPaint)
        // The wedge covers the share not in percent and leaves a gap of percent × 3.6 degrees
        // centred on 225 degrees, the upper left, where the name sits. For 25: sweepAngle is 90
        // and startAngle is (45 + 225) % 360 = 270, so the wedge runs clockwise 270 degrees from
        // the top to the left edge and exposes the base disc between 180 and 270. At 100 or more
        // no wedge is drawn.
        if (per < 100) {
            val sweepAngle = per / 100.0f * 360
            val startAngle = ((sweepAngle / 2) + 225) % 360
            canvas.drawArc(chartBounds, startAngle, 360 - sweepAngle, true, progressPaint)
        }
        // Drawn after the wedge so that it covers the wedge's point at the center.
        canvas.drawCircle(chartBounds.centerX(), chartBounds.centerY(), radius / 2f / 3, innerPaint)
        if (per != 100) {
            // A 5dp dot, inset 5dp from chartBounds' top-left corner, marks the name in the disc
            // color.
            canvas.drawOval(chartBounds.left + dpToPx(5), chartBounds.top + dpToPx(5), chartBounds.left + dpToPx(5) + dpToPx(5), chartBounds.top + dpToPx(5) + dpToPx(5), fillPaint)
            textPaint.color = Color.parseColor("#7B7AF9")
            // With centred alignment, drawing at half the text width from frameBounds.left puts
            // the name's left edge on frameBounds.left; the baseline sits one line height below
            // the frame's top.
            var x = frameBounds.left + textPaint.measureText(constellationName ?: "") / 2
            var y = frameBounds.top + (textPaint.fontMetrics.bottom - textPaint.fontMetrics.top)
            canvas.drawText(constellationName ?: "", x, y, textPaint)
            val upW = textPaint.measureText(constellationName ?: "")
            val unW = textPaint.measureText("${per}%")
            val unWH = textPaint.fontMetrics.bottom - textPaint.fontMetrics.top
            // The (upW - unW) / 2 offset right-aligns the percent with the name on the next line.
            // A name width of 60 and a percent width of 30 give x = left + 30, so the percent is
            // centred at left + 45 and ends at left + 60, like the name.
            canvas.drawText("${per}%", x + (upW - unW) / 2, y + unWH, textPaint)
            // A 5dp dot in the progress color, tucked into chartBounds' bottom-right corner, marks
            // the second label.
            canvas.drawOval(chartBounds.right - dpToPx(5), chartBounds.bottom - dpToPx(5), chartBounds.right, chartBounds.bottom, progressPaint)
            textPaint.color = androidx.core.content.ContextCompat.getColor(context!!, 2131100603)
            // The second label starts 5dp right of the chart, with its descent resting on
            // frameBounds.bottom.
            x = chartBounds.right + dpToPx(5) + textPaint.measureText(defaultLabel) / 2
            y = frameBounds.bottom - textPaint.fontMetrics.bottom
            canvas.drawText(defaultLabel, x, y, textPaint)
        } else {
            textPaint.color = Color.parseColor("#7B7AF9")
            // At exactly 100 the name and percent form one caption, centred under the disc with
            // its descent on the bottom padding.
            val y = height - paddingBottom - textPaint.fontMetrics.bottom
            canvas.drawText((constellationName ?: "") + per + "%", chartBounds.centerX(), y, textPaint)
        }
        super.onDraw(canvas)
    }

    /**
     * Branches three ways on the measure modes: wrap in both directions, fixed height with wrapped
     * width, and every other case, which includes an exact width with any height. Each branch then
     * splits on percent, sets radius, diameter and both bounds, and passes an EXACTLY spec for
     * each dimension it computed.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        // 宽高均自适应
        if ((heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED)
                && (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED)) {
            // Wrapping both ways uses the full size: radius 95dp and diameter 105dp, so with no
            // padding and no data the view is 105dp square.
            radius = dpToPx(95)
            diameter = radius + dpToPx(10)
            var measureWidth = paddingStart + diameter + paddingEnd
            var measureHeight = diameter + paddingTop + paddingBottom
            when (percent) {
                null -> {
                    chartBounds.set(paddingStart.toFloat(), paddingTop.toFloat(), measureWidth - paddingEnd, paddingTop + diameter)
                }
                100 -> {
                    val unH = textPaint.fontMetrics.bottom - textPaint.fontMetrics.top
                    // Room for the caption under the disc at 100: a 3dp gap plus one text line.
                    measureHeight += dpToPx(3) + unH
                    chartBounds.set(paddingStart.toFloat(), paddingTop.toFloat(), measureWidth - paddingEnd, paddingTop + diameter)
                }
                else -> {
                    val unH = textPaint.fontMetrics.bottom - textPaint.fontMetrics.top
                    // Height becomes diameter - 5dp plus one line. Width gains 5dp plus the widest
                    // caption on each side, so the chart starts at paddingStart + maxWidth.
                    measureHeight -= dpToPx(5)
                    measureHeight = measureHeight + unH / 2 + unH / 2
                    val w1 = textPaint.measureText(constellationName ?: "")
                    val w2 = textPaint.measureText(defaultLabel)
                    val maxWidth = max(w1, w2)
                    measureWidth += dpToPx(5) + maxWidth + maxWidth
                    // The chart's top is pushed down by half a text line plus 5dp, less half of
                    // gapSize.
                    chartBounds.set(paddingStart + maxWidth, paddingTop - gapSize / 2 + unH / 2 + dpToPx(5), paddingStart + maxWidth + diameter, paddingTop - gapSize / 2 + unH / 2 + dpToPx(5) + diameter)
                }
            }
            // In this mode the name is drawn from the left padding, level with the chart's top: in
            // the space reserved left of the chart when a legend is shown.
            frameBounds.set(paddingStart.toFloat(), chartBounds.top, chartBounds.right, chartBounds.bottom)

            super.onMeasure(MeasureSpec.makeMeasureSpec(measureWidth.toInt(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(measureHeight.toInt(), MeasureSpec.EXACTLY))
        } else if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
            // 高度固定，宽度自适应
            val measureHeight = MeasureSpec.getSize(heightMeasureSpec).toFloat()
            val measureWidth: Float
            when (percent) {
                null -> {
                    diameter = if (measureHeight - paddingTop - paddingBottom > dpToPx(95) + dpToPx(10)) dpToPx(95) + dpToPx(10) else max(measureHeight - paddingTop - paddingBottom, 0f)
                    radius = max(diameter - dpToPx(10), 0f)
                    measureWidth = diameter + paddingStart + paddingEnd
                    frameBounds.set(paddingStart.toFloat(), paddingTop + (measureHeight - paddingTop - paddingBottom - diameter) / 2, measureWidth - paddingEnd, measureHeight - paddingBottom - (measureHeight - paddingTop - paddingBottom - diameter) / 2)
                    chartBounds.set(paddingStart.toFloat(), frameBounds.top, measureWidth - paddingEnd, frameBounds.bottom)
                }
                100 -> {
                    val unH = textPaint.fontMetrics.bottom - textPaint.fontMetrics.top
                    // The caption's 3dp gap and line height come out of the room first, and the
                    // frame centres the disc and caption together.
                    diameter = if (measureHeight - paddingTop - paddingBottom - dpToPx(3) - unH > dpToPx(95) + dpToPx(10)) dpToPx(95) + dpToPx(10) else max(measureHeight - paddingTop - paddingBottom - dpToPx(3) - unH, 0f)
                    radius = max(diameter - dpToPx(10), 0f)
                    measureWidth = diameter + paddingStart + paddingEnd
                    frameBounds.set(paddingStart.toFloat(), paddingTop + (measureHeight - paddingTop - paddingBottom - (diameter + dpToPx(3) + unH)) / 2, measureWidth - paddingEnd, measureHeight - paddingBottom - (measureHeight - paddingTop - paddingBottom - (diameter + dpToPx(3) + unH)) / 2)
                    chartBounds.set(paddingStart.toFloat(), frameBounds.top, measureWidth - paddingEnd, diameter + frameBounds.top)
                }
                else -> {
                    val unH = textPaint.fontMetrics.bottom - textPaint.fontMetrics.top
                    // Here the cap applies to radius: the room minus one line and 5dp, capped at
                    // 95dp. diameter adds 10dp only when radius is positive, so in a view too
                    // short for text chartBounds has zero width and onDraw skips drawing.
                    if (measureHeight - paddingTop - paddingBottom - unH / 2 - dpToPx(5) - unH / 2 > dpToPx(95)) {
                        radius = dpToPx(95)
                    } else {
                        radius = max(measureHeight - paddingTop - paddingBottom - unH / 2 - dpToPx(5) - unH / 2, 0f)
                    }
                    diameter = if (radius > 0) radius + dpToPx(10) else 0f
                    val maxWidth = textPaint.measureText(constellationName ?: "").toInt()
                    // Width places the name, the chart, a 5dp gap and the second label side by
                    // side, with each text width truncated to whole pixels.
                    measureWidth = paddingStart + paddingEnd + maxWidth + diameter + dpToPx(5) + textPaint.measureText(defaultLabel).toInt()
                    frameBounds.set(paddingStart.toFloat(), paddingTop + (measureHeight - paddingTop - paddingBottom - (radius + unH / 2 + dpToPx(5) + unH / 2)) / 2, measureWidth - paddingEnd, measureHeight - paddingBottom - (measureHeight - paddingTop - paddingBottom - (radius + unH / 2 + dpToPx(5) + unH / 2)) / 2)
                    // The chart starts right after the name's width, half a line below the frame's
                    // top.
                    chartBounds.set(frameBounds.left + (constellationName?.let { textPaint.measureText(it).toInt() }
                            ?: 0), frameBounds.top + unH / 2, frameBounds.left + (constellationName?.let { textPaint.measureText(it).toInt() }
                            ?: 0) + diameter, frameBounds.top + unH / 2 + radius + dpToPx(5))
                }
            }
            // The given height is kept; only the computed width is forced.
            super.onMeasure(MeasureSpec.makeMeasureSpec(measureWidth.toInt(), MeasureSpec.EXACTLY), heightMeasureSpec)
        } else {
            // 宽度固定
            val measureWidth = MeasureSpec.getSize(widthMeasureSpec).toFloat()
            val measureHeight: Float
            when (percent) {
                null -> {
                    // The given width fixes the disc the same way, capped at 105dp, and the frame
                    // centres it horizontally.
                    diameter = if (measureWidth - paddingStart - paddingEnd > dpToPx(95) + dpToPx(10)) dpToPx(95) + dpToPx(10) else max(measureWidth - paddingStart - paddingEnd, 0f)
                    radius = max(diameter - dpToPx(10), 0f)
                    measureHeight = diameter + paddingTop + paddingBottom
                    frameBounds.set(paddingStart + ((measureWidth - paddingStart - paddingEnd - diameter) / 2), paddingTop.toFloat(), paddingStart + ((measureWidth - paddingStart - paddingEnd - diameter) / 2) + diameter, paddingTop + diameter)
                    chartBounds.set(frameBounds.left, frameBounds.top, frameBounds.right, frameBounds.bottom)
                }
                100 -> {
                    val unH = textPaint.fontMetrics.bottom - textPaint.fontMetrics.top
                    diameter = if (measureWidth - paddingStart - paddingEnd > dpToPx(95) + dpToPx(10)) dpToPx(95) + dpToPx(10) else max(measureWidth - paddingStart - paddingEnd, 0f)
                    radius = max(diameter - dpToPx(10), 0f)
                    // Below the disc, a 3dp gap plus one line is added for the caption.
                    measureHeight = diameter + paddingTop + paddingBottom + dpToPx(3) + unH
                    frameBounds.set(paddingStart + ((measureWidth - paddingStart - paddingEnd - diameter) / 2), paddingTop.toFloat(), paddingStart + ((measureWidth - paddingStart - paddingEnd - diameter) / 2) + diameter, measureHeight - paddingBottom)
                    chartBounds.set(frameBounds.left, frameBounds.top, frameBounds.left + diameter, frameBounds.top + diameter)
                }
                else -> {
                    val unH = textPaint.fontMetrics.bottom - textPaint.fontMetrics.top
                    val w1 = textPaint.measureText(constellationName ?: "")
                    val w2 = textPaint.measureText(defaultLabel)
                    val maxWidth = max(w1, w2)
                    // Room for the widest caption is taken from both sides before the disc is
                    // sized. A 300dp width with a 60dp widest caption and no padding leaves 180dp,
                    // so the 105dp cap applies.
                    diameter = if (measureWidth - paddingStart - paddingEnd - maxWidth - maxWidth > 95.toPx() + 10.toPx()) 95.toPx() + 10.toPx() else max(0f, measureWidth - paddingStart - paddingEnd - maxWidth - maxWidth)
                    radius = max(diameter - dpToPx(10), 0f)
                    // Height stacks half a line, the radius, 5dp and another half line, less
                    // gapSize in total.
                    measureHeight = paddingTop + paddingBottom + unH / 2 - gapSize / 2 + radius + dpToPx(5) + unH / 2 - gapSize / 2
                    // The frame spans the disc plus both caption columns and is centred
                    // horizontally.
                    frameBounds.set(paddingStart + ((measureWidth - paddingStart - paddingEnd - (diameter + maxWidth + maxWidth)) / 2), paddingTop.toFloat(), measureWidth - paddingEnd - ((measureWidth - paddingStart - paddingEnd - (diameter + maxWidth + maxWidth)) / 2), measureHeight - paddingBottom)
                    chartBounds.set(frameBounds.left + maxWidth, paddingTop + unH / 2 - gapSize / 2 - dpToPx(5), frameBounds.left + maxWidth + diameter, paddingTop + unH / 2 - gapSize / 2 - dpToPx(5) + diameter)
                }
            }
            // The given width is kept; the computed height is forced exact.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(measureHeight.toInt(), MeasureSpec.EXACTLY))
        }
    }
}
