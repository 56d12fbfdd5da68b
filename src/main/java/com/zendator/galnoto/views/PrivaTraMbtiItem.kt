/*
 * Draws and drives a two-sided step slider: a left bar and a right bar, split by a narrow gap,
 * each divided into five steps, with a label and percentage beside each bar. The selected step is
 * an integer progress from 0 to 10, where 5 is the middle and fills nothing. Lower values fill
 * part of the left bar and light the left label, and higher values do the same on the right.
 * onLayout builds the bar rectangles, outline paths, per-step fill paths and step centres, which
 * onDraw reads together with progress, touchX and dragging. Touches map the x position to a step
 * and report it as a fraction, while setProgress sets the step without notifying.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import color.FontLoader
import com.zendator.galnoto.R
import app.util.ScreenMetrics
import kotlin.math.abs
import app.util2.toPixelFloat

class PrivaTraMbtiItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * midIndex is derived from this once, at construction, so 10 gives 5.
     */
    private var maxSteps = 10
    private var midIndex = maxSteps / 2

    private var leftLabel = ""
    private var rightLabel = ""
    /**
     * Current step, 0 to 10; starting at 5 leaves both bars unfilled.
     */
    private var progress = 5

    private var iconBottomMargin = 7.toPixelFloat()
    private var stepWidth = 0f
    private var icon: Bitmap? = null

    private var activeColor = ContextCompat.getColor(context, R.color.color_FF9968)
    private var inactiveColor = ContextCompat.getColor(context, R.color.color_f1f1f1)
    private var fillColor = ContextCompat.getColor(context, R.color.color_d6d6d6)
    private var textSize = ScreenMetrics.spToPxFloat(context, 13f)

    private var smallRadius = 10.toPixelFloat()
    private val barHeight = 20.toPixelFloat()
    private val gapWidth = 1.toPixelFloat()
    private val percentOffset = 19.toPixelFloat()
    private val labelWidth = 45.5.toPixelFloat()
    private val sidePadding = 16.toPixelFloat()

    /**
     * handleTouch writes touchX and dragging, and drawIcon reads them; onLayout rebuilds the
     * rectangles, paths and centre lists that onDraw reads.
     */
    private var touchX = 0f
    private var leftBar = RectF()
    private var rightBar = RectF()
    private var leftPath = Path()
    private var rightPath = Path()
    private var segmentPaths = ArrayList<Path>()
    private var segmentCenters = ArrayList<Float>()
    private var dragging = false

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val percentPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Radii run top-left, top-right, bottom-right, bottom-left, so the left shapes round only
     * their outer left corners and the right shapes only their outer right corners.
     */
    private val leftRadii = floatArrayOf(
        smallRadius, smallRadius, 0f, 0f, 0f, 0f, smallRadius, smallRadius
    )

    private val rightRadii = floatArrayOf(
        0f, 0f, smallRadius, smallRadius, smallRadius, smallRadius, 0f, 0f
    )

    init {
        // Attributes are read by position, so their order in R.styleable.PrivaTraMbtiItem must
        // match these indices. Only a BitmapDrawable gives an icon; otherwise none is drawn.
        attrs?.let {
            val a = context.obtainStyledAttributes(it, R.styleable.PrivaTraMbtiItem)
            icon = (a.getDrawable(0) as? BitmapDrawable)?.bitmap
            textSize = a.getDimension(2, textSize)
            activeColor = a.getColor(1, activeColor)
            inactiveColor = a.getColor(3, inactiveColor)
            a.recycle()
        }

        fillPaint.style = Paint.Style.FILL
        labelPaint.textSize = textSize
        labelPaint.isFakeBoldText = true
        percentPaint.textSize = textSize
        percentPaint.textAlign = Paint.Align.CENTER
        percentPaint.letterSpacing = 0.04f
        percentPaint.isFakeBoldText = true

        // If no font is returned, the percentage text keeps the default typeface.
        FontLoader.loadFont(context, R.font.dincond_bold)?.let {
            percentPaint.typeface = it
        }
    }

    private fun drawBarBackground(canvas: Canvas?) {
        fillPaint.color = fillColor
        canvas?.drawPath(leftPath, fillPaint)
        canvas?.drawPath(rightPath, fillPaint)
    }

    private fun drawIcon(canvas: Canvas?, paint: Paint, index: Int) {
        // Outside a drag the icon sits on the selected step's centre; while dragging it follows
        // the finger within half a step either side, and it snaps back to the centre once the
        // touch ends.
        icon?.let { bitmap ->
            val x = if (!dragging) segmentCenters[index] else touchX.coerceIn(
                segmentCenters[index] - stepWidth / 2, segmentCenters[index] + stepWidth / 2
            )
            canvas?.drawBitmap(
                bitmap,
                x - bitmap.width / 2,
                leftBar.bottom - iconBottomMargin - bitmap.height,
                paint
            )
        }
    }

    private fun drawLeftLabel(canvas: Canvas?, title: String, state: Int) {
        // Subtracting half of ascent plus descent centres the label at percentOffset / 2 above the
        // bottom padding; the percentage sits percentOffset higher, both centred in a labelWidth
        // column.
        val textY = height - paddingBottom - percentOffset / 2 - (labelPaint.descent() + labelPaint.ascent()) / 2
        labelPaint.textAlign = Paint.Align.CENTER
        labelPaint.letterSpacing = 0.08f
        // The left side is highlighted only below the middle step, so at 5 both sides are
        // inactive.
        labelPaint.color = if (state < midIndex) activeColor else inactiveColor
        canvas?.drawText(title, paddingLeft + labelWidth / 2, textY, labelPaint)
        percentPaint.color = if (state < midIndex) activeColor else inactiveColor
        // The template puts the remaining steps before 0%: state 3 gives 70%, and state 10 gives
        // an empty prefix and so 0%.
        canvas?.drawText(
            "${if (state == maxSteps) "" else (maxSteps - state).toString()}0%",
            paddingLeft + labelWidth / 2,
            textY - percentOffset,
            percentPaint
        )
    }

    private fun drawSegment(canvas: Canvas?, index: Int) {
        // The middle step has nothing to fill, and getOrNull skips any index outside the built
        // paths.
        if (index != midIndex) {
            segmentPaths.getOrNull(index)?.let {
                fillPaint.color = activeColor
                canvas?.drawPath(it, fillPaint)
            }
        }
    }

    private fun drawRightLabel(canvas: Canvas?, title: String, state: Int) {
        val textY = height - paddingBottom - percentOffset / 2 - (labelPaint.descent() + labelPaint.ascent()) / 2
        labelPaint.textAlign = Paint.Align.CENTER
        labelPaint.letterSpacing = 0.08f
        labelPaint.color = if (state > midIndex) activeColor else inactiveColor
        canvas?.drawText(title, width - paddingRight - labelWidth / 2, textY, labelPaint)
        percentPaint.color = if (state > midIndex) activeColor else inactiveColor
        // Mirror of the left side: state 7 shows 70%, and state 0 shows 0%.
        canvas?.drawText(
            "${if (state == 0) "" else state.toString()}0%",
            width - paddingRight - labelWidth / 2,
            textY - percentOffset,
            percentPaint
        )
    }

    /**
     * The left label gets 1 - progress/maxSteps; any other title, null included, gets
     * progress/maxSteps. Progress 7 gives 0.3 and 0.7.
     */
    fun getFraction(title: String? = null) =
        if (leftLabel == title) 1 - progress.toFloat() / maxSteps else progress.toFloat() / maxSteps

    private fun computeSegmentCenters(left: RectF, right: RectF, stepWidth: Float) {
        segmentCenters.clear()
        // Steps below the middle are centred in the left bar, and steps above it in the right bar,
        // counted from its inner edge; the middle step sits in the gap. With 25.1 px steps, index
        // 7 lies 37.65 px right of the right bar's left edge.
        for (i in 0..maxSteps) segmentCenters.add(
            if (i == midIndex) left.right + gapWidth / 2 else if (i < midIndex) left.left + stepWidth * i + stepWidth / 2 else right.left + stepWidth * (i - midIndex) - stepWidth / 2
        )
    }

    private fun computeSegmentPaths(left: RectF, right: RectF, stepWidth: Float) {
        segmentPaths.clear()
        val top = height - paddingBottom - barHeight
        val bottom = height - paddingBottom.toFloat()
        // Each fill runs from the selected step toward the gap: index 2 covers the left bar from
        // its third step to its inner end, and index 7 covers the right bar's first two steps.
        // Index 5 adds an empty rectangle, so the list keeps one path per index.
        for (i in 0..maxSteps) {
            segmentPaths.add(
                Path().apply {
                    if (i == midIndex) addRoundRect(RectF(), leftRadii, Path.Direction.CW)
                    else if (i < midIndex) addRoundRect(
                        RectF(left.left + stepWidth * i, top, left.right, bottom), leftRadii, Path.Direction.CW
                    )
                    else addRoundRect(
                        RectF(
                            right.left, top, right.left + stepWidth * (i - midIndex), bottom
                        ), rightRadii, Path.Direction.CW
                    )
                }
            )
        }
    }

    private fun handleTouch(event: MotionEvent) {
        // Every action other than ACTION_UP counts as dragging.
        dragging = event.action != MotionEvent.ACTION_UP
        val eventX = event.x
        // Left of the left bar gives 0, right of the right bar gives 10, and a touch in the gap
        // picks the middle.
        val index = when {
            eventX < leftBar.left -> 0
            eventX > rightBar.right -> maxSteps
            // (fraction * 10).toInt() / 2 counts the whole steps crossed in a five-step bar: 65%
            // across the left bar gives 6 / 2 = 3, and 65% across the right bar gives 3 + 1 + 5 =
            // 9.
            eventX < leftBar.right -> (((eventX - leftBar.left) / leftBar.width() * 10).toInt()) / 2 + 0
            eventX > rightBar.left -> (((eventX - rightBar.left) / rightBar.width() * 10).toInt()) / 2 + 1 + midIndex
            else -> midIndex
        }
        // touchX moves only on release or after more than 5 px of travel, which limits redraws
        // during a drag.
        if (!dragging || abs(touchX - eventX) > 5) {
            touchX = eventX
            invalidate()
        }
        // The listener fires only when the step changes, with progress / maxSteps, for example 0.7
        // for step 7.
        if (index != progress) {
            progress = index.coerceIn(0, 10)
            invalidate()
            progressListener?.invoke(progress.toFloat() / maxSteps)
        }
    }

    /**
     * A null argument keeps that side's current label.
     */
    fun setLabels(left: String?, right: String?) {
        left?.let { leftLabel = it }
        right?.let { rightLabel = it }
        invalidate()
    }

    private var progressListener: ((Float) -> Unit)? = null

    fun setOnProgressChangedListener(listener: ((Float) -> Unit)?) {
        progressListener = listener
    }

    override fun onDraw(canvas: Canvas) {
        drawBarBackground(canvas)
        drawLeftLabel(canvas, leftLabel, progress)
        drawRightLabel(canvas, rightLabel, progress)
        drawSegment(canvas, progress)
        drawIcon(canvas, fillPaint, progress)
        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Each side reserves its padding, a label column and a side gap before its bar. A 375 px
        // view with no padding, with those sizes at 45.5, 16 and 1 px, gives bars 125.5 px wide
        // and steps of 25.1 px.
        val leftPadding = paddingLeft + labelWidth + sidePadding
        val rightPadding = paddingRight + labelWidth + sidePadding
        val barWidth = (width - leftPadding - rightPadding - gapWidth) / 2
        stepWidth = barWidth / (maxSteps / 2)

        leftBar.left = leftPadding
        leftBar.top = height - paddingBottom - barHeight
        leftBar.right = leftPadding + barWidth
        leftBar.bottom = height - paddingBottom.toFloat()

        rightBar.left = leftBar.right + gapWidth
        rightBar.top = height - paddingBottom - barHeight
        rightBar.right = width - rightPadding
        rightBar.bottom = height - paddingBottom.toFloat()

        leftPath.reset()
        leftPath.addRoundRect(leftBar, leftRadii, Path.Direction.CW)
        rightPath.reset()
        rightPath.addRoundRect(rightBar, rightRadii, Path.Direction.CW)

        computeSegmentCenters(leftBar, rightBar, stepWidth)
        computeSegmentPaths(leftBar, rightBar, stepWidth)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            handleTouch(event)
        }
        // Returning true for every event, null included, keeps the later move and up events of a
        // gesture coming to this view.
        return true
    }

    /**
     * Truncates the fraction to a step without calling the progress listener: 0.35 gives step 3,
     * and null leaves the step unchanged.
     */
    fun setProgress(progress: Float?) {
        progress?.let {
            this.progress = (it * 10).toInt().coerceIn(0, 10)
            invalidate()
        }
    }
}
