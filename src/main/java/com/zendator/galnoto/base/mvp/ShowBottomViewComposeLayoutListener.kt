/*
 * On the next layout, slides a ComposeView up from its own height to rest over 200 ms. The
 * container's alpha and the navigation bar are left untouched.
 */
package com.zendator.galnoto.base.mvp

import android.view.View
import androidx.compose.ui.platform.ComposeView

class ShowBottomViewComposeLayoutListener(
    private val view: ComposeView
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
        // The view's height is only known after layout, which is why this starting offset is set
        // here and not earlier.
        view.translationY = view.height.toFloat()
        view.animate().setListener(null)
        view.animate()
            .translationY(0f)
            .setDuration(200L)
            .start()
    }
}
