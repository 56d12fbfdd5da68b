/*
 * Finishes a hide of the bottom container when the hide animation ends. It sets the container to
 * GONE, calls onCancel on each child's stored dialog callback, removes the children, runs the
 * window's dismiss callbacks and resets the navigation bar color if one was recorded. A cancelled
 * animation skips the teardown and only resets the color.
 */
package com.zendator.galnoto.base.mvp

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.zendator.legacy.compat.R

internal class ViewHideEndListener(private val view: View, private val windowView: WindowViewImpl) : AnimatorListenerAdapter() {

  /**
   * Set on cancel because the end callback can still follow a cancel, and the teardown must not
   * run then.
   */
  private var cancelled = false

  override fun onAnimationCancel(animation: Animator) {
    super.onAnimationCancel(animation)
    cancelled = true
    val navigationBarColor: Int? = view.getTag(R.id.tag_bottom_view_navigation_color) as? Int
    // The tag is present only when a show listener applied a color; passing null to
    // setNavigationBarColor2 undoes that color.
    if (windowView.getNavigationBarHeight() > 0 && navigationBarColor != null) {
      windowView.setNavigationBarColor2(null)
    }
  }

  override fun onAnimationEnd(animation: Animator) {
    if (!cancelled) {
      if (windowView.getBottomViewLayout()!!.visibility != View.GONE) {
        windowView.getBottomViewLayout()!!.visibility = View.GONE
      }
      // Dismiss callbacks run only when there were children to remove; an empty container triggers
      // none of them.
      if (windowView.getBottomViewLayout()!!.childCount != 0) {
        for (i in 0 until windowView.getBottomViewLayout()!!.childCount) {
          val child: View = windowView.getBottomViewLayout()!!.getChildAt(i)
          val listener: Any? = child.getTag(R.id.tag_window_cancel_listener)
          if (listener is MvpView.DialogActionCallback) {
            listener.onCancel()
            // Clearing the tag means the callback cannot be found and called a second time on this
            // child.
            child.setTag(R.id.tag_window_cancel_listener, null)
          }
        }
        windowView.getBottomViewLayout()!!.removeAllViews()
        windowView.invokeDismissCallbacks()
      }
      val navigationBarColor: Int? = view.getTag(R.id.tag_bottom_view_navigation_color) as? Int
      if (windowView.getNavigationBarHeight() > 0 && navigationBarColor != null) {
        windowView.setNavigationBarColor2(null)
      }
    }
  }
}
