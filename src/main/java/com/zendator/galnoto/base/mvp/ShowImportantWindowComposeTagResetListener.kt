/*
 * Ends the compose important-window entrance by setting the view's tag_window_showing tag to false
 * once the settle animation finishes.
 */
package com.zendator.galnoto.base.mvp

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.compose.ui.platform.ComposeView
import com.zendator.legacy.compat.R

class ShowImportantWindowComposeTagResetListener(
    private val view: ComposeView
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        view.setTag(R.id.tag_window_showing, false)
    }
}
