/*
 * Overlay that fades a pair of drifting cloud views in and out: the larger one at full size on a
 * 30 s float, and the smaller one at half size and half transparent on a 20 s float. cloudsShown
 * makes repeated show or hide calls do nothing. It also lets the delayed start notice a hide that
 * came before it ran.
 */
package com.zendator.galnoto.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class FlashCloudLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val largeCloud = FlashCloudView(context)
    private val smallCloud = FlashCloudView(context)
    private var cloudsShown = false

    init {
        addView(largeCloud)
        addView(smallCloud)

        largeCloud.scale = 1f
        largeCloud.floatDuration = 30_000L

        smallCloud.scale = 0.5f
        smallCloud.floatDuration = 20_000L
        smallCloud.cloudAlpha = 0.5f
    }

    fun show() {
        if (cloudsShown) return
        animate().cancel() // in case it was fading out
        cloudsShown = true
        alpha = 0f
        visibility = VISIBLE
        postDelayed({
            if (!cloudsShown) return@postDelayed
            largeCloud.start()
            smallCloud.start()

            // setListener(null) drops the listener that hide() set, so the end of this fade-in
            // does not stop the clouds or set GONE.
            animate()
                .alpha(1f)
                .setDuration(500)
                .setListener(null)
                .start()
        }, 60)
    }

    fun hide() {
        if (!cloudsShown) return
        cloudsShown = false
        animate()
            .alpha(0f)
            .setDuration(500)
            .setListener(object : AnimatorListenerAdapter() {
                // Clouds are stopped and the view taken out of layout only after the fade-out
                // finishes.
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    largeCloud.stop()
                    smallCloud.stop()
                    visibility = GONE
                }
            })
    }
}
