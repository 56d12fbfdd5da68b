/*
 * Starts the supplied animator whenever the observed animation ends. Attaching it to that same
 * animator makes the animation repeat indefinitely.
 */
package com.zendator.galnoto.recommend.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator

internal class RotateRestartListener(
    private val animator: ObjectAnimator
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        animator.start()
    }
}
