/*
 * Gives empty start, cancel and repeat callbacks, so subclasses need only implement
 * onAnimationEnd.
 */
package com.zendator.galnoto.agree.activity

import android.animation.Animator

abstract class AnimatorAdapter : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
