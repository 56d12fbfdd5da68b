/*
 * When the raised show animation ends, moves the view back down to translationY 0 over 200 ms.
 * SecondaryShowingClearListener then clears the view's showing tag.
 */
package com.zendator.galnoto.base.mvp

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

internal class SecondaryWindowSlideBackListener(private val view: View) : AnimatorListenerAdapter() {

  override fun onAnimationEnd(animation: Animator) {
    super.onAnimationEnd(animation)
    // Removing all listeners keeps this one from running again for the same animation.
    animation.removeAllListeners()
    view
        .animate()
        .setListener(SecondaryShowingClearListener(view))
        .translationY(0.0f)
        .setDuration(200)
        .start()
  }
}
