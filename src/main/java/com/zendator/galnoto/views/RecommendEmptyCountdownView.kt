/*
 * Draws a fixed-size countdown made of six rounded boxes, each holding one digit of an
 * "HH:MM:SS"-shaped string, with two pairs of dots in place of the colons. Sizes are dp
 * conversions at run time and fixed pixel values in the layout editor. Colours come only from XML
 * attributes, since their setters are private. Until setTime is first called, the digits are
 * painted in the box colour, so the boxes look empty. setTime stores the string, ends that state
 * and requests a redraw, and onDraw then walks one reused rect from left to right.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import app.util.ScreenMetrics
import app.util2.DensityUtils

@Suppress("unused")
class RecommendEmptyCountdownView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {

    /** 设置每个时间框的宽度 */
    private val boxWidth = if (!isInEditMode) {
        // In edit mode (the layout preview) DensityUtils is skipped and a fixed pixel value is
        // used instead; every size below follows the same split.
        DensityUtils.dpToPxF(18f)
    } else {
        57f
    }

    /** 设置每个时间框的高度 */
    private val boxHeight = if (!isInEditMode) {
        DensityUtils.dpToPxF(20)
    } else {
        60f
    }

    /** 设置每个时间框的圆角数值 */
    private val cornerRadius = if (!isInEditMode) {
        DensityUtils.dpToPxF(6)
    } else {
        18f
    }

    /** 设置每个时间框之间的间隔 */
    private val boxGap = if (!isInEditMode) {
        DensityUtils.dpToPxF(3)
    } else {
        9f
    }

    /** 设置冒号中点的间隔. */
    private val dotSpacing = if (!isInEditMode) {
        // This is the clear space between the two dots of a colon; onDraw puts each dot centre a
        // further dotRadius from the view's middle, so 3dp and 1.25dp place the centres 2.75dp
        // above and below it.
        DensityUtils.dpToPxF(3)
    } else {
        9f
    }

    /** 设置冒号圆点具体间隔 */
    private val colonGap = if (!isInEditMode) {
        // Each colon slot is colonGap plus the dot diameter plus colonGap wide, so 4.5dp and
        // 1.25dp give an 11.5dp slot between two boxes.
        DensityUtils.dpToPxF(4.5)
    } else {
        13.5f
    }

    /** 设置冒号中点数值. */
    private val dotRadius = if (!isInEditMode) {
        DensityUtils.dpToPxF(1.25)
    } else {
        3.75f
    }

    /** 设置默认背景色 */
    private val defaultBgColor = ContextCompat.getColor(context, R.color.color_bg_countdown_box)

    /** 画笔 */
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** 设置时间默认值是00：00：00 */
    private var time = "00:00:00"

    /** 定义背景的矩形 */
    private val boxRect = RectF(0f, 0f, boxWidth, boxHeight)

    /** 设置当前位置的宽 */
    private var digitWidth = 0f
    /** 设置文本的基准线 */
    private var textBaseline = 0f

    /** 设置占位符 */
    private var isPlaceholder = true

    /** 设置更新文本的颜色 */
    var textColor = defaultTextColor
        // Set only from the CountdownView attributes in init; onDraw uses it for the digits once a
        // time has been set.
        private set

    /** 设置更新点的颜色 */
    var dotColor = defaultDotColor
        private set

    /** 设置更新矩形颜色 */
    var bgColor = defaultBgColor
        // Fills every box and, before the first setTime, also colours the digits so they blend
        // into the boxes.
        private set

    companion object {

        /**
         * Fallbacks used when the XML leaves the text or dot colour unset.
         */
        private val defaultTextColor = Color.parseColor("#8B88EF")
        private val defaultDotColor = Color.parseColor("#8B88EF")
    }

    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.CountdownView)
            textColor = a.getColor(R.styleable.CountdownView_dd_text_color, textColor)
            dotColor = a.getColor(R.styleable.CountdownView_dd_dot_color, dotColor)
            bgColor = a.getColor(R.styleable.CountdownView_dd_bg_color, defaultBgColor)
            a.recycle()
        }

        textPaint.typeface = Typeface.DEFAULT_BOLD
        if (!isInEditMode) {
            textPaint.textSize = ScreenMetrics.spToPxFloat(GalnoToApplication.getInstance(), 13f)
        }else{
            textPaint.textSize = 42f
        }

        // textBaseline is the offset from a box's vertical centre to a baseline that centres the
        // glyph: half the text height (descent - ascent) minus descent. For ascent -12 and descent
        // 3, that is 7.5 - 3 = 4.5.
        textPaint.fontMetrics?.apply { textBaseline = (descent - ascent) / 2 - descent }

        // One width, that of "8", is used to centre every digit in onDraw, so no digit is measured
        // while drawing.
        digitWidth = textPaint.measureText("8")
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        boxPaint.color = bgColor
        textPaint.color = if (isPlaceholder) bgColor else textColor

        //第一位 各个位置间的宽度值是boxWidth + boxGap
        boxRect.set(0f, 0f, boxWidth, boxHeight)
        canvas.drawRoundRect(boxRect, cornerRadius, cornerRadius, boxPaint)
        // drawText with start and end indexes draws one character, so the string must be at least
        // 8 characters long; indexes 2 and 5 are never drawn because the dots stand in for them.
        // The x is the box centre minus half the "8" width, moved one pixel left.
        canvas.drawText(time, 0, 1, boxRect.centerX() - digitWidth / 2 - 1, boxRect.centerY() + textBaseline, textPaint)

        //第二位
        boxRect.offset(boxWidth + boxGap, 0f)
        canvas.drawRoundRect(boxRect, cornerRadius, cornerRadius, boxPaint)
        canvas.drawText(time, 1, 2, boxRect.centerX() - digitWidth / 2 - 1, boxRect.centerY() + textBaseline, textPaint)

        //第三位
        boxRect.offset(boxWidth + colonGap * 2 + dotRadius * 2, 0f)
        // Crossing a colon moves by boxWidth plus the colon slot (2 * colonGap + 2 * dotRadius)
        // instead of boxGap.
        canvas.drawRoundRect(boxRect, cornerRadius, cornerRadius, boxPaint)
        canvas.drawText(time, 3, 4, boxRect.centerX() - digitWidth / 2 - 1, boxRect.centerY() + textBaseline, textPaint)

        //第四位
        boxRect.offset(boxWidth + boxGap, 0f)
        canvas.drawRoundRect(boxRect, cornerRadius, cornerRadius, boxPaint)
        canvas.drawText(time, 4, 5, boxRect.centerX() - digitWidth / 2 - 1, boxRect.centerY() + textBaseline, textPaint)

        //第五位
        boxRect.offset(boxWidth + colonGap * 2 + dotRadius * 2, 0f)
        canvas.drawRoundRect(boxRect, cornerRadius, cornerRadius, boxPaint)
        canvas.drawText(time, 6, 7, boxRect.centerX() - digitWidth / 2 - 1, boxRect.centerY() + textBaseline, textPaint)

        //第六位
        boxRect.offset(boxWidth + boxGap, 0f)
        canvas.drawRoundRect(boxRect, cornerRadius, cornerRadius, boxPaint)
        canvas.drawText(time, 7, 8, boxRect.centerX() - digitWidth / 2 - 1, boxRect.centerY() + textBaseline, textPaint)

        // The first colon's x is the second box's right edge (2 * boxWidth + boxGap) plus colonGap
        // plus dotRadius, which centres the dots in their slot; the second colon repeats this
        // after the fourth box.
        dotPaint.color = dotColor
        //第一个冒号坐标
        val leftDotX = boxWidth * 2 + boxGap + colonGap + dotRadius
        // The dots are centred on the view's height, while boxes are drawn from y 0 with
        // boxHeight; onMeasure reports boxHeight as the height.
        val topDotY = height / 2f - dotSpacing / 2
        val bottomDotY = height / 2f + dotSpacing / 2
        // Moving each centre out by dotRadius keeps the gap between the dots' edges equal to
        // dotSpacing.
        canvas.drawCircle(leftDotX, topDotY - dotRadius, dotRadius, dotPaint)
        canvas.drawCircle(leftDotX, bottomDotY + dotRadius, dotRadius, dotPaint)

        //第二个冒号坐标
        val rightDotX = boxWidth * 4 + boxGap * 2 + colonGap * 3 + dotRadius * 3
        canvas.drawCircle(rightDotX, topDotY - dotRadius, dotRadius, dotPaint)
        canvas.drawCircle(rightDotX, bottomDotY + dotRadius, dotRadius, dotPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The size is fixed and the measure specs are ignored: six boxes, three box gaps and two
        // colon slots. With the dp values that is 108 + 9 + 18 + 5 = 140dp wide by 20dp high,
        // which is exactly where onDraw ends the sixth box.
        val width = boxWidth * 6 + boxGap * 3 + colonGap * 4 + dotRadius * 2 * 2
        val height = boxHeight
        setMeasuredDimension(width.toInt(), height.toInt())
    }

    // onDraw reads characters 0, 1, 3, 4, 6 and 7, so the string should follow the layout of
    // "00:00:00". The first call switches the digits from the box colour to textColor; no method
    // turns the placeholder state back on.
    fun setTime(time: String) {
        this.time = time
        if (isPlaceholder) {
            isPlaceholder = false
        }
        invalidate()
    }
}
