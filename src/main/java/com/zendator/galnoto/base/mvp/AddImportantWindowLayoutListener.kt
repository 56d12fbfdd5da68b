/*
 * Runs once on the next layout of a view inside viewImp's flImportantWindow. It either clears the
 * view's showing tag at once, or slides the view up from below the container and hands off to
 * AddImportantWindowSlideEndListener. When the passed childCount is zero, it also brings the
 * container to full opacity.
 */
package com.zendator.galnoto.base.mvp

import android.view.View
import com.zendator.legacy.compat.R
import com.zendator.library.tools.UiUtils
import anim.BezierInterpolator

class AddImportantWindowLayoutListener(
    private val view: View,
    private val finalWithoutAnim: Boolean,
    private val viewImp: ViewImp,
    private val childCount: Int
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
        // Unregistering first makes this a one-shot hook, so later relayouts do not restart the
        // slide.
        view.removeOnLayoutChangeListener(this)
        if (finalWithoutAnim) {
            view.setTag(R.id.tag_window_showing, false)
        } else {
            // Puts the view's top at the container's bottom edge; e.g. a 2000 px container with
            // top 800 gives translationY 1200, then the view rises to 15 dp above its laid-out
            // spot.
            view.translationY = viewImp.flImportantWindow!!.height - view.top.toFloat()
            view.animate()
                .translationY(-UiUtils.dp2px(viewImp.activity, 15f).toFloat())
                .setInterpolator(BezierInterpolator(0.25f, 0.1f, 0.25f, 1f, 250))
                .setListener(
                    AddImportantWindowSlideEndListener(view)
                )
                .setDuration(250L)
                .start()
        }

        if (childCount == 0) {
            if (finalWithoutAnim) {
                viewImp.flImportantWindow!!.alpha = 1f
            } else {
                // View.animate() reuses one animator per view, so clearing the listener keeps an
                // earlier end callback from firing on this fade.
                viewImp.flImportantWindow!!.animate()
                    .setListener(null)
                    .alpha(1f)
                    .setDuration(250L)
                    .start()
            }
        }
    }
}
