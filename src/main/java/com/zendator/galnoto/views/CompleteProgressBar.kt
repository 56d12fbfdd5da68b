/*
 * Draws a thin horizontal track split at a pixel position, with a fixed-size gradient label child
 * laid over it. The init block builds the label and the paints, then registers a one-shot layout
 * listener that sets the track's vertical band. dispatchDraw reuses that band on every frame,
 * drawing the accent segment and the grey remainder before the children so the label stays on top.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zendator.galnoto.R
import app.util2.DensityUtils

class CompleteProgressBar constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr), ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Used directly as the x pixel where the accent segment ends and the background segment
     * begins, not as a fraction of the width.
     */
    private var progress = 0f
    private val margin = DensityUtils.toPixelFloat(10)
    private val textColor: Int
    private val accentColor = Color.parseColor("#7048EE")
    private var label: TextView
    private val bgpaint: Paint
    private val bounds = RectF()
    private var selectedIndex = -1

    init {
        textColor = ContextCompat.getColor(context, R.color.white)
        label = TextView(context)
        val lp = LayoutParams(DensityUtils.toPixelInt(35), DensityUtils.toPixelInt(16))
        lp.topMargin = margin.toInt()
        lp.bottomMargin = margin.toInt()
        label.gravity = Gravity.CENTER
        label.setTextColor(ContextCompat.getColor(context, R.color.white))
        label.setBackgroundResource(R.drawable.shape_rect_gradient)
        label.textSize = 11f
        label.elevation = DensityUtils.toPixelFloat(3)
        addView(label, lp)
        bgpaint = Paint(Paint.ANTI_ALIAS_FLAG)
        bgpaint.color = ContextCompat.getColor(context, R.color.line_color)
        // bounds still has zero height here; the listener sets its vertical extent once sizes are
        // known.
        viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun dispatchDraw(canvas: Canvas) {
        bounds.left = margin
        bounds.right = progress
        // paint is initialised by its declaration further down, which runs after init but before
        // any drawing can happen.
        canvas.drawRoundRect(bounds, DensityUtils.toPixelFloat(2.5), DensityUtils.toPixelFloat(2.5), paint)

        bounds.left = progress
        bounds.right = width - margin
        canvas.drawRoundRect(bounds, DensityUtils.toPixelFloat(2.5), DensityUtils.toPixelFloat(2.5), bgpaint)
        // Calling super last keeps the label drawn above both track segments.
        super.dispatchDraw(canvas)
    }

    private var paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = accentColor }

    constructor(context: Context):this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?):this(context, attrs, 0)

    override fun onGlobalLayout() {
        // Waits until both the bar and its label have been laid out, and until then the listener
        // keeps firing. For example, a height of 40 px with 2.5 dp = 5 px gives a band from y=15
        // to y=25.
        if (height >0 && label.height > 0) {
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            bounds.set(margin, height/2f - DensityUtils.toPixelFloat(2.5), width-margin, height/2f + DensityUtils.toPixelFloat(2.5))
        }
    }
}
