/*
 * Lays out and draws a wrapping list of pill-shaped tag bubbles directly on a canvas, each with an
 * optional icon; bubbles whose text is in the highlighted list gain a tinted check segment on
 * their right end. setItems stores the data and triggers measure and draw; onMeasure repeats the
 * wrapping arithmetic of onDraw, without truncation, to compute the height for an exact width;
 * onDraw positions every bubble, shortens any that cannot fit on an empty line, and records hit
 * rectangles for highlighted bubbles. onTouchEvent uses those rectangles to remember which bubble
 * was pressed, and the debounced click listener set through setOnClickInfoBubbleListener reports
 * it.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.zendator.galnoto.R
import app.gesture.fling.DebouncedClickListener
import app.util2.TextViewUtils
import app.util2.toPixelInt

/**
 * Draws a row of pill-shaped text bubbles that wraps onto new lines. Each bubble can have an
 * optional icon, and highlighted bubbles get a check segment on their right end. Touching a
 * highlighted bubble records its text, and the debounced click listener reports that text.
 */
class InfoBubbleListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Icon bitmap (null when no icon) paired with the bubble text, in display order.
     */
    private val infoItems = mutableListOf<Pair<Bitmap?, String>>()
    /**
     * Texts of bubbles to highlight, matched against item text by equality, so duplicate texts are
     * all highlighted.
     */
    private val highlightedItems = mutableListOf<String>()
    private val bubblePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * In the layout editor fixed pixel values are used; otherwise the dp amount is converted with
     * toPixelInt.
     */
    private val horizontalPadding: Float =
        if (isInEditMode) 42f else 14.toPixelInt().toFloat()
    private val verticalPaddingStart: Float =
        if (isInEditMode) 25.5f else 8.5f.toPixelInt().toFloat()
    private val verticalPaddingEnd: Float =
        if (isInEditMode) 25.5f else 8.5f.toPixelInt().toFloat()
    private val verticalSpacing: Float =
        if (isInEditMode) 24f else 8f.toPixelInt().toFloat()
    private val horizontalSpacing: Float =
        if (isInEditMode) 24f else 8f.toPixelInt().toFloat()
    private val highlightHorizontalPadding: Float =
        if (isInEditMode) 30f else 10f.toPixelInt().toFloat()
    private val highlightWidth: Float =
        if (isInEditMode) 78f else 26f.toPixelInt().toFloat()
    private val iconSpacing: Float =
        if (isInEditMode) 12f else 4f.toPixelInt().toFloat()
    private var bgColor =
        if (isInEditMode) Color.parseColor("#EDF2FF") else ContextCompat.getColor(context, R.color.secondaryLightColor30_B)
    private var strokeColor =
        if (isInEditMode) Color.parseColor("#E4EAFA") else ContextCompat.getColor(context, R.color.secondaryLightColor30)
    private var checkCurColor =
        if (isInEditMode) Color.parseColor("#E4EAFA") else ContextCompat.getColor(context, R.color.secondaryLightColor30)
    private var tagCurColor =
        Color.parseColor("#DEE6F9")
    /**
     * A radius far larger than any bubble height gives each bubble fully rounded ends.
     */
    private val cornerRadius = if (isInEditMode) 360f else 360f.toPixelInt().toFloat()
    private val checkIconRect = RectF()
    private val checkIconPath = Path()
    private var checkIconBitmap: Bitmap? = null
    /**
     * Rebuilt on every onDraw; holds the drawn text and bounds of each highlighted bubble, so the
     * stored text is the truncated one when a bubble was shortened.
     */
    private var clickableAreas = mutableListOf<Pair<String, RectF>>()
    private var clickedTag: String? = null

    var onClickInfoBubbleListener: OnClickInfoBubbleListener? = null
        private set

    init {
        // Each color falls back to the same value its field initializer already holds when the
        // attribute is absent.
        context.obtainStyledAttributes(attrs, R.styleable.InfoBubbleListView).apply {
            bgColor = getColor(
                R.styleable.InfoBubbleListView_bgColor,
                if (isInEditMode) Color.parseColor("#EDF2FF") else ContextCompat.getColor(context, R.color.secondaryLightColor30_B)
            )
            strokeColor = getColor(
                R.styleable.InfoBubbleListView_strokeColor,
                if (isInEditMode) Color.parseColor("#E4EAFA") else ContextCompat.getColor(context, R.color.secondaryLightColor30)
            )
            checkCurColor = getColor(
                R.styleable.InfoBubbleListView_checkColor,
                if (isInEditMode) Color.parseColor("#E4EAFA") else ContextCompat.getColor(context, R.color.secondaryLightColor30)
            )
            tagCurColor = getColor(
                R.styleable.InfoBubbleListView_tagCurColor,
                Color.parseColor("#DEE6F9")
            )
            recycle()
        }

        textPaint.color =
            if (isInEditMode) Color.BLACK else ContextCompat.getColor(context, R.color.colorOnSurface)
        textPaint.textSize = if (isInEditMode) 36f else 12f.toPixelInt().toFloat()
        bubblePaint.strokeWidth = if (isInEditMode) 1.5f else 0.5f.toPixelInt().toFloat()
        if (!isInEditMode) {
            TextViewUtils.applyLetterSpacingFromTheme(
                textPaint,
                context,
                R.style.TextAppearance_Medium_Regular_Montserrat
            )
        }
    }

    /**
     * Icons are decoded from resources on every call. requestLayout is needed because the number
     * of wrapped lines, and so the height, can change; invalidate redraws the bubbles.
     */
    fun setItems(infoList: List<Pair<Int?, String>>, highlighted: List<String>?) {
        if (infoItems.isNotEmpty()) infoItems.clear()
        infoList.forEach { (iconResId, text) ->
            val bitmap = iconResId?.let { BitmapFactory.decodeResource(context.resources, it) }
            infoItems.add(bitmap to text)
        }
        if (highlightedItems.isNotEmpty()) highlightedItems.clear()
        if (!highlighted.isNullOrEmpty()) highlightedItems.addAll(highlighted)
        checkIconBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_check_black)
        requestLayout()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        clickableAreas.clear()
        var x = paddingLeft.toFloat()
        var y = paddingTop.toFloat()
        val metrics = textPaint.fontMetrics
        // bubbleHeight is the stroke on both sides plus both vertical paddings plus the text size,
        // e.g. stroke 1, paddings 9 and 9, text 12 gives 32.
        val tagHeight = verticalPaddingStart + textPaint.textSize + verticalPaddingEnd
        val bubbleHeight = bubblePaint.strokeWidth + tagHeight + bubblePaint.strokeWidth
        val lastItemIndex = infoItems.size - 1
        // extraWidth is everything but the text and icon: two paddings and two strokes, plus for a
        // highlighted bubble the check segment minus one padding, because the segment replaces the
        // right padding. With padding 14, stroke 0.5, highlight padding 10 and highlight width 26
        // that is 29 normally and 51 when highlighted.
        infoItems.forEachIndexed { index, (icon, rawText) ->
            val extraWidth =
                horizontalPadding * 2 + bubblePaint.strokeWidth * 2 + if (highlightedItems.contains(
                        rawText
                    )
                ) highlightHorizontalPadding + highlightWidth - horizontalPadding else 0f
            var txt = rawText
            val isHighlighted = highlightedItems.contains(txt)
            val iconWidth = icon?.width ?: 0
            val spacing = if (icon != null) iconSpacing else 0f
            val highlightOffset =
                if (isHighlighted) highlightHorizontalPadding + highlightWidth else 0f
            var tagWidth = textPaint.measureText(txt) + iconWidth + spacing
            val fullWidth = tagWidth + highlightOffset
            val bubbleEdges = horizontalPadding * 2 + bubblePaint.strokeWidth * 2
            // Wraps to a new line only when the bubble does not start the line, so a bubble that
            // is too wide for a whole line stays put and is shortened below.
            if (x != paddingLeft.toFloat() && fullWidth + bubbleEdges > width - x - paddingRight) {
                x = paddingLeft.toFloat()
                y += bubbleHeight + verticalSpacing
            }
            // Example: "Hello" becomes "Hello...", then "Hell...", "Hel..." and so on, stopping
            // once it fits or only "..." is left; the shortened width then drives the bubble size
            // and the hit rectangle.
            if (x == paddingLeft.toFloat() && fullWidth + bubbleEdges > width - x - paddingRight) {
                // Drop characters before the trailing "..." until the bubble fits on the line
                val sb = StringBuilder(txt + "...")
                while (true) {
                    if (sb.length - 4 >= 0) sb.deleteCharAt(sb.length - 4) else sb.deleteCharAt(
                        sb.length - 1
                    )
                    tagWidth = textPaint.measureText(sb.toString()) + iconWidth + spacing
                    if (tagWidth + highlightOffset + bubbleEdges <= width - x - paddingRight || sb.length <= 3) {
                        txt = sb.toString()
                        break
                    }
                }
            }
            bubblePaint.style = Paint.Style.FILL
            bubblePaint.color = bgColor
            // Fill and stroke use the same rectangle, inset by half the stroke width so the
            // outline stays inside the bubble's bounds.
            canvas?.drawRoundRect(
                x + bubblePaint.strokeWidth / 2,
                y + bubblePaint.strokeWidth / 2,
                x + tagWidth + extraWidth - bubblePaint.strokeWidth / 2,
                y + bubbleHeight - bubblePaint.strokeWidth / 2,
                cornerRadius,
                cornerRadius,
                bubblePaint
            )
            bubblePaint.style = Paint.Style.STROKE
            bubblePaint.color = strokeColor
            canvas?.drawRoundRect(
                x + bubblePaint.strokeWidth / 2,
                y + bubblePaint.strokeWidth / 2,
                x + tagWidth + extraWidth - bubblePaint.strokeWidth / 2,
                y + bubbleHeight - bubblePaint.strokeWidth / 2,
                cornerRadius,
                cornerRadius,
                bubblePaint
            )
            if (highlightedItems.contains(rawText) && checkIconBitmap != null) {
                clickableAreas.add(txt to RectF(x, y, x + tagWidth + extraWidth, y + bubbleHeight))
            }
            // From here x walks through the inside of the bubble: past the left padding and
            // stroke, then past the icon, to the start of the text.
            x += horizontalPadding + bubblePaint.strokeWidth
            icon?.let {
                canvas?.drawBitmap(it, x, y + (bubbleHeight - it.height) / 2, textPaint)
                x += iconSpacing + it.width
            }
            // The baseline sits below the top stroke and padding by one text size, raised by half
            // the font's bottom metric.
            canvas?.drawText(
                txt,
                x,
                y + bubblePaint.strokeWidth + textPaint.textSize + verticalPaddingStart - metrics.bottom / 2,
                textPaint
            )
            if (highlightedItems.contains(rawText) && checkIconBitmap != null) {
                // The check segment starts one highlight padding after the text and is
                // highlightWidth wide. The corner radii round only its top-right and bottom-right
                // corners, so it follows the bubble's pill-shaped right end.
                checkIconRect.set(
                    x + textPaint.measureText(txt) + highlightHorizontalPadding + bubblePaint.strokeWidth / 2,
                    y + bubblePaint.strokeWidth / 2,
                    x + textPaint.measureText(txt) + highlightHorizontalPadding + highlightWidth - bubblePaint.strokeWidth / 2,
                    y + bubbleHeight - bubblePaint.strokeWidth / 2
                )
                checkIconPath.reset()
                checkIconPath.addRoundRect(
                    checkIconRect,
                    floatArrayOf(0f, 0f, bubbleHeight / 2, bubbleHeight / 2, bubbleHeight / 2, bubbleHeight / 2, 0f, 0f),
                    Path.Direction.CW
                )
                bubblePaint.style = Paint.Style.FILL
                bubblePaint.color = checkCurColor
                canvas?.drawPath(checkIconPath, bubblePaint)
                canvas?.drawBitmap(
                    checkIconBitmap!!,
                    x + textPaint.measureText(txt) + highlightHorizontalPadding + if (isInEditMode) 30f else 10.toPixelInt().toFloat(),
                    y + (bubbleHeight - checkIconBitmap!!.height) / 2,
                    textPaint
                )
            }
            // Adding the right padding, stroke, gap and text width (plus the check segment beyond
            // one padding) leaves x exactly one horizontalSpacing past this bubble's right edge.
            if (index < lastItemIndex) {
                x += horizontalPadding + bubblePaint.strokeWidth + horizontalSpacing + textPaint.measureText(
                    txt
                ) + if (highlightedItems.contains(rawText)) highlightHorizontalPadding + highlightWidth - horizontalPadding else 0f
                // Wraps early when even the next bubble's paddings, strokes and check segment,
                // without its text, would reach the right padding.
                if (bubblePaint.strokeWidth * 2 + horizontalPadding * 2 + (if (highlightedItems.contains(
                        infoItems[index + 1].second
                    )
                ) highlightHorizontalPadding + highlightWidth - horizontalPadding else 0f) + x >= width - paddingRight
                ) {
                    x = paddingLeft.toFloat()
                    y += bubbleHeight + verticalSpacing
                }
            }
        }
        super.onDraw(canvas)
    }

    /**
     * A zero width, or any width mode other than EXACTLY, is left to the default View measurement,
     * so the wrapped height is computed only for an exact width.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        if (width == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        if (widthMode == MeasureSpec.EXACTLY) {
            var x = paddingLeft.toFloat()
            var y = paddingTop.toFloat()
            val bubbleHeight = bubblePaint.strokeWidth + (verticalPaddingStart + textPaint.textSize + verticalPaddingEnd) + bubblePaint.strokeWidth
            infoItems.forEachIndexed { index, (icon, text) ->
                val extraWidth =
                    horizontalPadding * 2 + bubblePaint.strokeWidth * 2 + if (highlightedItems.contains(
                            text
                        )
                    ) highlightHorizontalPadding + highlightWidth - horizontalPadding else 0f
                val isHighlighted = highlightedItems.contains(text)
                val iconWidth = icon?.width ?: 0
                val spacing = if (icon != null) iconSpacing else 0f
                val highlightOffset =
                    if (isHighlighted) highlightHorizontalPadding + highlightWidth else 0f
                // The same wrapping and advance rules as onDraw, but without the truncation step,
                // which does not change where a bubble starts.
                val totalWidth =
                    textPaint.measureText(text) + iconWidth + spacing + highlightOffset
                if (x != paddingLeft.toFloat() && totalWidth + horizontalPadding * 2 + bubblePaint.strokeWidth * 2 > width - x - paddingRight) {
                    x = paddingLeft.toFloat()
                    y += bubbleHeight + verticalSpacing
                }
                if (index < infoItems.size - 1) {
                    x += extraWidth + horizontalSpacing + totalWidth - highlightOffset
                    if (bubblePaint.strokeWidth * 2 + horizontalPadding * 2 + (if (highlightedItems.contains(
                            infoItems[index + 1].second
                        )
                    ) highlightHorizontalPadding + highlightWidth - horizontalPadding else 0f) + x >= width - paddingRight
                    ) {
                        x = paddingLeft.toFloat()
                        y += bubbleHeight + verticalSpacing
                    }
                }
            }
            // The last row adds one bubble height, so an empty list still measures one row tall.
            y += bubbleHeight
            val measuredHeight = (y + paddingBottom).toInt()
            // Rounds a fractional height up so the last row is not clipped.
            val finalHeight = if (y + paddingBottom - measuredHeight != 0f) measuredHeight + 1 else measuredHeight
            // widthMode is EXACTLY here, so the computed height is imposed exactly.
            val heightSpec = MeasureSpec.makeMeasureSpec(finalHeight, widthMode)
            super.onMeasure(widthMeasureSpec, heightSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * Only touches inside a highlighted bubble's rectangle are passed on to View handling, and
     * ACTION_DOWN there records that bubble's text. Returning false elsewhere means a gesture that
     * starts outside every rectangle gets no later events, and a click can only fire when the
     * release also lands inside a highlighted rectangle.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            clickableAreas.forEach { (text, rect) ->
                if (rect.contains(event.x, event.y)) {
                    if (event.action == MotionEvent.ACTION_DOWN) clickedTag = text
                    return super.onTouchEvent(event)
                }
            }
            return false
        }
        return false
    }

    /**
     * Installing the click listener also makes the view clickable, which View.onTouchEvent needs
     * in order to turn a press into a click.
     */
    fun setOnClickInfoBubbleListener(listener: OnClickInfoBubbleListener?) {
        onClickInfoBubbleListener = listener
        setOnClickListener(object : DebouncedClickListener {
            override fun onDebouncedClick(v: android.view.View) {
                // Reports the text recorded by the last ACTION_DOWN on a highlighted bubble;
                // clickedTag is not reset afterwards.
                if (!clickedTag.isNullOrEmpty()) onClickInfoBubbleListener?.onClickInfoBubble(clickedTag!!)
            }
        })
    }

    interface OnClickInfoBubbleListener {
        fun onClickInfoBubble(tag: String)
    }
}
