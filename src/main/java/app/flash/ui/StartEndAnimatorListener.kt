/*
 * Forwards animation start and end to two optional lambdas after the adapter's own handling. A
 * null lambda makes that event a no-op.
 */
package app.flash.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class StartEndAnimatorListener(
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
