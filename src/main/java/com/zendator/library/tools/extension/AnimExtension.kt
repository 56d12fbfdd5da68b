/*
 * Chaining helpers for Android property animation. The View builders make an ObjectAnimator on one
 * named property with a duration set, and delay and interpolator adjust it in place and return it.
 * The onAnimStart and onAnimEnd helpers attach a callback. On an Animator they add a listener, so
 * several callbacks can stack. On a ViewPropertyAnimator they call setListener, which replaces the
 * previous listener, so onAnimStart followed by onAnimEnd keeps only the end callback.
 */
package com.zendator.library.tools.extension

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.view.View
import android.view.ViewPropertyAnimator

/**
 * Returns the receiver so the call fits in a builder chain before start(). An Animator also
 * reports end after it is cancelled, so block runs then too.
 */
inline fun Animator.onAnimEnd(crossinline block: () -> Unit): Animator {
    addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            block()
        }
    })
    return this
}

inline fun ViewPropertyAnimator.onAnimStart(crossinline block: () -> Unit): ViewPropertyAnimator {
    setListener(object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)
            block()
        }
    })
    return this
}

inline fun ViewPropertyAnimator.onAnimEnd(crossinline block: () -> Unit): ViewPropertyAnimator {
    setListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            block()
        }
    })
    return this
}

inline fun Animator.onAnimStart(crossinline block: () -> Unit): Animator {
    addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)
            block()
        }
    })
    return this
}

/**
 * values go straight to ofFloat. A single value animates from the current alpha to it, and two or
 * more are keyframes. For example, alphaAnim(300, 0f, 1f) fades in over 300 ms.
 */
fun View.alphaAnim(duration: Long, vararg values: Float): ObjectAnimator =
    ObjectAnimator.ofFloat(this, "alpha", *values).setDuration(duration)

/**
 * apply returns the same ObjectAnimator, so delay and interpolator can follow any builder here in
 * one chain.
 */
fun ObjectAnimator.delay(delay: Long) = apply { startDelay = delay }

fun ObjectAnimator.interpolator(interpolator: TimeInterpolator) = apply { this.interpolator = interpolator }

fun View.rotationAnim(duration: Long, vararg values: Float): ObjectAnimator =
    ObjectAnimator.ofFloat(this, "rotation", *values).setDuration(duration)

fun View.scaleXAnim(duration: Long, vararg values: Float): ObjectAnimator =
    ObjectAnimator.ofFloat(this, "scaleX", *values).setDuration(duration)

fun View.scaleYAnim(duration: Long, vararg values: Float): ObjectAnimator =
    ObjectAnimator.ofFloat(this, "scaleY", *values).setDuration(duration)

fun View.transXAnim(duration: Long, vararg values: Float): ObjectAnimator =
    ObjectAnimator.ofFloat(this, "translationX", *values).setDuration(duration)

fun View.transYAnim(duration: Long, vararg values: Float): ObjectAnimator =
    ObjectAnimator.ofFloat(this, "translationY", *values).setDuration(duration)
