/*
 * After the counter has rotated away, this rotates the more button back from 90 to 0 degrees
 * around Y over 250 ms, and FlipInEndListener handles that rotation's start and end.
 */
package com.zendator.galnoto.recommend.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator

internal class FlipInStartListener(
    private val fragment: RecommendFragment
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // The rotation is skipped when the fragment is detached or the button binding is gone,
        // because the animator needs a live view.
        if (fragment.isDetached ||
            fragment.binding?.moreButton == null
        ) {
            return
        }

        val flipInAnimator = ObjectAnimator.ofFloat(
            fragment.binding!!.moreButton, "rotationY", 90f, 0f
        )
        flipInAnimator.setDuration(250)
        flipInAnimator.addListener(FlipInEndListener(fragment))
        flipInAnimator.start()
    }
}
