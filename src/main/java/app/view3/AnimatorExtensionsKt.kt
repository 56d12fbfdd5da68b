/*
 * Builds ObjectAnimators for a view's alpha, translation and scale properties, and adds chainable
 * setters and start/end callbacks to animators. Each builder sets only the target property and
 * duration and leaves starting to the caller. The setters and listener helpers return the same
 * instance, so calls can be chained before start().
 */
package app.view3

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.view.View
import android.view.ViewPropertyAnimator

fun View.alphaAnimator(duration: Long, vararg values: Float): ObjectAnimator {
    // The property is found by its name string at run time, so it must match a View setter such as
    // setAlpha; with a single value, the animation runs from the view's current value.
    val animator= ObjectAnimator.ofFloat(this, "alpha", * values)
    animator.setDuration(duration)
    return animator
}

fun View.translationXAnimator(duration: Long, vararg values: Float): ObjectAnimator {
    val animator=ObjectAnimator.ofFloat(this, "translationX", * values)
    animator.setDuration(duration)
    return animator

}
fun ObjectAnimator.interpolator(interpolator: TimeInterpolator): ObjectAnimator {
    this.interpolator=interpolator
    return this
}

inline fun ObjectAnimator.startDelay(duration: Long): ObjectAnimator {
    this.startDelay=duration
    return this
}
/**
 * Adds rather than replaces a listener, so repeated calls stack; onAnimationEnd also fires after
 * cancel(), so block runs on cancellation too.
 */
inline fun Animator.onAnimatorEnd(crossinline block: () -> Unit): Animator {
    this.addListener(object : AnimatorListenerAdapter(){
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            block.invoke()
        }
    })
    return this
}
/**
 * setListener holds one listener, so this replaces any listener set earlier on the same
 * ViewPropertyAnimator, including one from a previous call.
 */
inline fun ViewPropertyAnimator.onViewPropertyEnd(crossinline block: () -> Unit): ViewPropertyAnimator {
    this.setListener(object : AnimatorListenerAdapter(){
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            block.invoke()
        }
    })
    return this
}

inline fun Animator.onAnimatorStart(crossinline block: () -> Unit): Animator {
    this.addListener(object : AnimatorListenerAdapter(){
        override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)
            block.invoke()
        }
    })
    return this
}


fun View.scaleXAnimator(duration: Long, vararg values: Float):ObjectAnimator {
    val animator=ObjectAnimator.ofFloat(this, "scaleX", * values)
    animator.setDuration(duration)

    return animator
}


fun View.scaleYAnimator(duration: Long, vararg values: Float):ObjectAnimator {
    val animator=ObjectAnimator.ofFloat(this, "scaleY", * values)
    animator.setDuration(duration)
    return animator

}



fun View.translationYAnimator(duration: Long, vararg values: Float): ObjectAnimator {
    val animator= ObjectAnimator.ofFloat(this, "translationY", * values)
    animator.setDuration(duration)
    return animator

}
