/*
 * Runs once, after a view's next layout, to either finish a hide or start a two-stage show. Hiding
 * only clears the showing tag. Showing places the view at the bottom edge of the important-window
 * layout and eases it 15 dp above rest over 250 ms, and SecondaryWindowSlideBackListener then
 * returns it to zero. For position 0, the important-window layout is set to full opacity, at once
 * on hide and animated on show.
 */
package com.zendator.galnoto.base.mvp

import android.view.View
import app.util.ScreenMetrics
import anim.BezierInterpolator
import com.zendator.legacy.compat.R

internal class SecondaryWindowLayoutListener(
  private val view: View,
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
      // For example, a container height of 1200 and a view top of 700 start the view 500 px lower,
      // with its top at the container's bottom edge.
      view.translationY = importantWindow.height - view.top.toFloat()
      view
          .animate()
          .translationY(
              -ScreenMetrics.dpToPx(windowView.getContext(), 15.0f).toFloat()
          )
          .setInterpolator(BezierInterpolator(0.25f, 0.1f, 0.25f, 1.0f, 250))
          .setListener(SecondaryWindowSlideBackListener(view))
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
