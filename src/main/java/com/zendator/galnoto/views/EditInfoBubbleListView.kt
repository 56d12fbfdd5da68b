/*
 * Draws a fixed set of profile fields as rounded bubbles that wrap into rows, each showing an icon
 * and either its filled value or its label. Setters store a value, and for most fields an icon,
 * then re-sort so filled bubbles come first with ties in label order, and request a new layout.
 * onMeasure replays the row-wrapping arithmetic to get the height for an exact width, and onDraw
 * walks the same list again, painting each visible bubble and recording its rectangle in hitAreas
 * by list position. onTouchEvent matches a touch against those rectangles and records the bubble
 * at the same position as selectedBubble. hiddenKeys removes bubbles from both passes, and
 * setUseLove toggles two of them.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.zendator.galnoto.R
import app.gesture.fling.DebouncedClickListener
import app.util2.TextViewUtils
import app.util2.toPixelFloat
import java.util.LinkedList

class EditInfoBubbleListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    /**
     * These labels set both the starting bubble order and the tie-break order used by sorting, and
     * every setter finds its bubble by comparing against one of these exact strings.
     */
    private val labels = listOf(
        "\u6635\u79f0",
        "\u6027\u522b",
        "\u5e74\u9f84",
        "\u661f\u5ea7",
        "\u8eab\u9ad8",
        "\u5bb6\u4e61",
        "MBTI",
        "\u623f\u4ea7",
        "\u8f66\u4ea7",
        "\u5438\u70df",
        "\u996e\u9152",
        "\u5065\u8eab"
    )
    /**
     * Maps each label to its position in labels, so the first label maps to 0 and "MBTI" maps to
     * 6; IndexOrderComparator reads it to break ties.
     */
    internal val labelOrder = labels.withIndex().associate { it.value to it.index }


    /**
     * A null or empty value marks the bubble as unfilled, and the view then shows the label and
     * the default icon instead of the value and this icon.
     */
    class InfoBubble(private val key: String) {
        private var value: String? = null
        private var icon: Bitmap? = null
        fun getKey() = key
        fun getValue() = value
        fun getIcon() = icon
        fun setValue(value: String?) {
            this.value = value
        }

        fun setIcon(value: Bitmap?) {
            this.icon = value
        }
    }

    /**
     * Starts in label order with no values; sortBubbles reorders it in place, and the resulting
     * order drives both draw order and the hitAreas index.
     */
    private val bubbles: MutableList<InfoBubble> = LinkedList(labels.map { InfoBubble(it) })
    //过滤某些标签
    private val hiddenKeys: MutableSet<String> = mutableSetOf()
    //高亮的标签
    private val highlightedKeys: MutableList<String> = mutableListOf()

    private val bubblePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Horizontal padding inside each bubble, applied on both sides; the edit-mode constants here
     * and below are three times the dp values used at runtime.
     */
    private val bubbleInset = if (isInEditMode) 45F else 15.toPixelFloat()

    //text跟bubble上下距离
    private val textTopGap = if (isInEditMode) 25.5F else 8.5F.toPixelFloat()
    /**
     * Together with the text size and stroke, both gaps make up the bubble height.
     */
    private val textBottomGap = if (isInEditMode) 25.5F else 8.5F.toPixelFloat()

    //different spacing
    private val rowSpacing = if (isInEditMode) 24F else 8F.toPixelFloat()
    /**
     * Both spacings sit between bubbles: rowSpacing between rows and itemSpacing between
     * neighbours in a row.
     */
    private val itemSpacing = if (isInEditMode) 24F else 8F.toPixelFloat()

    /**
     * Both highlight values widen a bubble only when its value or displayed text is in
     * highlightedKeys.
     */
    private val highlightExtra = if (isInEditMode) 30F else 10F.toPixelFloat()
    private val highlightWidth = if (isInEditMode) 78F else 26F.toPixelFloat()


    //图标和文字间距
    private val iconGap = if (isInEditMode) 12F else 4F.toPixelFloat()

    /**
     * The filled colours apply when a bubble's value is non-empty, and the empty colours apply
     * otherwise.
     */
    private val filledFillColor = ContextCompat.getColor(context, R.color.neutral_50)
    private val filledStrokeColor = ContextCompat.getColor(context, R.color.neutral_400)
    private val emptyFillColor = ContextCompat.getColor(context, R.color.translucent)
    private val emptyStrokeColor = ContextCompat.getColor(context, R.color.neutral_200)
    /**
     * The radius is far larger than any bubble height, so the bubble ends are drawn fully rounded.
     */
    private val cornerRadius = if (isInEditMode) 360F else 360F.toPixelFloat()

    /**
     * Every unfilled bubble draws this icon, whatever icon it has stored.
     */
    private val defaultIcon = BitmapFactory.decodeResource(context.resources, R.drawable.heart_icon)


    /**
     * Holds one rectangle per list position, matching the twelve labels; each is rewritten on
     * every draw, and hidden bubbles get an empty rectangle so no touch can land in them.
     */
    private val hitAreas =
        listOf(RectF(), RectF(), RectF(), RectF(), RectF(), RectF(), RectF(), RectF(), RectF(), RectF(), RectF(), RectF())
    val onClickInfoBubbleListener: OnInfoBubbleClickListener? = null
    /**
     * Set on ACTION_DOWN inside a bubble's rectangle; a touch outside all rectangles does not
     * clear it.
     */
    private var selectedBubble: InfoBubble? = null

    /**
     * Text size and stroke width feed the bubble height in both onMeasure and onDraw, and theme
     * letter spacing is applied only outside edit mode.
     */
    init {

        textPaint.apply {
            textSize = if (isInEditMode) 36F else 12F.toPixelFloat()
        }
        bubblePaint.apply {
            strokeWidth = if (isInEditMode) 1.5F else 0.5F.toPixelFloat()
        }
        if (!isInEditMode)
            TextViewUtils.applyLetterSpacingFromTheme(textPaint, context, R.style.text_xs_regular)
    }

    fun setOnClickInfoBubbleListener(listener: OnInfoBubbleClickListener?) {
        this.setOnClickListener(object : DebouncedClickListener {
            override fun onDebouncedClick(view: View) {
                selectedBubble?.let {
                    onClickInfoBubbleListener
                }
            }
        })
    }

    /**
     * Lays bubbles left to right from the padding corner, wrapping to a new row when the next one
     * would cross the right padding, and cuts text that cannot fit even on an empty row.
     */
    override fun onDraw(canvas: Canvas) {
        var x = paddingLeft.toFloat()
        var y = paddingTop.toFloat()

        val fontMetrics = textPaint.fontMetrics
        // bubble height: text size + textTopGap + textBottomGap + stroke
        val bubbleInRow = textPaint.textSize + textTopGap + textBottomGap + bubblePaint.strokeWidth * 2



        // Runs in the current sorted order, so index here is the same position that onTouchEvent
        // later looks up in bubbles.
        for ((index, bubble) in bubbles.withIndex()) {
            if (hiddenKeys.contains(bubble.getKey())) {
                hitAreas.getOrNull(index)?.setEmpty()
                continue
            }

            // Fixed horizontal overhead of a bubble: both insets plus both stroke edges, so in
            // edit mode 45 * 2 + 1.5 * 2 = 93.
            val len =
                bubbleInset.toFloat() * 2 + bubblePaint.strokeWidth * 2 + if (highlightedKeys.contains(bubbles[index].getValue())) {
                    highlightExtra - bubbleInset + highlightWidth
                } else {
                    0F
                }
            val value = bubble.getValue()
            // An unfilled bubble (null or empty value) shows its label.
            val key = if (value.isNullOrEmpty()) bubble.getKey() else value
            var displayKey = key
            // 检查当前的key是否是高亮的某个value
            val isKeyHighlighted = highlightedKeys.contains(displayKey)

            // A filled bubble with no stored icon gets width 0 and no gap, so filled name, gender
            // and age bubbles show only text.
            val bitmap = if (value == null || value.isEmpty()) defaultIcon else bubble.getIcon()
            val bitmapLen = if (bitmap != null) bitmap.width.toFloat() else 0f
            val gap = if (bitmapLen != 0F) iconGap else 0F
            // Compares the displayed text, which for a filled bubble is its value, against
            // highlightedKeys.
            val highlightLen = if (isKeyHighlighted) highlightExtra + highlightWidth else 0F
            // 文字、图标和图标间距的宽度
            var contentLen = textPaint.measureText(key) + bitmapLen + gap
            // Smallest overhead a bubble can have, used only in the fit checks below.
            val minLen = bubbleInset.toFloat() * 2 + bubblePaint.strokeWidth * 2

            //更新位置
            //检查是否需要换行，如果绘制的x坐标会超出一行的最大绘制像素
            if (x != paddingLeft.toFloat() && contentLen + highlightLen + minLen > width - x - paddingRight) {
                x = paddingLeft.toFloat()
                y += bubbleInRow + rowSpacing
            }

            //数值特长，画不下，只能裁剪
            if (x == paddingLeft.toFloat() && contentLen + highlightLen + minLen > width - x - paddingRight) {

                val sb = StringBuilder("$key...")
                do {
                    if (sb.length - 4 < 0) {
                        sb.deleteCharAt(sb.length - 1)
                    } else {
                        // '.' '.' '.'
                        sb.deleteCharAt(sb.length - 4)
                    }
                    // contentLen is updated here so the right edge computed later matches the
                    // shortened text.
                    contentLen = textPaint.measureText(sb.toString()) + bitmapLen + gap
                } while (contentLen + highlightLen + minLen > width - x - paddingRight && sb.length > 3)
                displayKey = sb.toString()
            }

            // Filled values use the darker neutral colour, while labels of unfilled bubbles use
            // the lighter one.
            val textColor = when {
                isInEditMode -> {
                    Color.BLACK
                }

                else -> {
                    if (value != null)
                        if (value.isNotEmpty())
                            ContextCompat.getColor(context, R.color.neutral_700)
                        else
                            ContextCompat.getColor(context, R.color.neutral_300)
                    else ContextCompat.getColor(context, R.color.neutral_300)
                }
            }
            textPaint.color = textColor
            // Fill is drawn first and stroke second, both with the same rectangle.
            bubblePaint.style = Paint.Style.FILL
            val right = x + contentLen + len
            val bottom = y + bubbleInRow
            // 背景(填充色)
            if (value != null && value.isNotEmpty()) {
                bubblePaint.color = filledFillColor
            } else {
                bubblePaint.color = emptyFillColor
            }
            // Both rectangles are inset by half the stroke width because a stroke is centred on
            // its path, which keeps the outline inside x..right.
            canvas.drawRoundRect(
                /* left = */x + bubblePaint.strokeWidth / 2,
                /* top = */y + bubblePaint.strokeWidth / 2,
                /* right = */right - bubblePaint.strokeWidth / 2,
                /* bottom = */bottom - bubblePaint.strokeWidth / 2,
                /* rx = */cornerRadius,
                /* ry = */cornerRadius,
                /* paint = */bubblePaint
            )
            // 背景（边框色）
            bubblePaint.style = Paint.Style.STROKE
            if (value != null && value.isNotEmpty()) {
                bubblePaint.color = filledStrokeColor
            } else {
                bubblePaint.color = emptyStrokeColor
            }
            canvas.drawRoundRect(
                /* left = */x + bubblePaint.strokeWidth / 2,
                /* top = */y + bubblePaint.strokeWidth / 2,
                /* right = */right - bubblePaint.strokeWidth / 2,
                /* bottom = */bottom - bubblePaint.strokeWidth / 2,
                /* rx = */cornerRadius,
                /* ry = */cornerRadius,
                /* paint = */bubblePaint
            )
            // 点击区域
            hitAreas.getOrNull(index)?.set(x, y, right, bottom)
            // Moves x to where the icon or text starts.
            x += bubbleInset.toFloat() + bubblePaint.strokeWidth
            // icon
            if (value == null || value.isEmpty()) {
                // Centres the icon vertically; a 30-pixel icon in a 90-pixel row is drawn 30
                // pixels below the row top.
                canvas.drawBitmap(defaultIcon, x, y + (bubbleInRow - defaultIcon.height) / 2, textPaint)
                x += iconGap + defaultIcon.width
            } else {
                bubble.getIcon()?.also {
                    canvas.drawBitmap(it, x, y + (bubbleInRow - it.height) / 2, textPaint)
                    x += iconGap + it.width
                }
            }
            // 标签
            canvas.drawText(
                /* text = */displayKey,
                /* x = */x,
                /* y = */(y + textPaint.textSize + bubblePaint.strokeWidth + textTopGap - fontMetrics.bottom / 2),
                /* paint = */textPaint
            )

            // The icon width is already in x, so adding the text width, the right inset, the
            // stroke and itemSpacing puts x at the next bubble's left edge; the row then wraps
            // early if even that bubble's bare overhead would not fit.
            if (index < bubbles.size - 1) {
                x += bubbleInset.toFloat() + bubblePaint.strokeWidth + itemSpacing + textPaint.measureText(displayKey)
                val nextLen = bubbleInset.toFloat() * 2 + bubblePaint.strokeWidth * 2 + if (highlightedKeys.contains(
                        bubbles[index + 1].getValue()
                    )
                ) highlightExtra + highlightWidth - bubbleInset else 0F
                if (x + nextLen >= width - paddingRight) {
                    x = paddingLeft.toFloat()
                    y += bubbleInRow + rowSpacing
                }
            }
        }

        super.onDraw(canvas)
    }

    /**
     * Only an EXACTLY width gets a custom height; a zero or non-exact width falls back to the
     * default View measurement.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val specWidth = MeasureSpec.getSize(widthMeasureSpec)
        if (specWidth == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        val specMode = MeasureSpec.getMode(widthMeasureSpec)
        if (specMode == MeasureSpec.EXACTLY) {

            var x = paddingLeft.toFloat()
            var y = paddingTop.toFloat()

            // bubble height: text size + textTopGap + textBottomGap + stroke
            val len = textPaint.textSize + textTopGap + textBottomGap + bubblePaint.strokeWidth * 2
            // Repeats onDraw's placement with specWidth in place of width, but without cutting
            // text, because an oversized bubble still takes exactly one row.
            for ((index, bubble) in bubbles.withIndex()) {
                if (hiddenKeys.contains(bubble.getKey())) {
                    continue
                }
                // Adds the same width parts that onDraw uses: insets, stroke, optional highlight,
                // icon gap, text width and icon width.
                var totalLen = bubbleInset.toFloat() * 2 + bubblePaint.strokeWidth * 2
                if (highlightedKeys.contains(bubbles[index].getValue())) {
                    totalLen += highlightExtra - bubbleInset + highlightWidth
                }
                val value = bubble.getValue()
                val key = if (value.isNullOrEmpty()) bubble.getKey() else value
                // 检查当前的key是否是高亮的某个value
                val isKeyHighlighted = highlightedKeys.contains(key)
                val bitmap = if (value == null || value.isEmpty()) defaultIcon else bubble.getIcon()
                val bitmapWidth = if (bitmap != null) bitmap.width.toFloat() else 0f
                if (bitmapWidth != 0.toFloat()) {
                    totalLen += iconGap
                }
                if (isKeyHighlighted) {
                    totalLen += highlightExtra + highlightWidth
                }
                totalLen += textPaint.measureText(key) + bitmapWidth

                //更新位置
                //检查是否需要换行，如果绘制的x坐标会超出一行的最大绘制像素
                if (x != paddingLeft.toFloat() && totalLen > specWidth - x - paddingRight) {
                    x = paddingLeft.toFloat()
                    y += len + rowSpacing
                }
                // Advances past this bubble, then wraps early when the next bubble's minimal width
                // would reach the right padding, matching onDraw.
                if (index < bubbles.size - 1) {
                    x += totalLen
                    x += itemSpacing
                    val nextTextWidth = bubbleInset.toFloat() * 2 + bubblePaint.strokeWidth * 2 + if (highlightedKeys.contains(
                            bubbles[index + 1].getValue()
                        )
                    ) highlightExtra + highlightWidth - bubbleInset else 0F
                    if (x + nextTextWidth >= specWidth - paddingRight) {
                        x = paddingLeft.toFloat()
                        y += len + rowSpacing
                    }
                }
            }


            // Adds the last row's height, since rows are counted only when a wrap happens.
            y += len
            val specHeight = (y + paddingBottom).toInt()
            var specHeightForX = MeasureSpec.makeMeasureSpec(specHeight, specMode)
            // Round up height.
            if (y + paddingBottom - specHeight != 0F) {
                specHeightForX = MeasureSpec.makeMeasureSpec(specHeight + 1, specMode)
            }
            super.onMeasure(widthMeasureSpec, specHeightForX)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * The first rectangle containing the point wins; only then does View's own handling run, which
     * can deliver a click, while touches outside every bubble return false and are not consumed.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            for ((index, area) in hitAreas.withIndex()) {
                if (area.contains(event.x, event.y)) {
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        selectedBubble = bubbles.getOrNull(index)
                    }
                    return super.onTouchEvent(event)
                }
            }
        }
        return false
    }

    // 有值的排在前面，其余按标签原顺序
    private fun sortBubbles() {
        val modified = FilledFirstComparator()
        bubbles.sortWith(IndexOrderComparator(modified, this))
    }

    /**
     * Each setter finds its bubble by label, stores the value (an empty string makes it unfilled
     * again), re-sorts and requests layout; the value is stored even when the label is hidden.
     */
    fun setAge(age: String) {
        bubbles.find { it.getKey() == "\u5e74\u9f84" }?.also {
            it.setValue(age)
            sortBubbles()
            requestLayout()
        }
    }

    /**
     * Setters with icons decode a fresh bitmap from resources on every call and replace the stored
     * one.
     */
    fun setAlcohol(alcohol: String) {
        bubbles.find { it.getKey() == "\u996e\u9152" }?.also {
            it.setIcon(BitmapFactory.decodeResource(context.resources, R.drawable.alcohol_icon))
            it.setValue(alcohol)
            sortBubbles()
            requestLayout()
        }
    }

    fun setCigarette(cigarette: String) {
        bubbles.find { it.getKey() == "\u5438\u70df" }?.also {
            it.setIcon(BitmapFactory.decodeResource(context.resources, R.drawable.cigarette_icon))
            it.setValue(cigarette)
            sortBubbles()

            requestLayout()
        }
    }

    fun setConstellation(constellation: String) {
        bubbles.find { it.getKey() == "\u661f\u5ea7" }?.also {
            it.setIcon(BitmapFactory.decodeResource(context.resources, R.drawable.constellation_icon))
            it.setValue(constellation)
            sortBubbles()
            requestLayout()
        }
    }

    fun setFitness(fitness: String) {
        bubbles.find { it.getKey() == "\u5065\u8eab" }?.also {
            it.setIcon(BitmapFactory.decodeResource(context.resources, R.drawable.fitness_icon))
            it.setValue(fitness)
            sortBubbles()
            requestLayout()
        }
    }

    fun setGender(gender: String) {
        bubbles.find { it.getKey() == "\u6027\u522b" }?.also {
            it.setValue(gender)
            sortBubbles()
            requestLayout()
        }
    }

    fun setHeight(height: String) {
        bubbles.find { it.getKey() == "\u8eab\u9ad8" }?.also {
            it.setIcon(BitmapFactory.decodeResource(context.resources, R.drawable.height_icon))
            it.setValue(height)
            sortBubbles()
            requestLayout()
        }
    }

    fun setMBTI(mbti: String) {
        bubbles.find { it.getKey() == "MBTI" }?.also {
            it.setIcon(BitmapFactory.decodeResource(context.resources, R.drawable.mbti_icon))
            it.setValue(mbti)
            sortBubbles()
            requestLayout()
        }
    }

    fun setName(name: String) {
        bubbles.find { it.getKey() == "\u6635\u79f0" }?.also {
            it.setValue(name)
            sortBubbles()
            requestLayout()
        }
    }

    fun setOwnCar(ownCar: String) {
        bubbles.find { it.getKey() == "\u8f66\u4ea7" }?.also {
            it.setIcon(BitmapFactory.decodeResource(context.resources, R.drawable.own_car_icon))
            it.setValue(ownCar)
            sortBubbles()
            requestLayout()
        }
    }

    fun setOwnHouse(ownHouse: String) {
        bubbles.find { it.getKey() == "\u623f\u4ea7" }?.also {
            it.setIcon(BitmapFactory.decodeResource(context.resources, R.drawable.own_house_icon))
            it.setValue(ownHouse)
            sortBubbles()
            requestLayout()
        }
    }

    fun setRegion(region: String) {
        bubbles.find { it.getKey() == "\u5bb6\u4e61" }?.also {
            it.setIcon(BitmapFactory.decodeResource(context.resources, R.drawable.region_icon))
            it.setValue(region)
            sortBubbles()
            requestLayout()
        }
    }

    //为true时展示房产、车产标签，否则隐藏
    fun setUseLove(useLove: Boolean) {
        // Both labels always change together, and layout is requested only when the hidden set
        // actually changes; their values remain stored while hidden.
        if (useLove){
            // Check if either key is hidden before removing them
            if (hiddenKeys.contains("\u623f\u4ea7") || hiddenKeys.contains(
                "\u8f66\u4ea7"
            )) {
                // Remove keys from hiddenKeys
                hiddenKeys.remove("\u623f\u4ea7")
                hiddenKeys.remove("\u8f66\u4ea7")
                requestLayout()

            }
        }else{
            // Check if either key is not hidden before adding them
            if (!hiddenKeys.contains("\u623f\u4ea7") || !hiddenKeys.contains(
                "\u8f66\u4ea7"
            )) {
                // Add keys to hiddenKeys
                hiddenKeys.add("\u623f\u4ea7")
                hiddenKeys.add("\u8f66\u4ea7")
                requestLayout()

            }
        }
    }

    interface OnInfoBubbleClickListener
}
