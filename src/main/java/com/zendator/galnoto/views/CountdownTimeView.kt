/*
 * Draws a countdown as hh:mm:ss in eight side-by-side slots: six rounded digit boxes and two
 * narrower colon slots. onMeasure computes the slot rectangles. The CountDownTimer started by
 * startCountdown only triggers a redraw each second. onDraw derives the remaining seconds from the
 * stored end time against SystemClock.elapsedRealtime, so endTime must be on that clock. Detaching
 * cancels the timer, and attaching restarts it from the same end time.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.CountDownTimer
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import com.zendator.galnoto.R
import app.util.ScreenMetrics
import app.util2.DensityUtils

/**
 * 自定义时钟view
 */
class CountdownTimeView constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    /** 文本画笔  */
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** 填充画笔  */
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** 文本尺寸  */
    private var textSize = ScreenMetrics.spToPxFloat(context, 14f)

    /** 文本颜色  */
    private var textColor = Color.WHITE

    /** 边框、背景颜色  */
    private var boxColor = Color.BLACK

    /** 数字的宽度  */
    private var digitWidth = DensityUtils.toPixelFloat(19)

    /** 数字的高度  */
    private var digitHeight = DensityUtils.toPixelFloat(20)

    /** 数字之间的间距  */
    private var digitSpacing = DensityUtils.toPixelFloat(3)

    /** 圆角尺寸  */
    private var cornerRadius = DensityUtils.toPixelFloat(6)

    /** 冒号宽度 */
    private var colonWidth = DensityUtils.toPixelFloat(4.5)

    /** 构成数字框的矩形  */
    private val digitBoxes = ArrayList<RectF>()

    /** 定时器  */
    private  var timer: CountDownTimer? = null

    /** 倒计时结束时间  */
    private var endTime = SystemClock.elapsedRealtime()

    /** 最大倒计时（单位：秒）  */
    private val maxSeconds = 86400*2

    /** 倒计时结束回调  */
    private var endCallback: (() -> Unit)? = null

    /**构造方法*/
    init {
        if (attrs != null) {
            // Attribute values are read by their index in R.styleable.CountdownTimeView; any
            // missing attribute keeps the default set above.
            val array = context.obtainStyledAttributes(attrs, R.styleable.CountdownTimeView)
            textSize = array.getDimension(6, textSize)
            textColor = array.getColor(5, textColor)
            boxColor = array.getColor(4, boxColor)
            digitWidth = array.getDimension(3, digitWidth)
            digitHeight = array.getDimension(1, digitHeight)
            digitSpacing = array.getDimension(2, digitSpacing)
            colonWidth = array.getDimension(0, colonWidth)
            array.recycle()
        }

        // textPaint is centred horizontally so drawText can take the box's centre x directly.
        fillPaint.style = Paint.Style.FILL

        textPaint.textSize = textSize
        textPaint.color = textColor
        textPaint.textAlign = Paint.Align.CENTER
    }

    constructor(context: Context):this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?):this(context, attrs, 0)

    /** 绘制边框  */
    private fun drawBox(canvas:Canvas, rect: RectF) {
        fillPaint.color = boxColor
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, fillPaint)
    }

    /** 绘制数字对（两个数字）  */
    private fun drawDigitPair(canvas:Canvas, rectTen: RectF, rectOne: RectF, number: Int) {
        // Splits a two-digit value into tens and units; for example, 7 draws "0" and "7".
        drawDigit(canvas, rectTen, (number / 10).toString())
        drawDigit(canvas, rectOne, (number % 10).toString())
    }

    /** 绘制数字（一位数）  */
    private fun drawDigit(canvas:Canvas, rect: RectF, text: String) {
        drawBox(canvas, rect)
        drawCenteredText(canvas, rect, text)
    }

    /** 绘制居中文本  */
    private fun drawCenteredText(canvas:Canvas, rect: RectF, text: String) {
        // 计算文本的垂直偏移，使文本在 Rect 内竖直居中
        val fontMetrics = textPaint.fontMetrics
        // Places the baseline so the middle of the font's top-to-bottom span sits on the rect
        // centre. For example, top -20 and bottom 5 give an offset of 7.5 px below centreY.
        val offset = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom
        canvas.drawText(text, rect.centerX(), rect.centerY() + offset, textPaint)
    }

    /** 绘制时间  */
    private fun drawTime(canvas:Canvas, duration: Int) {
        // For example, 3725 seconds gives 1 hour, 2 minutes and 5 seconds, drawn as 01:02:05. The
        // two-day cap keeps hours at most 48, so two digits are enough.
        val hour = duration / 3600
        val min = duration%3600 / 60
        val sec = duration %60

        drawDigitPair(canvas, digitBoxes[0], digitBoxes[1], hour)
        // Slots 2 and 5 are colon slots and get text only, with no filled box.
        drawCenteredText(canvas, digitBoxes[2], ":")

        drawDigitPair(canvas, digitBoxes[3], digitBoxes[4], min)
        drawCenteredText(canvas, digitBoxes[5], ":")

        drawDigitPair(canvas, digitBoxes[6], digitBoxes[7], sec)
    }

    /** 开始倒计时  */
    fun startCountdown(endTime: Long?, endCallback: (() -> Unit)? = null) {
        // A null end time becomes 0, which is in the past. The timer's duration is then clamped to
        // zero, so it finishes almost at once and invokes the callback.
        this.endTime = endTime ?: 0L
        this.endCallback = endCallback
        // Cancelling first means only one timer keeps invalidating when this is called repeatedly.
        this.timer?.cancel()
        this.timer = object : CountDownTimer((this.endTime - SystemClock.elapsedRealtime()).coerceAtLeast(0L), 1000) {
            // Ticks pass no time value to the drawing; onDraw recomputes the seconds from endTime.
            override fun onTick(millisUntilFinished: Long) = this@CountdownTimeView.invalidate()
            override fun onFinish() {
                // Clearing timer marks the countdown as finished, so onAttachedToWindow does not
                // restart it.
                this@CountdownTimeView.timer = null
                this@CountdownTimeView.invalidate()
                endCallback?.invoke()
            }
        }
        this.timer?.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // timer stays non-null after a cancel on detach, so a countdown that was running is
        // restarted here with the same end time and callback.
        if (timer != null) startCountdown(endTime, endCallback)
    }

    override fun onDetachedFromWindow() {
        timer?.cancel()
        super.onDetachedFromWindow()
    }

    /** 计算宽  */
    private fun getTimeMeasureWidth(): Float {
        // Eight slots leave seven gaps. With the defaults this is 6×19 + 7×3 + 2×4.5 = 144 dp,
        // plus horizontal padding.
        return 6 * digitWidth + 7 * digitSpacing + 2 * colonWidth + paddingLeft.toFloat() + paddingRight.toFloat()
    }

    /** 计算高  */
    private fun getTimeMeasureHeight(): Float {
        return digitHeight + paddingTop.toFloat() + paddingBottom.toFloat()
    }

    /** 构建矩形  */
    private fun layoutBoxes() {
        // Slots are laid out left to right from the padding, each starting one spacing after the
        // previous slot's right edge; indices 2 and 5 use colonWidth.
        digitBoxes.clear()
        val top = paddingTop.toFloat()
        val bottom = top + digitHeight
        val leftBox = RectF(paddingLeft.toFloat(), top, paddingLeft + digitWidth, bottom)
        digitBoxes.add(leftBox)
        var i = 1; while (i < 8) { // 生成 8 个矩形
            val widthNext = if (i == 2 || i == 5) colonWidth else digitWidth
            val rightBox = RectF(
                digitBoxes[i - 1].right + digitSpacing, top,
                digitBoxes[i - 1].right + digitSpacing + widthNext, bottom
            )
            digitBoxes.add(rightBox)
            i++
        }
    }

    override fun onDraw(canvas: Canvas) {
        // digitBoxes stays empty until layoutBoxes runs, which happens in onMeasure for a
        // non-zero width.
        if (digitBoxes.size >= 7) {
            // Integer division truncates, so 1999 ms left shows 1 second. An end time that has
            // passed gives a negative value, which is clamped to 0.
            var seconds = ((endTime - SystemClock.elapsedRealtime()) / 1000).toInt()
            // Caps the display at two days.
            seconds = seconds.coerceIn(0, maxSeconds)
            drawTime(canvas, seconds)
        }
        super.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With zero available width, box layout is skipped, which leaves onDraw drawing nothing.
        if (MeasureSpec.getSize(widthMeasureSpec) == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        val mode = MeasureSpec.getMode(widthMeasureSpec)
        if (mode != MeasureSpec.EXACTLY) {
            layoutBoxes()
            // For AT_MOST or UNSPECIFIED, the content size is passed with the width's mode for
            // both dimensions, so under AT_MOST the default measurement takes exactly these sizes.
            val spec1 = MeasureSpec.makeMeasureSpec(getTimeMeasureWidth().toInt(), mode)
            val spec2 = MeasureSpec.makeMeasureSpec(getTimeMeasureHeight().toInt(), mode)
            super.onMeasure(spec1, spec2)
            return
        }

        // With an exact width, the boxes keep their fixed sizes and are not stretched to fill it.
        layoutBoxes()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec) // 透传
    }
}
