/*
 * When the observed animation ends, this starts the supplied animator and lifts the more button
 * and the counter text by twice the button's measured height.
 */
package com.zendator.galnoto.recommend.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator

internal class FlipHeightListener(
    private val animator: ObjectAnimator,
    private val fragment: RecommendFragment
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        animator.start()
        // Shift both views up by twice the more button's height.
        fragment.binding?.moreButton?.let { moreButton ->
            val buttonHeight = fragment.binding?.moreButton?.height ?: 0
            // A 40 px button gives translationY -80.
            moreButton.translationY = (-buttonHeight * 2).toFloat()
        }
        // If the more button is absent, the height reads 0, so the counter text is set to
        // translationY 0 rather than shifted.
        fragment.binding?.counterText?.translationY = (-(fragment.binding?.moreButton?.height
            ?: 0) * 2).toFloat()
    }
}
