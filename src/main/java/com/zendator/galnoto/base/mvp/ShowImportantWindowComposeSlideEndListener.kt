/*
 * After the compose view's upward overshoot ends, moves it back to translationY 0 over 200 ms and
 * chains the tag reset listener.
 */
package com.zendator.galnoto.base.mvp

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.compose.ui.platform.ComposeView

class ShowImportantWindowComposeSlideEndListener(
    private val view: ComposeView
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // Stripping listeners from the finished animator stops this callback firing again.
        animation.removeAllListeners()
        view.animate()
            .setListener(ShowImportantWindowComposeTagResetListener(view))
            .translationY(0f)
            .setDuration(200L)
            .start()
    }
}
