/*
 * On the next layout, slides a bottom view up from its own height and fades flBottomView in, both
 * over 200 ms. It also applies and records the given navigation bar colour after 200 ms, when a
 * bar exists.
 */
package com.zendator.galnoto.base.mvp

import android.view.View
import com.zendator.legacy.compat.R

class ShowBottomViewLayoutListener(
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
        // Offset by its own height; e.g. a 600 px view starts at translationY 600 and animates to
        // 0.
        view.translationY = view.height.toFloat()
        view.animate().setListener(null)
        view.animate()
            .translationY(0f)
            .setDuration(200L)
            .start()
        // The container's reused animator may still carry a dismiss listener, so it is cleared
        // before the fade-in.
        viewImp.flBottomView!!.animate().setListener(null)
        viewImp.flBottomView!!.animate()
            .alpha(1f)
            .setDuration(200L)
            .start()

        // The recorded tag is what DismissBottomViewAnimatorListener checks before resetting the
        // bar colour.
        if (viewImp.navigationBarHeight() > 0 && navigationBarColor != null) {
            viewImp.flBottomView?.postDelayed({
                viewImp.navigationBarBackground(navigationBarColor)
                //记录导航条底色
                view.setTag(R.id.tag_bottom_view_navigation_color, navigationBarColor)
            }, 200L)
        }
    }
}
