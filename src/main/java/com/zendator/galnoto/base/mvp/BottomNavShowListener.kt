/*
 * Runs once, after the bottom view's next layout, and slides that view up from one view-height
 * below into place over 200 ms. If the navigation bar height is positive and a color was given,
 * the color is applied after the same 200 ms and stored in the view's navigation-color tag.
 */
package com.zendator.galnoto.base.mvp

import android.view.View
import com.zendator.legacy.compat.R

internal class BottomNavShowListener(
  private val view: View,
  private val windowView: WindowViewImpl,
  private val color: Int?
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
    view.translationY = view.height.toFloat()
    view.animate().setListener(null)
    view.animate().translationY(0.0f).setDuration(200).start()
    if (windowView.getNavigationBarHeight() > 0 && color != null) {
      // The delay matches the slide duration, so the color changes once the view has arrived.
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
