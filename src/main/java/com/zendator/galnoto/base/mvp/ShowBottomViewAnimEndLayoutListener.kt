/*
 * On the next layout, slides a bottom view up from its own height to its resting position over 200
 * ms. If the device has a navigation bar and a colour was given, after 200 ms it applies that
 * colour and records it on the view for later restoration.
 */
package com.zendator.galnoto.base.mvp

import android.view.View
import com.zendator.legacy.compat.R

class ShowBottomViewAnimEndLayoutListener(
    private val view: View,
    private val viewImp: ViewImp,
    private val navigationBarColor: Int?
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
        // Starting translation equals the view's height, so it begins just out of sight below its
        // laid-out position.
        view.translationY = view.height.toFloat()
        // Clears any listener left on the view's reused animator, so an earlier dismiss callback
        // does not fire for this slide.
        view.animate().setListener(null)
        view.animate()
            .translationY(0f)
            .setDuration(200L)
            .start()

        if (viewImp.navigationBarHeight() > 0 && navigationBarColor != null) {
            // The 200 ms delay matches the slide, so the bar changes colour as the view arrives.
            viewImp.flBottomView?.postDelayed({
                viewImp.navigationBarBackground(navigationBarColor)
                //记录导航条底色
                view.setTag(R.id.tag_bottom_view_navigation_color, navigationBarColor)
            }, 200L)
        }
    }
}
