/*
 * When the overshoot animation ends, moves the view back to translationY 0 over 200 ms.
 * ShowingTagResetListener then clears the view's showing tag.
 */
package com.zendator.galnoto.base.mvp

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

internal class SlideBackAnimListener(private val view: View) : AnimatorListenerAdapter() {

  override fun onAnimationEnd(animation: Animator) {
    super.onAnimationEnd(animation)
    animation.removeAllListeners()
    view
        .animate()
        .setListener(ShowingTagResetListener(view))
        .translationY(0.0f)
        .setDuration(200)
        .start()
  }
}
