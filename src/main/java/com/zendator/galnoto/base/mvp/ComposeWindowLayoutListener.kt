/*
 * Runs once, after a ComposeView's next layout, to either finish a hide or start a two-stage show.
 * On hide it only clears the showing tag. On show it moves the view to the bottom edge of the
 * important-window layout and eases it up to 15 dp past rest over 250 ms; ComposeSlideBackListener
 * then settles it at zero. For position 0, the important-window layout is made fully opaque, at
 * once on hide and animated on show.
 */
package com.zendator.galnoto.base.mvp

import android.view.View
import androidx.compose.ui.platform.ComposeView
import app.util.ScreenMetrics
import anim.BezierInterpolator
import com.zendator.legacy.compat.R

internal class ComposeWindowLayoutListener(
  private val view: ComposeView,
  private val hiding: Boolean,
  private val windowView: WindowViewImpl,
  private val position: Int
) : View.OnLayoutChangeListener {

  override fun onLayoutChange(
    v: View,
    left: Int,
    top: Int,
    right: Int,
    bottom: Int,
    oldLeft: Int,
    oldTop: Int,
    oldRight: Int,
    oldBottom: Int
  ) {
    view.removeOnLayoutChangeListener(this)
    if (hiding) {
      view.setTag(R.id.tag_window_showing, false)
    } else {
      val importantWindow: View = windowView.getImportantWindowLayout()!!
      // The offset is the container height minus the view's top, which puts the top at the
      // container's bottom; for example, height 1000 and top 600 give an offset of 400.
      view.translationY = importantWindow.height - view.top.toFloat()
      view
          .animate()
          .translationY(
              -ScreenMetrics.dpToPx(windowView.getContext(), 15.0f).toFloat()
          )
          .setInterpolator(BezierInterpolator(0.25f, 0.1f, 0.25f, 1.0f, 250))
          .setListener(ComposeSlideBackListener(view))
          .setDuration(250)
          .start()
    }
    if (position == 0) {
      if (hiding) {
        windowView.getImportantWindowLayout()!!.alpha = 1.0f
      } else {
        windowView
            .getImportantWindowLayout()!!
            .animate()
            .setListener(null)
            .alpha(1.0f)
            .setDuration(250)
            .start()
      }
    }
  }
}
