/*
 * When the animation it listens to ends, sets the ComposeView's window-showing tag to false so the
 * view no longer counts as showing.
 */
package com.zendator.galnoto.base.mvp

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.compose.ui.platform.ComposeView
import com.zendator.legacy.compat.R

internal class ComposeShowingClearListener(private val view: ComposeView) : AnimatorListenerAdapter() {

  override fun onAnimationEnd(animation: Animator) {
    super.onAnimationEnd(animation)
    view.setTag(R.id.tag_window_showing, false)
  }
}
