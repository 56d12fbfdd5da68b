/*
 * Adapts an animator listener so that a plain lambda runs after the base end handling whenever the
 * animation finishes.
 */
package com.zendator.galnoto.recommend.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class EndActionAnimatorListener(private val callback: () -> Unit) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        callback()
    }
}
