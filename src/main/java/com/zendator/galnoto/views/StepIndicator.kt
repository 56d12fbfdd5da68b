/*
 * Draws a horizontal step indicator: the current step's bitmap as a large square icon, the
 * previous step shrinking away to the left, and a row of small dots after it.
 * setIndicatorDrawables loads the bitmaps, onLayout fills dotXPositions and the precomputed square
 * frames in nextRects and prevRects, and setPosition restarts a short animation. Each onDraw draws
 * frame animationStep and, until the last frame, advances it and invalidates, so frames 0 to steps
 * - 1 play once per setPosition. The frame lists stay empty until the view has a positive height.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import app.theme2.ResourceHelper
import app.util.ScreenMetrics

import com.zendator.galnoto.R

class StepIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Index into indicatorBitmaps of the step shown large; setPosition caps it at the last bitmap
     * index.
     */
    private var currentPosition = 0
    /**
     * Subtracted from the trailing dot count in onDraw, so a larger value draws fewer dots.
     */
    private var scrollOffset = 0
    /**
     * Stays 0 until onLayout, and while it is 0 computeNextRects and computePrevRects leave their
     * lists empty.
     */
    private var centerY = 0f
    private val bigDotSize = ScreenMetrics.dpToPxFloat(context, 33f)
    private val dotRadius = ScreenMetrics.dpToPxFloat(context, 2.5f)
    private val inactiveColor = Color.parseColor("#DDDDE0")
    private val gapSize = ScreenMetrics.dpToPxFloat(context, 15f)
    private val activeColor = ContextCompat.getColor(context, R.color.primary_app_color)
    private val startOffset = ScreenMetrics.dpToPxFloat(context, 40f)
    /**
     * Distance between neighbouring trailing dots: with a 15dp gap and a 2.5dp radius, 20dp.
     */
    private val stepSpacing = gapSize + dotRadius * 2
    /**
     * One entry per step, null where the resource is not a BitmapDrawable; null entries are simply
     * not drawn.
     */
    private var indicatorBitmaps = mutableListOf<Bitmap?>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    private val steps: Int = 8
    /**
     * Starting at the last frame makes the first draw static; setPosition sets it to 0 to play the
     * animation.
     */
    private var animationStep = steps - 1;

    // 各个点的横坐标
    private val dotXPositions = mutableListOf<Float>()


    /**
     * Each holds steps + 1 squares (indices 0 to 8): nextRects grows the incoming icon from dot
     * size at dotXPositions[3] to full size at dotXPositions[2], and prevRects shrinks the
     * outgoing one from dotXPositions[2] to dotXPositions[1].
     */
    private var nextRects = mutableListOf<Rect>()
    private var prevRects = mutableListOf<Rect>()

    private fun drawAnimatedPoint(canvas: Canvas?) {
        // On the last frame the previous step appears as an active-coloured dot placed between
        // dotXPositions[1] and [2]; on earlier frames its bitmap is drawn in
        // prevRects[animationStep].
        when (animationStep) {
            7 -> {
                drawMovingDot(canvas, 1 + 1, 0 + 1, isActiveColor = true)
            }

            else -> {
                drawPrevIcon(canvas)
            }
        }
    }

    private fun drawPrevIcon(canvas: Canvas?) {
        // Only reached when currentPosition is at least 1, so currentPosition - 1 is a valid
        // index.
        val prevBitmap = indicatorBitmaps[currentPosition - 1]
        prevBitmap?.let {
            canvas?.drawBitmap(it, null, prevRects[animationStep], paint)
        }
    }

    private fun drawCurrentIcon(canvas: Canvas?) {
        val currentBitmap = indicatorBitmaps[currentPosition]
        currentBitmap?.let {
            // Frames 0 to 6 use nextRects[animationStep]; the last frame jumps to
            // nextRects[steps], the full-size square, instead of nextRects[7]. Example: frame 4
            // gives p = 0.5, a square about 19dp wide centred halfway between dotXPositions[3] and
            // [2].
            canvas?.drawBitmap(it, null, nextRects[if (animationStep == steps - 1) steps else animationStep], paint)
        }
    }

    private fun drawMainIcon(canvas: Canvas?) {
        when (animationStep) {
            // On frame 0 a plain dot stands in for the incoming icon, placed at dotXPositions[3]
            // because the progress is then 1.
            0 -> {
                drawMovingDot(realIndex = 3, canvas = canvas, prevIndex = 3 - 1)
                return
            }
        }
        // The layout preview draws no bitmaps.
        if (isInEditMode) return
        drawCurrentIcon(canvas)
    }

    private fun drawMovingDot(
        canvas: Canvas?,
        realIndex: Int,
        prevIndex: Int,
        isActiveColor: Boolean = false
    ) {
        // 给小点上色
        paint.color = if (isActiveColor) activeColor else inactiveColor
        // 动画过程
        val progress = pointMoveProgress
        // Linear blend: progress 0 puts the dot on prevIndex, 1 on realIndex, 0.5 halfway between
        // them.
        val x = dotXPositions[prevIndex] + (dotXPositions[realIndex] - dotXPositions[prevIndex]) * progress
        canvas?.drawCircle(x, centerY, dotRadius, paint)
    }

    private fun makeSquare(centerX: Float, centerY: Float, half: Float): Rect {
        // Edges are truncated toward zero by toInt, so the square can sit a pixel off centre.
        val left = (centerX - half).toInt()
        val top = (centerY - half).toInt()   // top 和 right
        val right = (centerX + half).toInt() // 一致时形成正方形
        val bottom = (centerY + half).toInt()

        return Rect(left, top, right, bottom)
    }

    // ===== 工具方法：根据 steps 计算移动大点时的正方形动画 =====
    private fun moveBigDotAnimation(
        leftDotLeft: Float,
        leftDotRight: Float,
        sizeStart: Float,
        sizeEnd: Float
    ) {
        for (i in 0..steps) {
            // p runs 0, 0.125, … 1 for i = 0..8; leftDotLeft is the square's centre at p = 0 and
            // leftDotRight its centre at p = 1.
            val p = i / steps.toFloat()

            // ---- 位置和大小随进度变化 ----
            val left = leftDotLeft - (leftDotLeft - leftDotRight) * p
            val half = (sizeStart + (sizeEnd - sizeStart) * p) / 2f

            // Appends without clearing; computeNextRects clears the list first.
            nextRects.add(
                makeSquare(left, centerY, half)
            )
        }
    }

    // ===== 计算 prevRects =====
    private fun computePrevRects() {
        prevRects.clear()
        if (centerY <= 0) return

        // 先左后右重叠的效果
        val activeStart = dotXPositions[2]
        val activeEnd = dotXPositions[1]
        val sizeStart = bigDotSize
        val sizeEnd = dotRadius * 2

        for (i in 0..steps) {
            val p = i / steps.toFloat()

            // ---- 动画中的中心位置 ----
            val animLeft = activeStart - (activeStart - activeEnd) * p

            // ---- 动画中的宽高 ----
            val size = sizeStart - (sizeStart - sizeEnd) * p
            val half = size / 2f

            prevRects.add(
                makeSquare(animLeft, centerY, half)
            )

        }
    }

    private fun computeNextRects() {
        nextRects.clear()
        if (centerY <= 0) return

        //先左后右重叠的效果
        val activeStart = dotXPositions[3]
        val activeEnd = dotXPositions[2]

        //从小点的大小放大到大点的大小
        val sizeStart = dotRadius * 2
        val sizeEnd = bigDotSize

        moveBigDotAnimation(activeStart, activeEnd, sizeStart, sizeEnd)
    }


    /**
     * 计算动画需要移动的进度
     */
    private val pointMoveProgress: Float
        get() {
            // Only the first two frames move dots: frame 0 puts them at their target index, frame
            // 1 halfway, and every later frame back at their previous index.
            val progress = when (animationStep) {
                0 -> 1f
                1 -> 0.5f
                else -> 0f
            }
            return progress
        }

    fun setPosition(position: Int, scrollOffset: Int = 0) {
        // Positions at or past the bitmap count are capped to the last index.
        if (position >= indicatorBitmaps.size) {
            currentPosition = indicatorBitmaps.size - 1
        } else {
            currentPosition = position
        }
        this.animationStep = 0
        this.scrollOffset = scrollOffset
        invalidate()
    }


    private fun computeDotPositions() {
        dotXPositions.clear()

        // 普通点 A：前面路过的跳过的点
        dotXPositions += (0 - dotRadius * 2)

        // 普通点 A：紧贴大点左边
        val xA = startOffset - gapSize - dotRadius
        dotXPositions += xA

        // 大点中心
        val xBigDot = startOffset + bigDotSize / 2f
        dotXPositions += xBigDot

        // 普通点 B：大点右边，距离一致
        val xB = startOffset + bigDotSize + gapSize + dotRadius
        dotXPositions += xB

        //后面的点
        //indicatorBitmaps.size：下发的列表
        for (i in indicatorBitmaps.size downTo 0) {
            val dx = dotXPositions.last() + stepSpacing
            dotXPositions += dx
        }
    }

    private fun updateCenterY() {
        centerY = height / 2f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val prevRealIndex = 1
        val prevPosition = prevRealIndex - 1
        // From the third step on, an extra active dot is drawn between slots 0 and 1.
        if (currentPosition > 1) {
            drawMovingDot(canvas, prevRealIndex, prevPosition, isActiveColor = true)
        }

        if (currentPosition >= 1) {
            drawAnimatedPoint(canvas)
        }
        drawMainIcon(canvas)

        //后面剩余的小点
        val limit = indicatorBitmaps.size - (currentPosition + 2) - scrollOffset
        for (i in 0..limit) {
            val realIndex = i + 3 + 1
            val prevIndex = realIndex - 1
            drawMovingDot(canvas, realIndex, prevIndex)
        }
        // 播放完结束
        if (animationStep == steps - 1) return
        animationStep = (animationStep + 1) % steps
        invalidate()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Order matters: centerY must be set before the frame lists are computed, and both lists
        // read dotXPositions.
        computeDotPositions()
        updateCenterY()
        computeNextRects()
        computePrevRects()
    }

    fun setIndicatorDrawables(drawableList: List<Int>) {
        indicatorBitmaps.clear()
        indicatorBitmaps.addAll(
            drawableList.map { resId ->
                val drawable: Drawable? = ResourceHelper.getDrawable(context, resId)
                (drawable as? BitmapDrawable)?.bitmap
            }
        )
        // The trailing slot count depends on the bitmap count while the frame lists do not, so
        // only the positions are rebuilt.
        computeDotPositions()
        invalidate()
    }

}
