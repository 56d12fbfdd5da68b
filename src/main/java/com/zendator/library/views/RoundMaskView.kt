/*
 * Paints the four corners of the padded area in maskColor, each as the region between the corner
 * point and a quarter arc, so whatever lies under the view looks rounded when the colour matches
 * its surroundings. Values come from the RoundMaskFrameLayout styleable. A new Path is built for
 * each corner on every draw.
 */
package com.zendator.library.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.zendator.library.R

class RoundMaskView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var maskRadius = 0f
    private var maskColor = Color.WHITE
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.RoundMaskFrameLayout)
        // Doubled because it is the side of each arc's bounding square: 8px gives a 16px square
        // and an arc of radius 8.
        maskRadius = ta.getDimension(R.styleable.RoundMaskFrameLayout_round_mask_radius, 0f) * 2
        maskColor = ta.getColor(R.styleable.RoundMaskFrameLayout_round_mask_color, Color.WHITE)
        ta.recycle()

        maskPaint.color = maskColor
        maskPaint.style = Paint.Style.FILL
    }

    override fun onDraw(canvas: Canvas) {
        //draw top left
        var path = Path()
        path.moveTo(paddingLeft.toFloat(), paddingTop.toFloat())
        // The line runs the full square side; because forceMoveTo is false, arcTo then draws a
        // line back to the arc's start at the edge midpoint.
        path.lineTo(paddingLeft.toFloat(), paddingTop + maskRadius)
        // Angles run clockwise from 3 o'clock, so 180 to 270 sweeps from the left edge to the top
        // edge of the square.
        path.arcTo(
            RectF(
                paddingLeft.toFloat(), paddingTop.toFloat(), paddingLeft + maskRadius,
                paddingTop + maskRadius
            ), 180f, 90f, false
        )
        // Closing back to the corner leaves a filled sliver between the two padded edges and the
        // curve.
        path.close()
        canvas.drawPath(path, maskPaint)

        //draw top right
        path = Path()
        path.moveTo(width - paddingRight.toFloat(), paddingTop.toFloat())
        path.lineTo(width - paddingRight - maskRadius, paddingTop.toFloat())
        // 270 to 360 sweeps from the top edge to the right edge.
        path.arcTo(
            RectF(
                width - paddingRight - maskRadius, paddingTop.toFloat(),
                width - paddingRight.toFloat(), paddingTop + maskRadius
            ), 270f, 90f, false
        )
        path.close()
        canvas.drawPath(path, maskPaint)


        //draw bottom left
        path = Path()
        path.moveTo(paddingLeft.toFloat(), height - paddingBottom.toFloat())
        path.lineTo(paddingLeft + maskRadius, height - paddingBottom.toFloat())
        path.arcTo(
            RectF(
                paddingLeft.toFloat(), height - paddingBottom - maskRadius,
                paddingLeft + maskRadius, height - paddingBottom.toFloat()
            ), 90f, 90f, false
        )
        path.close()
        canvas.drawPath(path, maskPaint)

        //draw bottom right
        path = Path()
        path.moveTo(width - paddingRight.toFloat(), height - paddingBottom.toFloat())
        path.lineTo(
            width - paddingRight.toFloat(),
            height - paddingBottom - maskRadius
        )
        path.arcTo(
            RectF(
                width - paddingRight - maskRadius, height - paddingBottom - maskRadius,
                width - paddingRight.toFloat(), height - paddingBottom.toFloat()
            ), 0f, 90f, false
        )
        path.close()
        canvas.drawPath(path, maskPaint)

        super.onDraw(canvas)
    }

}
