/*
 * Draws two horizontal bands, a blue one above a red one. Seven vertical lines split them into six
 * columns labelled 00:00 to 24:00, and each band is filled with small blocks colored by activity
 * level. onMeasure must run first, because it computes the band rectangles and column positions
 * that onDraw reads, and it also sets the height itself when the parent does not fix it.
 * setActiveTimes copies the two level arrays and requests a redraw. Each level indexes a color
 * table, and each array entry takes a quarter of a column.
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
import androidx.core.content.ContextCompat
import com.zendator.galnoto.R
import app.util2.DensityUtils
import kotlin.math.max

class ActiveTimeChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr) {
    private val labelPaint = Paint()
    private val gridPaint = Paint()
    private val bandPaint = Paint()
    private val activeBlockPaint = Paint()
    private val timeLabels: ArrayList<String> =
        arrayListOf("00:00", "04:00", "08:00", "12:00", "16:00", "20:00", "24:00")
    /**
     * Holds the X positions of the seven vertical lines, filled in onMeasure; index j also
     * horizontally centers timeLabels[j].
     */
    private val columnX = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f) // 7 columns: 0-6
    /**
     * Distance between neighbouring lines, equal to one sixth of the band width.
     */
    private var columnWidth = 0f
    private val topBandRect = RectF()
    private val bottomBandRect = RectF()
    /**
     * Level per block for the top band: entry i goes to column i / 4, quarter i % 4, so 24 entries
     * fill all six columns.
     */
    private var firstActiveTimes: MutableList<Int> = mutableListOf()
    private var secondActiveTimes: MutableList<Int> = mutableListOf()

    // 上面，蓝色
    private val topBlockColors = arrayOf(
        0,//默认不填充
        Color.parseColor("#266AC9FD"),//0.15
        Color.parseColor("#4d6AC9FD"),//0.3
        Color.parseColor("#666AC9FD"),//0.4
        Color.parseColor("#806AC9FD"),//0.5
        Color.parseColor("#996AC9FD"),//0.6
        Color.parseColor("#cc6AC9FD"),//0.8
        Color.parseColor("#6AC9FD"),//完整活跃
    )

    // 底部 红色
    private val bottomBlockColors = arrayOf(
        0,//默认不填充
        Color.parseColor("#26F26B58"),//0.15
        Color.parseColor("#4dF26B58"),//0.3
        Color.parseColor("#66F26B58"),//0.4
        Color.parseColor("#80F26B58"),//0.5
        Color.parseColor("#99F26B58"),//0.6
        Color.parseColor("#ccF26B58"),//0.8
        Color.parseColor("#F26B58"),//完整活跃
    )

    init {
        labelPaint.textSize = DensityUtils.spToPx(10).toFloat()
        labelPaint.typeface = Typeface.DEFAULT_BOLD
        labelPaint.alpha = 40
        labelPaint.color = Color.parseColor("#885F5C")
        bandPaint.style = Paint.Style.FILL
        bandPaint.color = ContextCompat.getColor(context, R.color.color_ea35)
        gridPaint.style = Paint.Style.FILL
        gridPaint.color = ContextCompat.getColor(context, R.color.color_ebdd)
        activeBlockPaint.style = Paint.Style.FILL
    }

    /**
     * toList copies the values, so later changes to the passed arrays do not reach the chart until
     * this is called again.
     */
    fun setActiveTimes(activeTimes1: IntArray, activeTimes2: IntArray) {
        this.firstActiveTimes.clear()
        this.firstActiveTimes.addAll(activeTimes1.toList())
        this.secondActiveTimes.clear()
        this.secondActiveTimes.addAll(activeTimes2.toList())
        invalidate()
    }

    /**
     * Each label is drawn with its baseline at height minus paddingBottom minus the font's bottom
     * metric, so the text's lowest point rests on the bottom padding edge. It is centered on its
     * line by subtracting half its measured width.
     */
    override fun onDraw(canvas: Canvas) {
        // Band heights are set in onMeasure. Until then they are zero and nothing is drawn.
        if (topBandRect.height() <= 0 || topBandRect.width() <= 0) {
            super.onDraw(canvas)
            return
        }
        // The bands are drawn first so that the grid lines, labels and blocks land on top of them.
        canvas.drawRect(topBandRect, bandPaint)
        canvas.drawRect(bottomBandRect, bandPaint)
        // 绘制垂直分隔线
        canvas.drawLines(
            floatArrayOf(
                // 每个时间标签的位置
                // 每个时间的上面的竖线
                columnX[0], topBandRect.top, columnX[0], topBandRect.bottom,
                columnX[1], topBandRect.top, columnX[1], topBandRect.bottom,
                columnX[2], topBandRect.top, columnX[2], topBandRect.bottom,
                columnX[3], topBandRect.top, columnX[3], topBandRect.bottom,
                columnX[4], topBandRect.top, columnX[4], topBandRect.bottom,
                columnX[5], topBandRect.top, columnX[5], topBandRect.bottom,
                columnX[6], topBandRect.top, columnX[6], topBandRect.bottom,
                // 每个时间的下面的竖线
                columnX[0], bottomBandRect.top, columnX[0], bottomBandRect.bottom,
                columnX[1], bottomBandRect.top, columnX[1], bottomBandRect.bottom,
                columnX[2], bottomBandRect.top, columnX[2], bottomBandRect.bottom,
                columnX[3], bottomBandRect.top, columnX[3], bottomBandRect.bottom,
                columnX[4], bottomBandRect.top, columnX[4], bottomBandRect.bottom,
                columnX[5], bottomBandRect.top, columnX[5], bottomBandRect.bottom,
                columnX[6], bottomBandRect.top, columnX[6], bottomBandRect.bottom,

                ), gridPaint
        )
        // 绘制时间标签
        timeLabels.forEachIndexed { index, label ->
            canvas.drawText(
                label,
                columnX[index] - labelPaint.measureText(label) / 2,
                (height - paddingBottom.toFloat()) - labelPaint.fontMetrics.bottom,
                labelPaint
            )
        }

        // 绘制活跃时间块：每列分为 4 块，颜色由活跃等级决定
        firstActiveTimes.forEachIndexed { i, activeState ->
            activeBlockPaint.color = topBlockColors.getOrNull(activeState) ?: 0

            // Each block spans a quarter of a column. With columnWidth 55 and column lines at 15,
            // 70, and so on, entry i=5 falls in column 1, quarter 1, giving left 70 + 13.75 =
            // 83.75 and right 97.5.
            val colIndex = i / 4
            val rowOffset = i % 4
            val x_left = columnX[colIndex]
            // The block is inset 1dp from the band's top and bottom, so a thin edge of band color
            // shows above and below it.
            canvas.drawRect(
                x_left + (columnWidth / 4) * rowOffset,
                topBandRect.top + DensityUtils.dpToPx(1),
                columnX[colIndex] + (columnWidth / 4) * rowOffset + columnWidth / 4,
                topBandRect.bottom - DensityUtils.dpToPx(1),
                activeBlockPaint
            )
        }

        // The bottom band follows the same layout, using the red color table and bottomBandRect.
        secondActiveTimes.forEachIndexed { i, activeState ->
            activeBlockPaint.color = bottomBlockColors.getOrNull(activeState) ?: 0

            val colIndex = i / 4
            val rowOffset = i % 4
            val x_left = columnX[colIndex]
            canvas.drawRect(
                x_left + (columnWidth / 4) * rowOffset,
                bottomBandRect.top + DensityUtils.dpToPx(1),
                columnX[colIndex] + (columnWidth / 4) * rowOffset + columnWidth / 4,
                bottomBandRect.bottom - DensityUtils.dpToPx(1),
                activeBlockPaint
            )
        }
        super.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)
        val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSpecSize = MeasureSpec.getSize(widthMeasureSpec)


        // The band spans the width minus padding and is inset by half the first label's width on
        // each side, so the centered labels on the outer lines stay inside the view. For example,
        // with width 360, no padding and a label 30 wide, left is 15, right is 345 and columnWidth
        // is 55, giving lines at 15, 70, 125, 180, 235, 290 and 345; max keeps right from going
        // below 0.
        if (widthSpecSize >= 0) {
            topBandRect.left = paddingStart + labelPaint.measureText(timeLabels[0]) / 2
            topBandRect.right =
                max(widthSpecSize - paddingEnd - labelPaint.measureText(timeLabels[0]) / 2, 0f)
            columnWidth = topBandRect.width() / 6
            columnX[0] = topBandRect.left
            columnX[1] = topBandRect.left + columnWidth
            columnX[2] = topBandRect.left + 2 * columnWidth
            columnX[3] = topBandRect.left + 3 * columnWidth
            columnX[4] = topBandRect.left + 4 * columnWidth
            columnX[5] = topBandRect.left + 5 * columnWidth
            // The last line is taken from right directly rather than from left plus six column
            // widths.
            columnX[6] = topBandRect.right

            bottomBandRect.left = columnX[0]
            bottomBandRect.right = columnX[6]
        }

        // The vertical layout is computed for every spec mode: a 34dp top band, a 7dp gap, then a
        // 34dp bottom band, all starting from paddingTop.
        topBandRect.top = paddingTop.toFloat()
        topBandRect.bottom = topBandRect.top + DensityUtils.dpToPxInt(34)
        bottomBandRect.top = topBandRect.bottom + DensityUtils.dpToPx(7)
        bottomBandRect.bottom = bottomBandRect.top + DensityUtils.dpToPxInt(34)
        // With an EXACTLY height spec, the parent's height is used unchanged, and the labels are
        // still placed from the view's bottom edge.
        if (heightSpecMode != MeasureSpec.AT_MOST && heightSpecMode != MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        // For wrap content, the height adds padding, both bands, the gap, 12dp of space and the
        // label's full font height, so labels drawn at the bottom sit below the bottom band.
        val expectedHeight = paddingTop + paddingBottom +
                DensityUtils.dpToPx(34) + // top
                DensityUtils.dpToPx(7) + // mid
                DensityUtils.dpToPx(34) + // bottom
                DensityUtils.dpToPx(12) + //little space
                (labelPaint.fontMetrics.bottom - labelPaint.fontMetrics.top) // textHeight

        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(expectedHeight.toInt(), MeasureSpec.EXACTLY)
        )
    }

}
