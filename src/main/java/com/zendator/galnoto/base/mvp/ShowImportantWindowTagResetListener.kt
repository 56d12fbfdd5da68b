/*
 * Finishes the important-window entrance by setting tag_window_showing to false when the settle
 * animation ends.
 */
package com.zendator.galnoto.base.mvp

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.zendator.legacy.compat.R

class ShowImportantWindowTagResetListener(
    private val view: View
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        view.setTag(R.id.tag_window_showing, false)
    }
}
