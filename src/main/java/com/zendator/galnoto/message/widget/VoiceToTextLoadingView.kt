/*
 * Draws three white dots in a row whose opacities pulse one after another. A repeating linear
 * ValueAnimator drives the cycle: on each frame it computes every dot's alpha from the animation
 * fraction, stores it in dotAlphas and invalidates, and onDraw then paints the circles with those
 * alphas. The animator starts on attach when visible or whenever the view is made visible, and it
 * is cancelled on detach or when the view is hidden.
 */
package com.zendator.galnoto.message.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import com.zendator.galnoto.R

/**
 * 加载提示
 */
class VoiceToTextLoadingView @JvmOverloads constructor(context: Context,
                                                       attrs: AttributeSet? = null,
                                                       defStyleAttr: Int = 0
)
    : View(context, attrs, defStyleAttr) {
    private val dotCount = 3
    private val dotDiameter = 5f * resources.displayMetrics.density // 点直径
    private val dotSpacing = 4f * resources.displayMetrics.density // 间距
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, R.color.white) }
    /**
     * All values are zero until the first animation frame, so the dots are not visible before
     * then.
     */
    private val dotAlphas = FloatArray(dotCount) // 存储每个点的透明度

    private var animator: ValueAnimator? = null
    private val maxAlpha = 1.0f // 最大透明度
    private var minAlpha = 0.0f // 最小透明度
    private val duration = 1200L // 动画周期(ms)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (visibility == VISIBLE) {
            startAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 计算总宽度
        val desiredWidth = (dotCount * dotDiameter + (dotCount - 1) * dotSpacing).toInt()
        val desiredHeight = dotDiameter.toInt()

        setMeasuredDimension(
                resolveSize(desiredWidth, widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerY = height / 2f

        for (i in 0 until dotCount) {
            // Dots start at the left edge with no padding applied; the center of dot i sits i
            // steps of diameter plus spacing from the first dot.
            val centerX = i * (dotDiameter + dotSpacing) + dotDiameter / 2
            dotPaint.alpha = (dotAlphas[i] * 255).toInt()
            canvas.drawCircle(centerX, centerY, dotDiameter / 2, dotPaint)
        }
    }

    private fun startAnimation() {
        // Prevents a second animator from being created when visibility is set while one is
        // already running.
        if (animator?.isRunning == true) return

        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = this@VoiceToTextLoadingView.duration
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()

            addUpdateListener { animation ->
                updateDots(animation)
            }
            start()
        }
    }

    private fun stopAnimation() {
        animator?.cancel()
        animator = null
    }

    private fun updateDots(animation: ValueAnimator) {
        val progress = animation.animatedFraction
        for (i in 0 until dotCount) {
            // 计算每个点的透明度偏移
            val offset = (i.toFloat() / dotCount + progress) % 1.0f
            dotAlphas[i] = minAlpha + (maxAlpha - minAlpha) * triangleWave(offset)
        }
        invalidate()
    }

    // 生成三角波透明度 (0→1→0)
    private fun triangleWave(fraction: Float): Float {
        // Rises linearly from 0 at fraction 0 to 1 at 0.5, then falls back toward 0 at 1;
        // fractions 0.25 and 0.75 both give 0.5.
        return if (fraction < 0.5f) fraction * 2 else 2 - (fraction * 2)
    }

    /**
     * Starts or stops the animator whenever visibility is set, in addition to the attach and
     * detach hooks.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == VISIBLE) startAnimation() else stopAnimation()
    }
}
