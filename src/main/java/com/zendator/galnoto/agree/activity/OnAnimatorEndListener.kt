/*
 * Stubs out the start, repeat and cancel callbacks, so subclasses only need to implement
 * onAnimationEnd.
 */
package com.zendator.galnoto.agree.activity

import android.animation.Animator

abstract class OnAnimatorEndListener:Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }

    override fun onAnimationCancel(animation: Animator) {

    }
}
