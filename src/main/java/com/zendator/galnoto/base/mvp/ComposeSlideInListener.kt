/*
 * Runs once, after a ComposeView's next layout, and slides the view up from one view-height below
 * its resting place to zero over 200 ms.
 */
package com.zendator.galnoto.base.mvp

import android.view.View
import androidx.compose.ui.platform.ComposeView

internal class ComposeSlideInListener(private val view: ComposeView) : View.OnLayoutChangeListener {

  override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
    view.removeOnLayoutChangeListener(this)
    view.translationY = view.height.toFloat()
    view.animate().setListener(null)
    view.animate().translationY(0.0f).setDuration(200).start()
  }
}
