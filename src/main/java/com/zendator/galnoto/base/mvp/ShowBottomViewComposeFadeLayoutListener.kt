/*
 * On the next layout, slides a ComposeView up from its own height and fades flBottomView to full
 * opacity, both over 200 ms. No navigation bar colour is handled here.
 */
package com.zendator.galnoto.base.mvp

import android.view.View
import androidx.compose.ui.platform.ComposeView

class ShowBottomViewComposeFadeLayoutListener(
    private val view: ComposeView,
    private val viewImp: ViewImp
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
        // Offset by its own height so the view starts just below its laid-out position.
        view.translationY = view.height.toFloat()
        view.animate().setListener(null)
        view.animate()
            .translationY(0f)
            .setDuration(200L)
            .start()
        // The container animator's listener is cleared first so an earlier dismiss listener cannot
        // react to this fade.
        viewImp.flBottomView!!.animate().setListener(null)
        viewImp.flBottomView!!.animate()
            .alpha(1f)
            .setDuration(200L)
            .start()
    }
}
