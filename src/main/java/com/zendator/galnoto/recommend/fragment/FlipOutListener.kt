/*
 * First stage of the counter flip. As the flip-out animation starts, the counter becomes visible
 * and the more button invisible but still laid out. When it ends, after a 1600 ms delay posted on
 * the preview layout, the counter rotates from 0 to -90 degrees over 250 ms, and
 * FlipInStartListener continues the chain.
 */
package com.zendator.galnoto.recommend.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View

internal class FlipOutListener(
    private val fragment: RecommendFragment
) : AnimatorListenerAdapter() {
    // Rotates the counter away; the more button is then rotated back in.
    private fun flipBack(fragment: RecommendFragment) {
        // The delayed call can run after the view is gone, so detachment and the counter are
        // checked before animating.
        if (fragment.isDetached || fragment.binding?.counterText == null) return

        val flipOutAnimator = ObjectAnimator.ofFloat(
            fragment.binding!!.counterText,
            "rotationY", 0f, -90f
        )
        flipOutAnimator.setDuration(250)
        flipOutAnimator.addListener(FlipInStartListener(fragment))
        flipOutAnimator.start()
    }

    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        fragment.binding?.counterText?.visibility = View.VISIBLE
        fragment.binding?.moreButton?.visibility = View.INVISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // If previewLayout is null, nothing is posted and the chain stops with the counter still
        // shown.
        fragment.binding?.previewLayout?.postDelayed(
            { flipBack(fragment) },
            1600
        )
    }
}
