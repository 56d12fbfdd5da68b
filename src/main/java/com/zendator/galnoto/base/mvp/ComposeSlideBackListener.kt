/*
 * Second stage of a show: when the overshoot animation ends, moves the ComposeView back to
 * translationY 0 over 200 ms. ComposeShowingClearListener then clears its showing tag.
 */
package com.zendator.galnoto.base.mvp

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.compose.ui.platform.ComposeView

internal class ComposeSlideBackListener(private val view: ComposeView) : AnimatorListenerAdapter() {

  override fun onAnimationEnd(animation: Animator) {
    super.onAnimationEnd(animation)
    // Removing all listeners keeps this one from firing again for the same animation.
    animation.removeAllListeners()
    view
        .animate()
        .setListener(ComposeShowingClearListener(view))
        .translationY(0.0f)
        .setDuration(200)
        .start()
  }
}
