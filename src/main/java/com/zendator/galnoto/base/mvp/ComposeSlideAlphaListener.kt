/*
 * Runs once, after a ComposeView's next layout, and slides the view up from one view-height below
 * into place over 200 ms. At the same time it fades the bottom container to full opacity.
 */
package com.zendator.galnoto.base.mvp

import android.view.View
import androidx.compose.ui.platform.ComposeView

internal class ComposeSlideAlphaListener(private val view: ComposeView, private val windowView: WindowViewImpl) : View.OnLayoutChangeListener {

  override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
    view.removeOnLayoutChangeListener(this)
    view.translationY = view.height.toFloat()
    view.animate().setListener(null)
    view.animate().translationY(0.0f).setDuration(200).start()
    // The !! throws a NullPointerException if there is no bottom container.
    windowView.getBottomViewLayout()!!.animate().setListener(null)
    windowView.getBottomViewLayout()!!.animate().alpha(1.0f).setDuration(200).start()
  }
}
