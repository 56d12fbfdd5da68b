/*
 * Listens to the bottom view's dismiss animation. On a normal end it hides flBottomView and tells
 * each child's stored cancel listener that it was dismissed. It then clears the children, notifies
 * viewImp and resets the navigation bar colour. A cancel only resets the colour and marks the
 * instance so its end callback skips teardown.
 */
package com.zendator.galnoto.base.mvp

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.zendator.legacy.compat.R

class DismissBottomViewAnimatorListener(
    private val view: View,
    private val viewImp: ViewImp
) : AnimatorListenerAdapter() {
    /**
     * Never reset, so after one cancel this instance ignores every later end callback.
     */
    var cancel: Boolean = false

    /**
     * Android animators call onAnimationEnd after onAnimationCancel, so this flag is what stops
     * the end callback from removing views.
     */
    override fun onAnimationCancel(animation: Animator) {
        super.onAnimationCancel(animation)
        cancel = true

        //恢复导航条底色
        val navigationBarColorViewCompat =
            view.getTag(R.id.tag_bottom_view_navigation_color)
        val navigationBarColor = navigationBarColorViewCompat as? Int
        // The colour is reset only if a show listener recorded one on the view and the device has
        // a navigation bar.
        if (viewImp.navigationBarHeight() > 0 && navigationBarColor != null) {
            viewImp.navigationBarBackground(null)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        if (!cancel) {
            if (viewImp.flBottomView!!.visibility != View.GONE) {
                viewImp.flBottomView!!.visibility = View.GONE
            }
            if (viewImp.flBottomView!!.childCount != 0) {
                val childCount = viewImp.flBottomView!!.childCount
                // Each child's listener is called once and then untagged, so it is not reached
                // again through the view.
                for (i in 0 until childCount) {
                    val innerChildView = viewImp.flBottomView!!.getChildAt(i)
                    val tagCancelListener =
                        innerChildView.getTag(R.id.tag_window_cancel_listener)
                    if (tagCancelListener is IView.OnWindowCancelListener) {
                        tagCancelListener.onWindowDismissed()
                        innerChildView.setTag(R.id.tag_window_cancel_listener, null)
                    }
                }

                viewImp.flBottomView!!.removeAllViews()

                // viewImp is notified only when children were actually removed; an empty container
                // skips both steps.
                viewImp.notifyWindowDismissed()
            }

            //恢复导航条底色
            val navigationBarColorViewCompat =
                view.getTag(R.id.tag_bottom_view_navigation_color)
            val navigationBarColor = navigationBarColorViewCompat as? Int
            if (viewImp.navigationBarHeight() > 0 && navigationBarColor != null) {
                viewImp.navigationBarBackground(null)
            }
        }
    }
}
