/*
 * Paints up to two white filled humps along the bottom edge, each spanning halfWidth on either
 * side of its centre and built from two cubic curves in one reused Path. Callers set waveCenter,
 * lastWaveCenter and curHeight and then request a redraw; a centre of 0 or less hides that hump.
 * The path is rewound before each hump, so the second drawing never carries the first shape.
 */
package com.zendator.galnoto.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

import app.util.ScreenMetrics

@SuppressLint("ViewConstructor")
class TabWaveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var waveCenter = 0f
    var lastWaveCenter = 0f
    var curHeight = 0f
    private val waveCount = 4
    val halfWidth = ScreenMetrics.dpToPx(context, 36f)
    val path = Path()
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    val dp9 = ScreenMetrics.dpToPxFloat(context, 9f)
    val dp21 = ScreenMetrics.dpToPxFloat(context, 21f)

    init {
        paint.color = 0xFFFFFFFF.toInt()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (waveCenter > 0) {
            path.rewind()
            // This hump rises curHeight pixels above the bottom edge, peaking at waveCenter; dp9
            // and dp21 set the control points that round its flanks.
            path.moveTo(waveCenter - halfWidth, height.toFloat())
            path.cubicTo(
                waveCenter - halfWidth + dp9, height.toFloat(),
                waveCenter - dp21, height.toFloat() - curHeight,
                waveCenter, height.toFloat() - curHeight
            )
            path.cubicTo(
                waveCenter + dp21, height.toFloat() - curHeight,
                waveCenter + halfWidth - dp9, height.toFloat(),
                waveCenter + halfWidth, height.toFloat()
            )
            path.close()
            canvas.drawPath(path, paint)
        }
        if (lastWaveCenter > 0) {
            path.rewind()
            path.moveTo(lastWaveCenter - halfWidth, height.toFloat())
            path.cubicTo(
                lastWaveCenter - halfWidth + dp9, height.toFloat(),
                lastWaveCenter - dp21, curHeight,
                lastWaveCenter, curHeight
            )
            path.cubicTo(
                lastWaveCenter + dp21, curHeight,
                lastWaveCenter + halfWidth - dp9, height.toFloat(),
                lastWaveCenter + halfWidth, height.toFloat()
            )
            path.close()
            canvas.drawPath(path, paint)
        }
    }
}
