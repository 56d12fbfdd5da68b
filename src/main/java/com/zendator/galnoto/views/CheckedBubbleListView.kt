/*
 * Custom view that draws a list of strings as rounded bubbles in wrapping rows and lets taps
 * toggle each one's checked state. setInfoList fills infoList and requests layout; onMeasure, only
 * for an EXACTLY width, runs layoutBubbles to build bubbleLayouts, which onDraw and hit testing
 * pair with infoList by index. A tap (ACTION_UP with no move over 10px) goes to handleBubbleClick,
 * which reports a hit on the optional right-end bitmap or toggles the item through toggleItem,
 * where checkedListener may veto it. checkedStatusListener hears only when the any-checked state
 * flips.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.os.Parcelable
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.zendator.galnoto.R
import app.util.ScreenMetrics
import app.util2.DensityUtils
import kotlin.math.abs

open class CheckedBubbleListView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(
        context, attrs, defStyleAttr
) {

    /**
     * Sorts by updateTime ascending, so the item checked earliest comes first.
     */
    private class OrderComparator : Comparator<BubbleData> {
        override fun compare(o1: BubbleData, o2: BubbleData): Int {
            return compareValues(o1.updateTime, o2.updateTime)
        }
    }

    private val infoList = mutableListOf<BubbleData>()

    /**
     * Kept in step with infoList by index: layoutBubbles adds one entry per item, in the same
     * order.
     */
    private val bubbleLayouts = mutableListOf<RectData>()

    private val bubblePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Copied into textPaint only in init, so later changes do not affect the paint, though
     * drawItemText still uses this value to center text.
     */
    var textSize: Float = ScreenMetrics.spToPxFloat(context, 13f)

    var textColor: Int = Color.BLACK

    var textBold: Boolean = false

    var textBackgroundColor: Int = Color.WHITE

    var borderThickness: Float = 0f

    var borderColor: Int = Color.WHITE

    private var checkedTextColor: Int = Color.BLACK

    private var checkedBackgroundColor: Int = Color.WHITE

    private var checkedBorderColor: Int = Color.WHITE

    private var checkedBorderThickness: Float = 0f

    private var textBoldWhenChecked: Boolean = false

    /** Left padding of bubble text */
    var textPaddingLeft: Float = 0F
    /** Right padding of bubble text */
    var textPaddingRight: Float = 0F

    /** Space between two rows of bubbles. */
    private var lineSpacing: Float = 0f
    /** Horizontal space around each bubble. */
    var itemPaddingHorizontal: Float = 0F

    private var drawableBitmap: Bitmap? = null

    private var drawablePadding: Float = 0f
    /** Height of a single bubble. */
    var bubbleHeight: Float = DensityUtils.toPixelFloat(37)
        set(value) {
            field = value
            // Keeps the ends fully round; in init an XML bubbleRadius is read after this setter
            // runs, so it wins there.
            bubbleRadius = value / 2
        }

    private var bubbleRadius: Float = bubbleHeight / 2

    private var clickable: Boolean = false

    private var shadowRadius: Float = 0F
    private var shadowColor: Int = 0
    private var shadowDx: Float = 0F
    private var shadowDy: Float = 0F

    init {
        if (attrs != null) {
            val typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.CheckedBubbleListView)
            textSize = typedArray.getDimension(
                R.styleable.CheckedBubbleListView_textSize,
                    textSize
            )
            textColor = typedArray.getColor(R.styleable.CheckedBubbleListView_textColor, textColor)
            textBold =
                typedArray.getBoolean(R.styleable.CheckedBubbleListView_textBold, textBold)
            textBackgroundColor = typedArray.getColor(
                R.styleable.CheckedBubbleListView_textBackgroundColor,
                        textBackgroundColor
            )
            borderThickness = typedArray.getDimension(
                R.styleable.CheckedBubbleListView_borderThickness,
                    borderThickness
            )
            bubbleHeight = typedArray.getDimension(
                R.styleable.CheckedBubbleListView_bubbleHeight,
                    bubbleHeight
            )
            // Read after bubbleHeight so the half-height default uses the XML height.
            bubbleRadius = typedArray.getDimension(
                R.styleable.CheckedBubbleListView_bubbleRadius,
                bubbleHeight / 2
            )
            // Falls back to textBackgroundColor, not the current borderColor, so an unset border
            // matches the fill.
            borderColor = typedArray.getColor(
                R.styleable.CheckedBubbleListView_borderColor,
                        textBackgroundColor
            )
            // Each checked value defaults to its unchecked counterpart read above, so these reads
            // must stay after those.
            checkedTextColor = typedArray.getColor(
                R.styleable.CheckedBubbleListView_CheckedTextColor,
                        textColor
            )
            checkedBackgroundColor = typedArray.getColor(
                R.styleable.CheckedBubbleListView_checkedTextBackgroundColor,
                        textBackgroundColor
            )
            checkedBorderColor = typedArray.getColor(
                R.styleable.CheckedBubbleListView_checkedBorderColor,
                        borderColor
            )
            checkedBorderThickness = typedArray.getDimension(
                R.styleable.CheckedBubbleListView_checkedBorderThickness,
                    borderThickness
            )
            textBoldWhenChecked =
                typedArray.getBoolean(R.styleable.CheckedBubbleListView_textBoldWhenChecked, textBoldWhenChecked)
            lineSpacing = typedArray.getDimension(
                R.styleable.CheckedBubbleListView_lineSpacing,
                    lineSpacing
            )
            itemPaddingHorizontal = typedArray.getDimension(
                R.styleable.CheckedBubbleListView_itemPaddingHorizontal,
                    itemPaddingHorizontal
            )
            // textPadding is a shared default that textPaddingLeft and textPaddingRight override
            // per side.
            val defaultPadding =
                typedArray.getDimension(R.styleable.CheckedBubbleListView_textPadding, 0F)
            textPaddingLeft =
                typedArray.getDimension(
                    R.styleable.CheckedBubbleListView_textPaddingLeft,
                    defaultPadding
                )
            textPaddingRight =
                typedArray.getDimension(
                    R.styleable.CheckedBubbleListView_textPaddingRight,
                    defaultPadding
                )
            clickable =
                typedArray.getBoolean(R.styleable.CheckedBubbleListView_clickable, clickable)

            // Only a BitmapDrawable is kept; any other drawable type leaves drawableBitmap null,
            // which removes the icon and its click zone.
            val dBitmap =
                typedArray.getDrawable(R.styleable.CheckedBubbleListView_drawable) as? BitmapDrawable
            drawableBitmap = dBitmap?.bitmap
            drawablePadding = typedArray.getDimension(
                R.styleable.CheckedBubbleListView_drawablePadding,
                    drawablePadding
            )

            shadowRadius = typedArray.getDimension(
                R.styleable.CheckedBubbleListView_shadowRadius,
                shadowRadius
            )
            shadowColor = typedArray.getColor(R.styleable.CheckedBubbleListView_shadowColor, shadowColor)
            shadowDx = typedArray.getDimension(R.styleable.CheckedBubbleListView_shadowDx, shadowDx)
            shadowDy = typedArray.getDimension(R.styleable.CheckedBubbleListView_shadowDy, shadowDy)
            typedArray.recycle()
        }
        bubblePaint.style = Paint.Style.FILL
        borderPaint.style = Paint.Style.STROKE
        textPaint.textSize = textSize
        textPaint.typeface = if (textBold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        shadowPaint.style = Paint.Style.FILL
        // drawBubbleFill sets this paint's color per bubble anyway; the shadow layer is what sets
        // it apart from bubblePaint.
        shadowPaint.color = textBackgroundColor
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)
    }

    private var checkedListener: ((String, Boolean) -> Boolean)? = null

    private var checkedStatusListener: ((Boolean) -> Unit)? = null

    private var drawableClickListener: ((String) -> Unit)? = null

    private var infoClickListener: ((String) -> Unit)? = null

    private var infoChangedListener: ((String, Boolean) -> Unit)? = null

    fun setCheckedChangedListener(listener: ((String, Boolean) -> Boolean)?) {
        checkedListener = listener
    }

    fun setCheckedStatusChangedListener(listener: ((Boolean) -> Unit)?) {
        checkedStatusListener = listener
    }

    fun setOnDrawableClickListener(listener: ((String) -> Unit)?) {
        drawableClickListener = listener
    }

    fun setInfoClickListener(listener: ((String) -> Unit)?) {
        infoClickListener = listener
    }

    fun setOnInfoChangedListener(listener: ((String, Boolean) -> Unit)?) {
        infoChangedListener = listener
    }

    /**
     * Flips the item only when its state differs from checked and checkedListener does not return
     * false; a null listener allows it. updateTime is stamped on both checking and unchecking,
     * which feeds getSelectedInfoByOrder, and the any-checked state is sampled first so
     * notifyCheckedStatus can see a change.
     */
    private fun toggleItem(bubbleData: BubbleData, checked: Boolean) {
        val oldCheckedStatus = hasCheckedItem()

        if (bubbleData.checked != checked) {
            val result = checkedListener?.invoke(bubbleData.text, checked) ?: true
            if (result) {
                bubbleData.checked = !bubbleData.checked
                bubbleData.updateTime = SystemClock.elapsedRealtime()

                invalidate() //redraw
            }
        }

        notifyCheckedStatus(oldCheckedStatus)
    }

    private fun drawBubbleFill(
        canvas: Canvas?, rect: RectData, bubble: BubbleData, fillPaint: Paint
    ) {
        fillPaint.color = if (bubble.checked) checkedBackgroundColor else textBackgroundColor
        canvas?.drawRoundRect(
            rect.rect.left + rect.leftPadding,
            rect.rect.top + rect.topPadding,
            rect.rect.right - rect.rightPadding,
            rect.rect.bottom - rect.bottomPadding,
            bubbleRadius,
            bubbleRadius,
            fillPaint
        )
    }

    private fun drawBubbleBorder(
        canvas: Canvas?, rect: RectData, bubble: BubbleData, borderPaint: Paint
    ) {
        // A stroke is centered on its path, so the rect is inset by half the thickness to keep the
        // line inside the fill: thickness 4 moves each side in by 2.
        val borderThickness = if (bubble.checked) checkedBorderThickness else borderThickness
        if (borderThickness > 0f) {
            borderPaint.strokeWidth = borderThickness
            borderPaint.color = if (bubble.checked) checkedBorderColor else borderColor
            canvas?.drawRoundRect(
                rect.rect.left + rect.leftPadding + borderThickness / 2,
                rect.rect.top + rect.topPadding + borderThickness / 2,
                rect.rect.right - rect.rightPadding - borderThickness / 2,
                rect.rect.bottom - rect.bottomPadding - borderThickness / 2,
                bubbleRadius,
                bubbleRadius,
                borderPaint
            )
        }
    }

    private fun drawBubble(canvas: Canvas?, rect: RectData, bubbleData: BubbleData) {
        // Order matters: fill, border, text, then bitmap, each painted over the one before.
        drawBubbleFill(canvas, rect, bubbleData, if (shadowRadius > 0) shadowPaint else bubblePaint)
        drawBubbleBorder(canvas, rect, bubbleData, borderPaint)
        drawItemText(canvas, rect, bubbleData, textPaint)

        drawDrawable(canvas, rect, bubblePaint)
    }

    private fun drawDrawable(canvas: Canvas?, rect: RectData, paint: Paint) {
        val bitmap = drawableBitmap ?: return

        // Right-aligned inside the right padding and textPaddingRight, centered vertically in the
        // padded rect: padded top 10, bottom 50 and bitmap height 20 give y = 30 - 10 = 20.
        canvas?.drawBitmap(
            bitmap,
            rect.rect.right - rect.rightPadding - textPaddingRight - bitmap.width,
            (rect.rect.bottom - rect.bottomPadding + rect.rect.top + rect.topPadding) / 2 - bitmap.height / 2,
            paint
        )
    }

    private fun drawItemText(canvas: Canvas?, rect: RectData, info: BubbleData, paint: Paint) {
        paint.color = if (info.checked) checkedTextColor else textColor

        // Only then is the typeface switched per bubble; otherwise the one set in init stays.
        if (textBoldWhenChecked) {
            paint.typeface = if (info.checked) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }

        val startX = rect.rect.left + rect.leftPadding + textPaddingLeft
        // 计算文字的y坐标，确保文字垂直居中
        val fontMetrics = paint.fontMetrics
        val ascent = fontMetrics.bottom
        // Baseline is the padded rect's center plus (textSize - fontMetrics.bottom) / 2. Example:
        // padded top 10, bottom 50, textSize 40, bottom 10 gives 30 + 15 = 45.
        val textY = (rect.rect.bottom - rect.bottomPadding + rect.rect.top + rect.topPadding) / 2 + (textSize - ascent) / 2

        canvas?.drawText(info.text, startX, textY, paint)
    }

    var downX = 0F
    var downY = 0F
    /**
     * Set once the pointer moves over 10px from ACTION_DOWN on either axis, so the release is not
     * taken as a tap.
     */
    var removed = false

    private fun findBubbleAt(x: Float, y: Float): RectData? {
        bubbleLayouts.forEach {
            // Strict bounds on the whole rect, padding included, so taps in the gap around a
            // bubble still hit it; the first match in layout order wins.
            if (x > it.rect.left && x < it.rect.right && y > it.rect.top && y < it.rect.bottom) {
                return it
            }
        }
        return null
    }

    private fun getBubblesMeasureHeight(): Int {
        // The last rect lies in the last row and, after adjustBubbleHeights, reaches down through
        // the bottom padding, so its bottom is the full height; with no bubbles only the vertical
        // padding remains.
        return bubbleLayouts.lastOrNull()?.rect?.bottom?.toInt() ?: paddingTop + paddingBottom
    }

    private fun handleBubbleClick(x: Float, y: Float) {
        val rect = findBubbleAt(x, y)
        if (rect != null) {
            val bubbleData = infoList.getOrNull(bubbleLayouts.indexOf(rect))
            if (bubbleData != null) {
                val bitmap = drawableBitmap
                if (bitmap != null && drawableClickListener != null) {
                    // The zone starts drawablePadding left of the bitmap and runs to the rect's
                    // right edge; a hit there skips toggling. Without drawableClickListener the
                    // whole bubble toggles.
                    val drawX =
                        rect.rect.right - rect.rightPadding - textPaddingRight - bitmap.width - drawablePadding
                    if (x > drawX) {
                        drawableClickListener?.invoke(bubbleData.text)
                        return
                    }
                }
                // Called before toggleItem, so it fires even when checkedListener vetoes the
                // change.
                infoClickListener?.invoke(bubbleData.text)
                toggleItem(bubbleData, !bubbleData.checked)
                invalidate() //redraw

            }
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Consumes the whole gesture only when taps can matter; otherwise default View handling
        // applies.
        if (clickable || drawableBitmap != null) {
            when (event?.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    removed = false
                    downX = event.x
                    downY = event.y
                }
                MotionEvent.ACTION_MOVE -> {
                    if (abs(downX - event.x) > 10F || abs(downY - event.y) > 10F) {
                        removed = true
                    }
                }
                MotionEvent.ACTION_UP -> {
                    if (!removed) {
                        handleBubbleClick(event.x, event.y)
                    }
                    removed = false
                }
            }
            return true
        }
        return super.onTouchEvent(event)
    }

    fun getAllInfo(): List<String> {
        val result = mutableListOf<String>()
        infoList.forEach {
            result.add(it.text)
        }
        return result
    }

    val infoCount: Int
            get() = infoList.size

    fun getSelectedInfo(): List<String> {
        val result = mutableListOf<String>()
        infoList.forEach {
            if (it.checked) {
                result.add(it.text)
            }
        }
        return result
    }

    fun getSelectedInfoByOrder(): List<String> {
        // sortedWith is stable, so items with equal updateTime keep their list order.
        return infoList.filter {
            it.checked
        }.sortedWith(OrderComparator()).map {
            it.text
        }
    }

    fun hasCheckedItem(): Boolean {
        return infoList.any { it.checked }
    }

    fun setSelectedInfo(selectedList: List<String>?) {
        val oldCheckedStatus = hasCheckedItem()
        // Only checks items and never unchecks; it bypasses checkedListener, matches the first
        // item with equal text, ignores unknown strings and restamps updateTime even on items
        // already checked.
        selectedList?.forEach { item ->
            infoList.firstOrNull { it.text == item }
                ?.also {
                    it.checked = true
                    it.updateTime = SystemClock.elapsedRealtime()
                }
        }
        invalidate() //redraw

        notifyCheckedStatus(oldCheckedStatus)
    }

    fun setInfoList(infoList: List<String>?, checked: Boolean = false) {
        // Replaces every item, each with the same checked flag; null leaves the list empty.
        // notifyCheckedStatus is not called here.
        if (this.infoList.isNotEmpty()) {
            this.infoList.clear()
        }

        infoList?.forEach {
            this.infoList.add(
                BubbleData(it, checked)
            )
        }

        requestLayout() //to reparse
        invalidate() //redraw
    }

    override fun onDraw(canvas: Canvas) {
        // Items with no layout entry, as before the first EXACTLY measure, are not drawn.
        infoList.forEachIndexed { index, bubbleData ->
            bubbleLayouts.getOrNull(index)?.let {
                drawBubble(canvas, it, bubbleData)
            }
        }

        super.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measureWidth = MeasureSpec.getSize(widthMeasureSpec)
        // With zero width nothing can wrap, so default measuring is used and no layout is built.
        if (measureWidth == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        val measureWidthMode = MeasureSpec.getMode(widthMeasureSpec)

        if (measureWidthMode == MeasureSpec.EXACTLY) {
            layoutBubbles(measureWidth)

            // Reuses the width mode, EXACTLY here, so the height becomes exactly the bubbles'
            // height whatever the parent asked.
            val newHeightSpec =
                MeasureSpec.makeMeasureSpec(getBubblesMeasureHeight(), measureWidthMode)

            super.onMeasure(widthMeasureSpec, newHeightSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    private fun layoutBubbles(measureWidth: Int) {
        val measureWidthEffect = measureWidth - paddingLeft - paddingRight

        var remainingWidth = measureWidthEffect

        var lineNum = if (infoList.size > 0) 1 else 0
        // This local paddingTop shadows the View property and holds the current row height:
        // paddingTop + bubbleHeight + lineSpacing for row 1, bubbleHeight + 2 * lineSpacing later.
        // With the insets set below, each drawn bubble is bubbleHeight tall and rows sit 2 *
        // lineSpacing apart.
        var paddingTop = paddingTop + bubbleHeight + lineSpacing
        var top = 0F

        bubbleLayouts.clear()

        infoList.forEach {
            val measureWidth = (
                    textPaint.measureText(it.text) + (textPaddingLeft + textPaddingRight) + itemPaddingHorizontal * 2 + drawablePadding + (drawableBitmap?.width ?: 0)
                ).toInt()

            // The very first bubble is always placed even when wider than the row, so it overflows
            // row 1 instead of opening a new row.
            if (measureWidth <= remainingWidth || bubbleLayouts.isEmpty()) {
                remainingWidth -= measureWidth
            } else {
                lineNum++
                remainingWidth = measureWidthEffect - measureWidth
                top += paddingTop
                paddingTop = bubbleHeight + lineSpacing * 2
            }

            // Left is paddingLeft plus the width already used in the row. Example, usable width
            // 300, no padding, bubbles 120, 150, 80: the first sits at 0 (180 left), the second at
            // 120 (30 left), the third opens row 2 with 220 left and sits at 300 - 220 - 80 = 0.
            val left = (paddingLeft + measureWidthEffect - remainingWidth - measureWidth).toFloat()
            // Side insets are itemPaddingHorizontal; the top inset is the view's paddingTop on row
            // 1 and lineSpacing below it, the bottom inset lineSpacing until adjustBubbleHeights
            // changes the last row.
            bubbleLayouts.add(
                RectData(
                    RectF(
                        left,
                        top,
                        measureWidth + left,
                        top + paddingTop
                    ),
                    lineNum,
                    itemPaddingHorizontal,
                    if (lineNum == 1) this.paddingTop.toFloat() else lineSpacing,
                    itemPaddingHorizontal,
                    lineSpacing
                )
            )
        }
        adjustBubbleHeights()
    }

    private fun adjustBubbleHeights() {
        // Stretches the last row's rects down to the view's bottom padding; the drawn part stays
        // bubbleHeight tall because bottomPadding becomes paddingBottom.
        val lastLineOrRow = bubbleLayouts.lastOrNull() ?: return

        if (lastLineOrRow.lineNum == 1) {
            // Single row: the height covers the top and bottom padding.
            val measureHeight =
                    this.bubbleHeight + this.paddingTop + this.paddingBottom
            bubbleLayouts.forEach { info ->
                info.rect.bottom = info.rect.top + measureHeight
                info.bottomPadding = paddingBottom.toFloat()
            }
        } else {
            // Several rows: only the last row gets the bottom padding.
            val measureHeight =
                this.bubbleHeight + lineSpacing + this.paddingBottom
            bubbleLayouts.forEach { info ->
                if (info.lineNum == lastLineOrRow.lineNum) {
                    info.rect.bottom = info.rect.top + measureHeight
                    info.bottomPadding = paddingBottom.toFloat()
                }
            }
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        return super.onSaveInstanceState()
    }

    private fun notifyCheckedStatus(oldCheckedStatus: Boolean) {
        // Fires only when the any-checked state flips, passing the new state, the negation of the
        // old one.
        if (oldCheckedStatus != hasCheckedItem()) {
            checkedStatusListener?.invoke(!oldCheckedStatus)
        }
    }
}
