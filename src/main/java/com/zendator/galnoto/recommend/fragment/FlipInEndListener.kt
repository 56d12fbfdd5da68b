/*
 * Final stage of the more-button flip. When the rotate-in starts, the button is shown and the
 * counter removed. Once it ends, the button is re-enabled and the preview layout resumed.
 */
package com.zendator.galnoto.recommend.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

internal class FlipInEndListener(
    private val fragment: RecommendFragment
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        fragment.binding?.moreButton?.visibility = View.VISIBLE
        fragment.binding?.counterText?.visibility = View.GONE
    }

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        fragment.binding?.moreButton?.isEnabled = true
        fragment.binding?.previewLayout?.resumeLayout()
    }
}
