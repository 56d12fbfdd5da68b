/*
 * Draws a horizontal slider with two thumbs that selects an integer sub-range curMin..curMax
 * inside minValue..maxValue. The constructor reads styled attributes and sets a starting range.
 * The thumbs are kept as pixel x centers (leftThumbX, rightThumbX), which the value/pixel
 * converters derive from the current values and the view width. onSizeChanged and setRange
 * recompute those centers, onDraw paints from them, and onTouchEvent moves them with the finger
 * and writes the values back. With useSpacing each thumb gets its own track, offset by one thumb
 * width, and a minimum gap is kept; without it a thumb dragged past the other swaps roles with it.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.zendator.galnoto.R
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import app.util2.DensityUtils
import app.util2.dimenForView

/**
 * Appearance is configured only through the rsb_* styled attributes read in the three-argument
 * constructor; at runtime only the range, its limits, the spacing, thumbColor and the listener can
 * be changed.
 */
class RangeSeekBar : View {
    companion object {
        const val DEFAULT_PADDING = 8
    }

    /**
     * The minimum value of the selectable range.
     */
    private var minValue = 0

    /**
     * The maximum value of the selectable range.
     */
    private var maxValue = 100

    /**
     * The color used to draw the background bar.
     */
    private var activeColor = 0

    // the height of the bar
    private var barHeight = 0f
    //thumbs Drawable
    private var thumbResId = 0
    private var thumbBitmap: Bitmap? = null
    /**
     * The color used to draw the thumbs.
     */
    /**
     * Sets the color used to draw the thumbs.
     *
     * @param thumbColor the new color used to draw the thumbs.
     */
    var thumbColor: Int = 0
        set(value) {
            field = value
            // The selected segment and both circular thumbs are drawn with thumbPaint, so this
            // changes both; the text paint keeps the color it was given at construction.
            thumbPaint.color = value
        }

    // the height of the thumb
    private var thumbHeight = 0f

    // the width of the thumb
    private var thumbWidth = 0f

    // the rect of the active bar
    private val barRect = RectF()

    /**
     * The current minimum value.
     */
    var curMin = 0
        private set

    /**
     * The current maximum value.
     */
    var curMax = 0
        private set

    /**
     * Pixel x centers of the two thumbs. They are set from values by
     * leftThumbPosition/rightThumbPosition, or directly from the finger x while dragging, so they
     * need not sit exactly on a value step.
     */
    private var leftThumbX = 0f
    private var rightThumbX = 0f

    // the paint of the active bar
    private val activePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    // the paint of the thumbs
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Space kept below the thumb, and the minimum space above it, used by onMeasure and by the
     * centerY calculation.
     */
    private var thumbPadding = 0f

    /**
     * The minimum gap in pixels between the minimum thumb and the maximum thumb.
     */
    private var rangeSpacingPx = 0f

    // indicating which thumb is selected
    private var activeThumb = 0

    /**
     * Vertical center of the bar and thumbs, derived in onSizeChanged from the bottom of the view.
     */
    private var centerY = 0f

    /**
     * Text options; textPaint is created only when showText is true, which is why onDraw can use
     * it with !! inside the showText branch.
     */
    private var showText = false
    private var textSuffix : String? = null
    private var textMargin = 0f
    private var textPaint: Paint? = null

    /**
     * Chooses between the two coordinate models described by leftThumbPosition/rightThumbPosition
     * and the matching branches in onTouchEvent.
     */
    private var useSpacing = false
    //textAlignMode 0->center 1-->right
    private var textAlignMode = 0

    /**
     * Minimum gap expressed in value units; onSizeChanged converts it to rangeSpacingPx with
     * valueToWidth.
     */
    private var minSpacing = 0

    /**
     * Convenience constructor
     *
     * @param context current context
     */
    constructor(context : Context) : this(context, null)

    /**
     * Convenience constructor
     *
     * @param context current context
     * @param attrs   attribute set
     */
    constructor(context : Context, attrs : AttributeSet?) : this(context, attrs, 0)

    /**
     * Default constructor initializing the view
     *
     * @param context     current context
     * @param attrs       attribute set
     * @param defStyleRes default style resource
     */
    constructor(context : Context, attrs : AttributeSet?, defStyleRes : Int) : super(
        context, attrs, defStyleRes
    ) {

        // Fallback colors that the styled attributes below override when present.
        activeColor = ContextCompat.getColor(context, R.color.forbid_black_80)
        thumbColor = ContextCompat.getColor(context, R.color.white)
        // These take the 0 and 100 defaults before the attributes are read. They are set again
        // from the configured limits before setRange(20,30) below.
        curMin = minValue
        curMax = maxValue

        val defaultTextSize = dimenForView(14, this)
        textMargin = dimenForView(4, this)
        var textSize = defaultTextSize
        var textBold = false
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar)
        if (typedArray != null) {
            minValue = typedArray.getInt(R.styleable.RangeSeekBar_rsb_range_min, 0)
            maxValue = typedArray.getInt(R.styleable.RangeSeekBar_rsb_range_max, 100)
            minSpacing = typedArray.getInt(R.styleable.RangeSeekBar_rsb_range_min_spacing, 0)
            activeColor = typedArray.getColor(R.styleable.RangeSeekBar_rsb_active_color, activeColor)
            barHeight = typedArray.getDimension(
                R.styleable.RangeSeekBar_rsb_bar_height,
                dimenForView(1, this))
            thumbColor = typedArray.getColor(R.styleable.RangeSeekBar_rsb_thumb_color, thumbColor)
            thumbWidth = typedArray.getDimension(
                R.styleable.RangeSeekBar_rsb_thumb_diameter,
                dimenForView(13, this))
            thumbHeight = thumbWidth
            thumbPadding = typedArray.getDimension(R.styleable.RangeSeekBar_rsb_thumb_padding,0f)
            thumbResId = typedArray.getResourceId(R.styleable.RangeSeekBar_rsb_thumb_drawable,0)

            showText = typedArray.getBoolean(R.styleable.RangeSeekBar_rsb_show_text, false)
            textSuffix = typedArray.getString(R.styleable.RangeSeekBar_rsb_text_suffix)
            textMargin = typedArray.getDimension(
                R.styleable.RangeSeekBar_rsb_text_margin,
                dimenForView(4, this))
            textSize = typedArray.getDimension(R.styleable.RangeSeekBar_rsb_text_size, defaultTextSize)
            textBold = typedArray.getBoolean(R.styleable.RangeSeekBar_rsb_text_bold, false)

            useSpacing = typedArray.getBoolean(R.styleable.RangeSeekBar_rsb_use_range_spacing, false)
            textAlignMode = typedArray.getInt(R.styleable.RangeSeekBar_rsb_text_align_mode, 0)

            typedArray.recycle()
        }

        // The range size (maxValue - minValue) is a divisor in every value/pixel conversion, so an
        // empty or inverted range is rejected here.
        if (minValue >= maxValue) {
            throw IllegalArgumentException("minRange must smaller than maxRange")
        }

        // init thumb
        if (thumbResId != 0) {
            // A thumb drawable replaces the circle and its pixel size replaces the configured
            // diameter; if decoding returns null, the diameter and the circle drawing stay in use.
            thumbBitmap = BitmapFactory.decodeResource(context.resources, thumbResId )
            if (thumbBitmap != null) {
                thumbHeight = thumbBitmap!!.height.toFloat()
                thumbWidth = thumbBitmap!!.width.toFloat()
            }
        }

        activePaint.color = activeColor
        thumbPaint.color = thumbColor
        //init text
        if (showText) {
            textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            textPaint!!.color = thumbColor
            // Dividing by scaledDensity/density removes the user's font-scale factor from the
            // resolved size, leaving a size that depends on density alone.
            textPaint!!.textSize = textSize/(context.resources.displayMetrics.scaledDensity/context.resources.displayMetrics.density)
            if (textBold) textPaint!!.typeface = Typeface.DEFAULT_BOLD
        }

        curMin = minValue
        curMax = maxValue
        // Starts with 20..30 selected. setRange ignores values outside the configured limits, in
        // which case the full range set just above stays selected.
        setRange(20,30)
    }


    /**
     * Converts a value count to pixels over the full padded width, without subtracting the thumb
     * size. Example: range 0..100, inner width 400 px, value 10 gives 40 px.
     */
    private fun valueToWidth(value : Int): Float {
        return (value * 1f / (maxValue - minValue))*(width - paddingLeft - paddingRight)

    }

    /**
     * In spacing mode the right thumb's track starts 1.5 thumb widths in and spans the inner width
     * minus two thumb widths. Example: range 0..100, width 400, no padding, thumb 20: value 0
     * gives 30 and value 100 gives 390.
     */
    private fun rightThumbPosition(value: Int): Float {
        if (useSpacing) {
            return (value - minValue) * 1f / (maxValue - minValue) * (width - paddingLeft - paddingRight - 2 * thumbWidth) + 1.5f * thumbWidth + paddingLeft
        }
        return valueToPosition(value)

    }

    /**
     * In spacing mode the left track runs from half a thumb width to a thumb and a half short of
     * the right edge, so equal values put the two centers exactly one thumb width apart. Example:
     * width 400, no padding, thumb 20: value 0 gives 10 and value 100 gives 370.
     */
    private fun leftThumbPosition(value: Int): Float {
        if (useSpacing) {
            return (value - minValue) * 1f / (maxValue - minValue) * (width - paddingLeft - paddingRight - 2 * thumbWidth) + thumbWidth / 2 + paddingLeft
        }
        return valueToPosition(value)

    }


    // convert the position to the corresponding value
    private fun pxToRightValue(px : Float): Int {
        // Inverse of rightThumbPosition, rounded to the nearest integer and clamped to
        // minValue..maxValue. Example: width 400, thumb 20, range 0..100: px 210 gives (210 - 30)
        // / 360 * 100 = 50.
        if (useSpacing) {
            val value: Int = Math.round(
                (px - paddingLeft - thumbWidth * 1.5f) / (width - paddingLeft - paddingRight - 2 * thumbWidth) * (maxValue - minValue) + minValue
            )
            return if (value < minValue) {
                minValue
            } else if (value > maxValue) {
                maxValue
            } else value
        }

        return pxToValue(px)

    }

    private fun pxToLeftValue(px : Float): Int {
        // Inverse of leftThumbPosition: it subtracts half a thumb instead of 1.5, then rounds and
        // clamps the same way.
        if (useSpacing) {
            val value: Int = Math.round(
                (px - paddingLeft - thumbWidth / 2) / (width - paddingLeft - paddingRight - 2 * thumbWidth) * (maxValue - minValue) + minValue
            )
            return if (value < minValue) {
                minValue
            } else if (value > maxValue) {
                maxValue
            } else value
        }

        return pxToValue(px)

    }

    // convert the position to the corresponding value
    private fun pxToValue(px: Float): Int {
        // Shared inverse for both thumbs when spacing is off. Example: width 400, thumb 20, range
        // 0..100: px 200 gives (200 - 10) / 380 * 100 = 50; a finger beyond either end is clamped
        // to a limit.
        val value : Int = Math.round(
            (px - paddingLeft - thumbWidth / 2) / (width - paddingLeft - paddingRight - thumbWidth) * (maxValue - minValue) + minValue
        )
        return if (value < minValue) {
            minValue
        } else if (value > maxValue) {
            maxValue
        } else value
    }
    private fun valueToPosition(value: Int): Float {
        // Maps a value onto a track that is inset by half a thumb at each end, so a thumb at
        // either limit stays fully inside the padding.
        return (value - minValue) * 1f / (maxValue - minValue) * (width - paddingLeft - paddingRight - thumbWidth ) + thumbWidth / 2 + paddingLeft
    }

    /**
     * Takes the view explicitly because it is called from a posted lambda in setRangeMinSpacing.
     */
    private fun applyMinSpacing(rangeSeekBar: RangeSeekBar, value: Int) {
        rangeSeekBar.rangeSpacingPx = rangeSeekBar.valueToWidth(value)
    }

    /**
     * Sets a new range.
     *
     * @param newMin the new minimum value.
     * @param newMax the new maximum value.
     */
    fun setRange(newMin: Int, newMax: Int) {
        // Accepted only when minValue <= newMin <= newMax <= maxValue; any other pair is silently
        // ignored and no listener is called.
        if (newMin in minValue..newMax && newMax <= maxValue) {
            curMin = newMin
            curMax = newMax
            if (width > 0) {
                leftThumbX = leftThumbPosition(curMin)
                rightThumbX = rightThumbPosition(curMax)
                invalidate()
            } else {
                // Before layout the width is 0 and every position would collapse, so the update is
                // queued on the view's message queue; onSizeChanged also recomputes positions from
                // curMin/curMax.
                post {
                    leftThumbX = leftThumbPosition(curMin)
                    rightThumbX = rightThumbPosition(curMax)
                    invalidate()
                }
            }
        }
    }

    /**
     * Sets the range limits.
     *
     * @param min the new range minimum.
     * @param max the new range maximum.
     */
    fun setRangeLimits(min: Int, max: Int) {
        // Stores the limits, keeps curMin/curMax inside them and, once a width is known,
        // recomputes the spacing and thumb positions before redrawing.
        minValue = min
        maxValue = max
        // Example: limits changed to 0..50 with curMin 60 and curMax 80: curMin becomes 50 and
        // curMax becomes 50, since curMax is also kept at or above curMin.
        curMin = curMin.coerceAtLeast(minValue).coerceAtMost(maxValue)
        curMax = curMax.coerceAtMost(maxValue).coerceAtLeast(curMin)
        if (width > 0) {
            // Reuses the size-change logic to recompute centerY, the bar rect, the spacing and
            // both thumb positions for the new limits without a real size change.
            onSizeChanged(width, height, width, height)
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // draw bar
        canvas.drawRoundRect(barRect, barHeight / 2f, barHeight / 2f, activePaint)
        // The full bar uses activePaint, and the stretch between the two thumb centers is drawn
        // over it in the thumb color to mark the selection.
        canvas.drawRect(leftThumbX, centerY - barHeight / 2f, rightThumbX, centerY + barHeight / 2f, thumbPaint)
        // draw thumb
        if(thumbBitmap != null){
            // The bitmap is centered horizontally on each thumb x and vertically on centerY.
            canvas.drawBitmap(thumbBitmap!!,leftThumbX-thumbWidth/2f,centerY-thumbBitmap!!.height/2,null)
            canvas.drawBitmap(thumbBitmap!!,rightThumbX-thumbWidth/2f,centerY-thumbBitmap!!.height/2,null)
        }else{
            canvas.drawCircle(leftThumbX,  centerY,  thumbHeight/2f, thumbPaint)
            canvas.drawCircle(rightThumbX,  centerY,  thumbHeight/2f, thumbPaint)
        }
        if(showText){
            val curMinText = curMin.toString() + (textSuffix?:"")
            val curMaxText = curMax.toString() + (textSuffix?:"")
            val p = textPaint!!

            // Align mode 1 places the min label so it ends at the left thumb's right edge; any
            // other mode centers it. halfWidth is the offset subtracted from the thumb x.
            val halfWidth = when {
                textAlignMode == 1 -> {
                    (p.measureText(curMinText) - thumbWidth / 2)
                }
                else -> {
                    p.measureText(curMinText) / 2f
                }
            }
            // The label x is kept inside the view. Example: label 30 px wide, centered mode, thumb
            // at x 10: 10 - 15 < 0, so x is 0. A label crossing the right edge is placed flush
            // right.
            val textLX = when {
                leftThumbX - halfWidth < 0f -> {
                    0f
                }
                leftThumbX + halfWidth > width -> {
                    width - p.measureText(curMinText)
                }
                else -> {
                    leftThumbX - halfWidth
                }
            }
            // In align mode 1 the max label starts at the right thumb's left edge; otherwise it is
            // centered on the thumb.
            val halfWidthR = when {
                textAlignMode == 1 -> {
                    thumbWidth / 2f
                }
                else -> {
                    p.measureText(curMaxText) / 2f
                }
            }
            val textRX = when {
                rightThumbX - halfWidthR < 0f -> {
                    0f
                }
                rightThumbX + halfWidthR > width -> {
                    width - p.measureText(curMaxText)
                }
                else -> {
                    rightThumbX - halfWidthR
                }
            }
            //draw  text
            canvas.drawText(curMinText, textLX, centerY - thumbHeight / 2f - textMargin, p)
            canvas.drawText(curMaxText, textRX, centerY - thumbHeight / 2f - textMargin, p)

        }
    }

    override fun onMeasure(widthMeasureSpec : Int, heightMeasureSpec : Int) {
        // An exact height is taken as given. Otherwise the height is the thumb plus thumbPadding
        // below it plus, above it, the larger of thumbPadding and the text height plus textMargin.
        // The width is always the spec size.
        if (MeasureSpec.getMode(heightMeasureSpec) === MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            val textHeight = if (textPaint != null) {
                val metrics = textPaint!!.fontMetrics
                metrics.bottom - metrics.top
            } else {
                0f
            }
            if (textHeight > 0) {
                // Example: thumb 13, padding 4, text height 19, margin 4: 13 + 4 + max(4, 23) = 40
                // px.
                val h = thumbHeight + thumbPadding + Math.max(thumbPadding, textHeight + textMargin)
                setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), h.toInt())
            } else {
                setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (thumbHeight + thumbPadding * 2).toInt())
            }

        }
    }

    override fun onSizeChanged(w : Int, h : Int, oldw : Int, oldh : Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The thumbs sit at the bottom: for example height 40, thumbPadding 4, thumb 13 gives
        // centerY 40 - 4 - 6.5 - 1 = 28.5, leaving the space above for the labels.
        centerY = height - thumbPadding - thumbHeight / 2 - 1
        // Indexed assignment on RectF sets left, top, right and bottom; the bar spans the padded
        // width, with paddingTop added to its top and paddingBottom taken from its bottom.
        barRect[paddingLeft.toFloat(), centerY - barHeight / 2f+paddingTop, (width - paddingRight).toFloat()] =
            centerY + barHeight / 2f-paddingBottom
        // A zero minSpacing keeps whatever rangeSpacingPx already holds.
        if (minSpacing > 0) {
            rangeSpacingPx = valueToWidth(minSpacing)
        }
        // The values are kept through a resize and the pixel centers are re-derived from them for
        // the new width.
        leftThumbX = leftThumbPosition(curMin)
        rightThumbX = rightThumbPosition(curMax)
    }

    override fun onTouchEvent(event : MotionEvent?): Boolean {

        // A null event matches no branch and falls through to super.onTouchEvent.
        when(event?.actionMasked){
            MotionEvent.ACTION_DOWN->{
                if(onRangeChangeListener!= null){
                    // onRangeStart fires on every press, even when no thumb ends up grabbed.
                    onRangeChangeListener!!.onRangeStart()
                }
                // Grab distance is the larger of the thumb width and
                // DensityUtils.toPixelDpFloat(36). The right-thumb test runs second, so when both
                // thumbs are in reach the right one wins.
                if (abs(event!!.x - leftThumbX) < Math.max(thumbWidth, DensityUtils.toPixelDpFloat(36))) {
                    activeThumb = 1
                }
                if (abs(event.x - rightThumbX) < Math.max(thumbWidth, DensityUtils.toPixelDpFloat(36))) {
                    activeThumb = 2
                }
                // If the stored centers missed, the positions are re-derived from the current
                // values and the nearer thumb is taken, but only within the same grab distance.
                if(activeThumb == 0){
                    val lp = leftThumbPosition(curMin)
                    val rp = rightThumbPosition(curMax)
                    val ll = abs(event.x - lp)
                    val lr  = abs(event.x - rp)
                    if(ll < lr){
                        if(ll < Math.max(thumbWidth, DensityUtils.toPixelDpFloat(36))){
                            activeThumb = 1
                        }
                    }else{
                        if(lr < Math.max(thumbWidth, DensityUtils.toPixelDpFloat(36))){
                            activeThumb = 2
                        }
                    }
                }
                // Claiming the gesture stops the parent from intercepting later moves, for example
                // a scrolling container. When no thumb is hit, the event goes to
                // super.onTouchEvent.
                if (activeThumb > 0) {
                    parent.requestDisallowInterceptTouchEvent(true)
                    return true
                }

            }
            MotionEvent.ACTION_MOVE ->{
                // Moves are applied only while a thumb is grabbed and the view is enabled;
                // otherwise they fall through.
                if (activeThumb > 0 && isEnabled){

                    if (activeThumb == 1) { //left tumb
                        val newLeftVal = pxToLeftValue(event!!.x)
                        if (useSpacing) {
                            // If the finger leaves room for a thumb width plus the minimum gap
                            // before the right thumb, only the left thumb moves. Its upper clamp
                            // is the point where the right thumb, one gap further on, would reach
                            // the right edge.
                            if (event!!.x + thumbWidth + rangeSpacingPx <= rightThumbX) {
                                curMin = newLeftVal
                                leftThumbX = min(
                                    (width - paddingRight - thumbWidth * 1.5f - rangeSpacingPx),
                                    max(paddingLeft + thumbWidth / 2, event!!.x)
                                )
                            } else {
                                leftThumbX = min(
                                    (width - paddingRight - thumbWidth * 1.5f  - rangeSpacingPx),
                                    max(paddingLeft + thumbWidth / 2, event!!.x)
                                )
                                // Otherwise the right thumb is pushed ahead, keeping the gap at
                                // thumbWidth + rangeSpacingPx, and both values are read back from
                                // the new pixel centers.
                                rightThumbX = leftThumbX + thumbWidth + rangeSpacingPx
                                curMin = pxToLeftValue(leftThumbX)
                                curMax = pxToRightValue(rightThumbX)
                            }
                        } else {
                            // Dragging the min thumb past curMax swaps the thumbs: the old max
                            // becomes the min, the left center jumps to the right center, the
                            // right thumb follows the finger, and further moves drive thumb 2.
                            if (newLeftVal > curMax) {
                                curMin = curMax
                                curMax = newLeftVal
                                leftThumbX = rightThumbX
                                rightThumbX = min( event!!.x, width - paddingRight - thumbWidth / 2)
                                activeThumb = 2
                            } else {
                                curMin = newLeftVal
                                // The thumb follows the finger, clamped so its whole circle stays
                                // inside the padding, while curMin holds the rounded value.
                                leftThumbX = min( (width - paddingRight - thumbWidth / 2), max(paddingLeft + thumbWidth / 2, event!!.x))
                            }
                        }

                    } else if (activeThumb == 2) { //right tumb
                        val newRightVal = pxToRightValue(event!!.x)
                        if (useSpacing) {
                            // This mirrors the left-thumb case: the right thumb moves alone while
                            // a thumb width plus the gap remains after the left thumb, and
                            // otherwise it pushes the left thumb back by that distance.
                            if (event!!.x - thumbWidth - rangeSpacingPx >= leftThumbX) {
                                curMax = newRightVal
                                rightThumbX = max( (paddingLeft + thumbWidth * 1.5f + rangeSpacingPx), min(event!!.x, width - paddingRight - thumbWidth / 2))
                            } else {
                                rightThumbX = max( (paddingLeft + thumbWidth * 1.5f + rangeSpacingPx), min(event!!.x, width - paddingRight - thumbWidth / 2))
                                leftThumbX = rightThumbX - thumbWidth - rangeSpacingPx
                                curMin = pxToLeftValue(leftThumbX)
                                curMax = pxToRightValue(rightThumbX)
                            }
                        } else {
                            // Dragging the max thumb below curMin swaps the thumbs the same way
                            // and hands control to thumb 1.
                            if (newRightVal < curMin) {
                                curMax = curMin
                                curMin = newRightVal
                                rightThumbX = leftThumbX
                                leftThumbX = max( event!!.x, paddingLeft + thumbWidth / 2)
                                activeThumb = 1
                            } else {
                                curMax = newRightVal
                                rightThumbX = max( (paddingLeft + thumbWidth / 2), min(event!!.x, width - paddingRight - thumbWidth / 2))
                            }
                        }
                    }
                   // onRangeChanged fires on every handled move, whether or not the values
                   // changed.
                   onRangeChangeListener?.onRangeChanged(curMin, curMax)
                    invalidate()
                    return true
                }
            }
            // Release or cancel always clears the grab, returns interception to the parent and
            // fires onRangeStop, even when no thumb was grabbed.
            MotionEvent.ACTION_UP,MotionEvent.ACTION_CANCEL->{
                activeThumb = 0
                parent.requestDisallowInterceptTouchEvent(false)
                onRangeChangeListener?.onRangeStop()
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Sets the minimum spacing between thumbs.
     *
     * @param spacing the new range spacing.
     */
    fun setRangeMinSpacing(spacing: Int) {
        // Ignored for negative spacing or when range spacing is off. Only rangeSpacingPx is
        // updated, so the new gap is enforced from the next drag; onSizeChanged converts
        // minSpacing again on resize.
        if (spacing >= 0 && useSpacing) {
            minSpacing = spacing
            if (width > 0) {
                rangeSpacingPx = valueToWidth(spacing)
            } else {
                post { applyMinSpacing(this,spacing) }
            }
        }
    }

    /**
     * Callback order for a gesture: onRangeStart on press, onRangeChanged for each move while a
     * thumb is held, then onRangeStop on release or cancel.
     */
    interface OnRangeChangeListener{
        fun onRangeChanged(minValue :Int,maxValue : Int)
        fun onRangeStart()
        fun onRangeStop()
    }
    var onRangeChangeListener: OnRangeChangeListener? = null

    /** True while a thumb is being dragged. */
    fun isSliding(): Boolean = activeThumb != 0
}
