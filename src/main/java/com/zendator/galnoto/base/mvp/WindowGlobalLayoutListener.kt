/*
 * Places the view horizontally centered near the top of its FrameLayout, with a top margin that
 * centers it vertically above a reserved bottom height. The reserved height comes from the runtime
 * state reader; when that returns 0, a fallback of 282 dp or 254 dp is used, chosen by screen
 * density. The listener stays registered through global layouts until the view has a non-zero
 * height.
 */
package com.zendator.galnoto.base.mvp

import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import app.util.ScreenMetrics
import com.zendator.core.runtime.RuntimeRegistry

internal class WindowGlobalLayoutListener(
  private val view: View,
  private val windowView: WindowViewImpl
) : ViewTreeObserver.OnGlobalLayoutListener {

  override fun onGlobalLayout() {
    if (view.height > 0) {
      // The rest of this call still runs after the listener is removed, so the last pass also
      // updates the margin.
      view.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
    var statusBarHeight: Int = RuntimeRegistry.getInstance().getRuntimeStateReader().getVersion()
    // A density of 3.5 or more takes the 282 dp fallback; lower densities take 254 dp.
    if (statusBarHeight == 0) {
      statusBarHeight =
          if (windowView.getContext().resources.getDisplayMetrics().density >= 3.5f) {
            ScreenMetrics.dpToPx(
                windowView.getContext(),
                282.0f
            )
          } else {
            ScreenMetrics.dpToPx(
                windowView.getContext(),
                254.0f
            )
          }
    }
    (view.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
    // For example, a container height of 2000, a reserved height of 700 and a view height of 500
    // give a topMargin of (2000 - 700 - 500) / 2 = 400. A negative difference gives a negative
    // margin.
    val layoutParams: FrameLayout.LayoutParams = view.layoutParams as FrameLayout.LayoutParams
    // Centre the view vertically in the space left above the reserved bottom height.
    (windowView.getImportantWindowLayout()!!.height - statusBarHeight - view.height).let { value ->
      layoutParams.topMargin = value / 2
    }
    // The layout params are changed in place, so a relayout is needed to apply them.
    view.requestLayout()
  }
}
