/*
 * Passes an animator's start and end events to two optional callbacks; a null callback means that
 * event is ignored.
 */
package com.zendator.galnoto.flash.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * fileName: FlashFragmentFadingTransYListener.kt
 * description: 淡入淡出的监听
 */
class FlashFragmentFadingTransYListener(
    private val onStart: (() -> Unit)?,
    private val onEnd: (() -> Unit)?,
) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // The animator also reports end after a cancel, so this runs in that case too.
        onEnd?.invoke()
    }

    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        onStart?.invoke()
    }
}
