/*
 * When the upward overshoot ends, moves the view back to its laid-out position over 200 ms and
 * chains ShowImportantWindowTagResetListener.
 */
package com.zendator.galnoto.base.mvp

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class ShowImportantWindowSlideEndListener(
    private val view: View
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // Listeners are removed from the finished animator so this end step is not repeated.
        animation.removeAllListeners()
        view.animate()
            .setListener(ShowImportantWindowTagResetListener(view))
            .translationY(0f)
            .setDuration(200L)
            .start()
    }
}
