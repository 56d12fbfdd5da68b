/*
 * Behaves as its RoundFrameLayout parent, but after each layout request, measure, layout and draw
 * pass it logs a debug line under "action_animation". The entries start with "layout", which sets
 * them apart from AnimationImageView's "image" lines in the same log.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.zendator.library.views.layout.RoundFrameLayout
import app.log.AppLog

class AnimationLayout : RoundFrameLayout {
    constructor(context: Context?) : this(context, null, 0)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    override fun requestLayout() {
        super.requestLayout()

        AppLog.debug("action_animation", "layout call request layout")
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        AppLog.debug("action_animation", "layout call measure")
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        AppLog.debug("action_animation", "layout call layout")
    }

    /**
     * Each pass is logged only after super returns, so an entry means the parent's work for that
     * pass has finished.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        AppLog.debug("action_animation", "layout call draw")
    }
}
