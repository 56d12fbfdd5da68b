/*
 * Runs once, after the bottom view's next layout, and slides that view up from one view-height
 * below its resting place over 200 ms while the bottom container fades to full opacity. If the
 * window has a navigation bar and a color was given, the color is applied 200 ms later and stored
 * in the view's tag for ViewHideEndListener to check.
 */
package com.zendator.galnoto.base.mvp

import android.view.View
import com.zendator.legacy.compat.R

internal class BottomNavShowAlphaListener(private val view: View, private val windowView: WindowViewImpl, private val color: Int?) : View.OnLayoutChangeListener {

  override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
    // Unregistering first means later layout passes cannot restart the slide.
    view.removeOnLayoutChangeListener(this)
    // The height is known only after layout, so the start offset is set here; for example, a
    // height of 300 starts the view at translationY 300.
    view.translationY = view.height.toFloat()
    // Clearing the listener stops an end listener left from an earlier animation on this view from
    // firing when this slide ends.
    view.animate().setListener(null)
    view.animate().translationY(0.0f).setDuration(200).start()
    windowView.getBottomViewLayout()!!.animate().setListener(null)
    windowView.getBottomViewLayout()!!.animate().alpha(1.0f).setDuration(200).start()
    if (windowView.getNavigationBarHeight() > 0 && color != null) {
      windowView.getBottomViewLayout()?.postDelayed({ applyNavigationColor(windowView, color, view) }, 200L)
    }
  }

  companion object {
    private fun applyNavigationColor(windowView: WindowViewImpl, color: Int?, view: View) {
      windowView.setNavigationBarColor2(color)
      view.setTag(R.id.tag_bottom_view_navigation_color, color)
    }
  }
}
