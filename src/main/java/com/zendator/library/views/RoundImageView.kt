package com.zendator.library.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import com.google.android.material.imageview.ShapeableImageView

/**
 * An image view whose picture is clipped to a rounded rectangle. The radius is set in dp. It is a
 * ShapeableImageView, the type that another binding of the same layout (profile_card's cover) casts to.
 */
open class RoundImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ShapeableImageView(context, attrs, defStyleAttr) {

    private val clipPath = Path()
    private val clipRect = RectF()
    private var cornerRadiusPx = 0f

    /** Rounds the corners by [radiusDp] dp; 0 draws square corners. */
    fun setCornerRadius(radiusDp: Int) {
        cornerRadiusPx = radiusDp * resources.displayMetrics.density
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (cornerRadiusPx <= 0f) {
            super.onDraw(canvas)
            return
        }
        clipRect.set(0f, 0f, width.toFloat(), height.toFloat())
        clipPath.reset()
        clipPath.addRoundRect(clipRect, cornerRadiusPx, cornerRadiusPx, Path.Direction.CW)
        val save = canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restoreToCount(save)
    }
}
