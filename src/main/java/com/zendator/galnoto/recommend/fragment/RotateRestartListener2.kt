/*
 * Starts the given animator each time the watched animation ends. Listening on that same animator
 * therefore restarts it without end.
 */
package com.zendator.galnoto.recommend.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator

internal class RotateRestartListener2(
    private val animator: ObjectAnimator
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        animator.start()
    }
}
