/*
 * Runs once, after a view's next layout, to either finish a hide or start a two-stage show. A hide
 * only clears the showing tag. A show starts the view at the important-window layout's bottom edge
 * and eases it to 15 dp above rest over 250 ms with a Bezier curve; SlideBackAnimListener then
 * settles it at zero. For position 0, the important-window layout's alpha goes to 1, at once on
 * hide and animated on show.
 */
package com.zendator.galnoto.base.mvp

import android.view.View
import app.util.ScreenMetrics
import anim.BezierInterpolator
import com.zendator.legacy.compat.R

internal class WindowLayoutAnimListener(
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
      // Container height minus the view's top puts the view just below the visible area; for
      // example, 900 - 400 gives a start offset of 500.
      view.translationY = importantWindow.height - view.top.toFloat()
      view
          .animate()
          .translationY(
              -ScreenMetrics.dpToPx(windowView.getContext(), 15.0f).toFloat()
          )
          .setInterpolator(BezierInterpolator(0.25f, 0.1f, 0.25f, 1.0f, 250))
          .setListener(SlideBackAnimListener(view))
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
