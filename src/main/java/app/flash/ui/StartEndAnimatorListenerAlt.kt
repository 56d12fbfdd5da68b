/*
 * Runs the optional onStart and onEnd lambdas when the animation starts and ends, after calling
 * the adapter's methods. A null lambda is skipped.
 */
package app.flash.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class StartEndAnimatorListenerAlt(
    private val onStart: (() -> Unit)?,
    private val onEnd: (() -> Unit)?
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        onEnd?.invoke()
    }

    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        onStart?.invoke()
    }
}
