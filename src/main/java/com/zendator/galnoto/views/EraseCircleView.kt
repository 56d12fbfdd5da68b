package com.zendator.galnoto.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View
import app.util2.DensityUtils

// specialized view to cut a round hole in itself
class EraseCircleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var circleX = 0f
    private var circleY = 0f
    private var circleRadius = 0f
    private val cornerRadius = DensityUtils.toPixelFloat(16)

    private val erasePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
    }
    private val clearXfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // With a zero radius nothing is drawn, not even the rounded rectangle.
        if (circleRadius > 0) {
            // CLEAR acts only on this offscreen layer. Drawn straight onto the canvas, it would
            // also wipe whatever lies under the view.
            val saveCount = canvas.saveLayer(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), null)
            canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), cornerRadius, cornerRadius, erasePaint) // draw a rounded rectangle
            erasePaint.xfermode = clearXfermode // changes the drawing mode to CLEAR. this means that anything drawn with this paint will "erase" the corresponding pixels from whatever is already on the canvas (the rounded rectangle).
            canvas.drawCircle(circleX, circleY, circleRadius, erasePaint) // punch the hole
            erasePaint.xfermode = null // restore for future draws
            canvas.restoreToCount(saveCount) // bring back the rounded rectangle + hole
        }
    }
}
