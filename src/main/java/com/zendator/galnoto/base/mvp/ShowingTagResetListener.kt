/*
 * When the animation it listens to ends, sets the view's window-showing tag to false so the view
 * no longer counts as showing.
 */
package com.zendator.galnoto.base.mvp

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.zendator.legacy.compat.R

internal class ShowingTagResetListener(private val view: View) : AnimatorListenerAdapter() {

  override fun onAnimationEnd(animation: Animator) {
    super.onAnimationEnd(animation)
    view.setTag(R.id.tag_window_showing, false)
  }
}
