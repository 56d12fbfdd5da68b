/*
 * Draws four horizontal two-sided bars, one per pair in labels. Each row has a left label and
 * percentage, a rounded track, a coloured fill, and a right label and percentage. mbti holds each
 * row's left-side percentage, and the right side shows 100 minus it. onMeasure must run before
 * onDraw: it measures the label texts to size the side columns and derives barStartPointX,
 * barEndPointX and b_rad. When the height wraps content it also derives the vertical text offsets.
 * onDraw reads those fields and sets colours and typefaces per row, so the side holding the larger
 * value, or both sides at 50, is drawn bold in the row colour.
 */
package com.zendator.galnoto.user.privatra.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.util.ScreenMetrics
import app.util2.toPixelFloat
import app.util2.toPixelInt
import app.util2.toPixelDensity
import color.FontLoader
import com.zendator.galnoto.R
import kotlin.math.max

/**
 * bar view1
 */
class SoulMBTIMultiBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes)
{

    //bar 高
    private val barH = if (!isInEditMode) 20.toPixelFloat() else 60f

    //bar 侧边label 与 bar边界 距离
    private val labelBarDistance =
        if (!isInEditMode) 4.toPixelInt() else 12

    // bar 左侧的 外侧label的最大宽度
    private var leftLabelWidth = 0f

    // bar 右侧的 外侧label的最大宽度
    private var rightLabelWidth = 0f

    // 文字与 bar 的 间隙
    private var barTextGap =
        if (!isInEditMode) 4.toPixelFloat() else 12f

    // bar 之间的y 间隔
    private val barGapY =
        if (!isInEditMode) 24.toPixelInt() else 72

    //高度修正 第一文本高度
    private var textOffsetTop = 0f

    //高度修正 最后 文本
    private var textOffsetBottom= 0f

    // 每个 item 文字高度
    private var labelTextHeight = floatArrayOf(0f, 0f, 0f, 0f)

    // bar 左侧 第一个绘制初始点x
    private var barStartPointX = 0f

    // bar 右侧 第一个绘制初始点x
    private var barEndPointX = 0f

    // track 轨道
    private val trackRect = RectF()

    // 每 百分比 代表的像素
    private var b_rad = 0f

    /**
     * Setting mbti only invalidates, so label widths and offsets from onMeasure stay as computed
     * at the last measure pass. Entry i is row i's left percentage, and a missing entry shows 0%
     * on both sides.
     */
    var mbti: IntArray? = null
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Four rows of left and right labels. colors, labelTextHeight and the fixed four-bar height in
     * onMeasure all match exactly four rows.
     */
    private val labels= arrayOf(arrayOf("外倾","内倾"),arrayOf("抽象","具象"),arrayOf("理性","感性"),arrayOf("计划","随性"))

    /**
     * Colour for a label or percentage that is not highlighted; the def_color attribute can
     * replace it.
     */
    private var def_color = Color.parseColor("#4d818EDE")
    /**
     * One fill and highlight colour per row, in row order.
     */
    private val colors: IntArray
    private val trackColor: Paint
    private val barColor: Paint
    private val labelText: Paint

    /**
     * When true, plain labels are bold as well, so highlighted and plain labels share one
     * typeface.
     */
    private var isBold: Boolean=false


    init {
        colors= intArrayOf(ContextCompat.getColor(context,R.color.blue_06),ContextCompat.getColor(context,R.color.pink_03),ContextCompat.getColor(context,R.color.purple_01),ContextCompat.getColor(context,R.color.blue_11))
        trackColor = Paint()
        barColor = Paint()
        labelText = Paint()
        // Each read falls back to the value set above when the attribute is absent. colors is
        // first filled with the same defaults and then overwritten by the four per-row attributes.
        val ty = context.obtainStyledAttributes(attrs, R.styleable.SoulMBTIMultiBarView, 0, 0)
        def_color = ty.getColor(R.styleable.SoulMBTIMultiBarView_def_color, def_color)
        barTextGap = ty.getDimension(R.styleable.SoulMBTIMultiBarView_text_gap, barTextGap)
        isBold = ty.getBoolean(R.styleable.SoulMBTIMultiBarView_is_bold, false)
        trackColor.color=ty.getColor(R.styleable.SoulMBTIMultiBarView_bar_color,ContextCompat.getColor(context,R.color.i_255))
        colors[0]=ty.getColor(R.styleable.SoulMBTIMultiBarView_dc_color,
            ContextCompat.getColor(context,R.color.blue_06))
        colors[1]=ty.getColor(R.styleable.SoulMBTIMultiBarView_jg_color,
            ContextCompat.getColor(context,R.color.pink_03))
        colors[2]=ty.getColor(R.styleable.SoulMBTIMultiBarView_fg_color,
            ContextCompat.getColor(context,R.color.purple_01))
        colors[3]=ty.getColor(R.styleable.SoulMBTIMultiBarView_dg_color,
            ContextCompat.getColor(context,R.color.blue_11))
        ty.recycle()
        trackColor.isAntiAlias = true
        trackColor.style = Paint.Style.FILL
        barColor.isAntiAlias = true
        barColor.style = Paint.Style.FILL
        labelText.textSize = if (isInEditMode) 14f else 14.toPixelDensity()
        val font= FontLoader.loadFont(context,R.font.pingfang_regular)
        if (null!=font){labelText.typeface=font}
        labelText.typeface = Typeface.DEFAULT_BOLD
        labelText.isAntiAlias = true
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (i in labels.indices) {
            barColor.color = colors[i]
            // bar 顶部 高度，第一个之后加上顶部文本高度修正
            var barStart = paddingTop + i.toFloat() * barH + i * barGapY + (if (i == 0) 0f else textOffsetTop)
            // barStart to barEnd is the box the row's text is centred in, not the track itself.
            var barEnd = barStart + barH
            // 文字高度考虑下 垂直居中
            if (labelTextHeight[i] > barH) {
                if (barStart > paddingTop) {
                    barStart -= (labelTextHeight[i] - barH) / 2
                } else {
                    barEnd += (labelTextHeight[i] - barH) / 2
                }
                barEnd += (labelTextHeight[i] - barH) / 2
            }
            // 左侧label
            var bar_val = mbti?.getOrNull(i) ?: 0
            // A value of 50 or more highlights the left side; a missing value counts as 0.
            if (bar_val >= 50) {
                labelText.color = colors[i]
                labelText.typeface = Typeface.DEFAULT_BOLD
            } else {
                labelText.color = def_color
                labelText.typeface = if (isBold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            }
            labelText.textAlign = Paint.Align.LEFT
            val fm = labelText.getFontMetrics()
            val right = fm.bottom - fm.top
            val left: Float
            // 文字在 bar 区域内垂直居中
            left = (barEnd - barStart - right) / 2 + fm.bottom
            canvas.drawText(labels[i][0], paddingLeft.toFloat(),
                barEnd - left, labelText)
            // The left percentage starts right after the left label column, whose width
            // leftLabelWidth already includes labelBarDistance.
            canvas.drawText(
                "" + bar_val + "%", paddingLeft + leftLabelWidth,
                barEnd - left, labelText
            )

            // 轨道
            trackRect.left = barStartPointX
            trackRect.right = barEndPointX
            // Every row's track top is the plain row top plus textOffsetTop. This keeps the track
            // centred in the text box above, including row 0's downward-grown box, as long as
            // textOffsetTop is half of row 0's text excess.
            trackRect.top = (paddingTop + i * barH + i * barGapY + textOffsetTop)
            trackRect.bottom = trackRect.top + barH

            // The full track is drawn first so the fill covers part of it.
            canvas.drawRoundRect(trackRect, barH / 2, barH / 2, trackColor)
            // 绘制 百分比
            if (mbti != null && i >= 0 && i < mbti!!.size) {
                // At exactly 50 no fill is drawn.
                if (mbti!![i] != 50) {
                    if (mbti!![i] > 50) {
                        // Above 50 the fill grows from the left end. Below 50 it grows from the
                        // right end by the right side's share. Example: with b_rad 2, a value of
                        // 70 fills 140 px from the left and 30 fills 140 px from the right.
                        trackRect.right = mbti!![i] * b_rad + barStartPointX
                    } else {
                        trackRect.left = barEndPointX - b_rad * (100 - mbti!![i])
                    }
                    canvas.drawRoundRect(trackRect, barH / 2, barH / 2, barColor)
                }
            }
            // r label 右侧 label 自动比例
            if (mbti != null && i <= mbti!!.size - 1 && mbti!![i] <= 50) {
                labelText.color = colors[i]
                labelText.typeface = Typeface.DEFAULT_BOLD
            } else {
                labelText.color = def_color
                labelText.typeface = if (isBold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            }
            labelText.textAlign = Paint.Align.RIGHT
            val rightMetrics = labelText.getFontMetrics()
            canvas.drawText(
                labels[i][1], (width - paddingRight).toFloat(),
                barEnd - ((barEnd - barStart - (rightMetrics.bottom - rightMetrics.top)) / 2 + rightMetrics.bottom), labelText
            )
            labelText.textAlign = Paint.Align.LEFT
            // The right percentage is 100 minus the left value, or 0 when the value is missing.
            bar_val = mbti?.getOrNull(i)?.let { 100 - it } ?: 0
            // Left-aligned at the inner edge of the right column, which is rightLabelWidth wide
            // and holds the "100%" slot, the gap and the right label.
            canvas.drawText(
                bar_val.toString() + "%", getWidth() - (paddingRight + rightLabelWidth),
                barEnd - ((barEnd - barStart - (rightMetrics.bottom - rightMetrics.top)) / 2 + rightMetrics.bottom), labelText
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        // Only wrap-content sizes are computed here. Otherwise the default measure applies and
        // textOffsetTop and textOffsetBottom keep their earlier values, which start at 0.
        if (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT || layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            val width: Int
            val height: Int
            if (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                // A wrapping width is half the screen width, whatever the parent's spec allows.
                width = ScreenMetrics.getScreenWidth(context) / 2
            } else {
                width = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
            }
            if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                /**
                 * 高度自适应
                 */
                // 判断一下 哪个字体最大
                val fm = labelText.getFontMetrics()
                // 第一个 字体最大 高度
                if (mbti == null || mbti!!.size == 0 || mbti!![0] == 50) {
                    if (isBold) {
                        labelText.typeface = Typeface.DEFAULT_BOLD
                    } else {
                        labelText.typeface = Typeface.DEFAULT
                    }
                } else {
                    labelText.typeface = Typeface.DEFAULT_BOLD
                }
                // Half the amount by which the text height exceeds barH, or 0 when the text fits.
                // Every track top in onDraw is shifted down by it.
                textOffsetTop = if ((fm.bottom - fm.top) > barH) (fm.bottom - fm.top - barH) / 2 else 0f
                // 最后一个 字体最大 高度
                if (mbti == null || mbti!!.size < 4 || mbti!![3] == 50) {
                    if (isBold) {
                        labelText.typeface = Typeface.DEFAULT_BOLD
                    } else {
                        labelText.typeface = Typeface.DEFAULT
                    }
                } else {
                    labelText.typeface = Typeface.DEFAULT_BOLD
                }
                // Adds the same kind of room below the last row.
                textOffsetBottom = if ((fm.bottom - fm.top) > barH) (fm.bottom - fm.top - barH) / 2 else 0f
                // Example with the editor values barH 60 and barGapY 72 and no offsets: 4*60 +
                // 3*72 = 456 px, with padding added below.
                height =
                    (barH * 4 + barGapY * 3 + textOffsetTop + textOffsetBottom).toInt()
            } else {
                // Padding is subtracted here and added back in setMeasuredDimension, so the result
                // equals the default size.
                height = getDefaultSize(suggestedMinimumHeight, heightMeasureSpec) - paddingTop - paddingBottom
            }
            //MUST CALL THIS
            setMeasuredDimension(width, height + paddingTop + paddingBottom)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }

        // 计算 label 文字宽度
        var maxTextLength = 0.0f
        // Left labels are measured in the typeface they are drawn with: bold when the value is 50
        // or more, otherwise per isBold, with missing values counted as plain. The widest one sets
        // the column width.
        for (i in labels.indices) {
            // 左侧标签
            if (mbti == null || mbti!!.size <= i || mbti!![i] < 50) {
                if (isBold) {
                    labelText.typeface = Typeface.DEFAULT_BOLD
                } else {
                    labelText.typeface = Typeface.DEFAULT
                }
            } else {
                labelText.typeface = Typeface.DEFAULT_BOLD
            }
            maxTextLength = max(maxTextLength, labelText.measureText(labels[i][0]))
            val fm = labelText.getFontMetrics()
            // Row text height from the left label; the right-side loop keeps the larger of the
            // two.
            labelTextHeight[i] = fm.bottom - fm.top
        }

        // 左侧标签
        leftLabelWidth = maxTextLength + labelBarDistance
        maxTextLength = 0.0f

        for (i in labels.indices) {
            // 右侧标签
            if (mbti == null || mbti!!.size <= i || mbti!![i] > 50) {
                if (isBold) {
                    labelText.typeface = Typeface.DEFAULT_BOLD
                } else {
                    labelText.typeface = Typeface.DEFAULT
                }
            } else {
                labelText.typeface = Typeface.DEFAULT_BOLD
            }
            maxTextLength = max(maxTextLength, labelText.measureText(labels[i][1]))
            val fm = labelText.getFontMetrics()
            labelTextHeight[i] = max((fm.bottom - fm.top).toDouble(), labelTextHeight[i].toDouble())
                .toFloat()
        }
        // 右侧标签
        rightLabelWidth = maxTextLength + labelBarDistance
        // 需要绘制标签 及百分比
        if (isBold) {
            labelText.typeface = Typeface.DEFAULT_BOLD
        } else {
            labelText.typeface = Typeface.DEFAULT
        }
        // The right column also reserves room for the widest percentage text.
        rightLabelWidth += labelText.measureText("100%")

        // 计算 bar 起始点 及终止点
        barStartPointX = (paddingLeft + leftLabelWidth
                + labelText.measureText("100%")
                + barTextGap)
        // The track spans from past the left label, the left percentage slot and barTextGap, to
        // before barTextGap and the right column.
        barEndPointX = measuredWidth - paddingRight - rightLabelWidth - barTextGap
        trackRect.left = barStartPointX
        // b_rad, set next, is pixels per percent: a 200 px track gives 2.
        trackRect.right = barEndPointX
        // 计算  每 百分比 代表的像素
        b_rad = (barEndPointX - barStartPointX) / 100f
    }
}
