/*
 * Gives a touched view a springy press effect. On press it shrinks the view. Once the shrink has
 * finished and the finger has also lifted, left the view or been cancelled, it plays a bounce to
 * 1.05, then 0.95, then back to 1. The canScaleBack flag joins those two events, so whichever
 * happens second starts the bounce, and out keeps a gesture from starting it twice. Each bounce
 * step is started by the previous step's end listener, which reaches the view through viewRef.
 */
package com.zendator.galnoto.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.MotionEvent
import android.view.View
import java.lang.ref.WeakReference

class SpringScaleAnimateTouchListener: View.OnTouchListener {
    /**
     * Set only on the first ACTION_DOWN, so the end listeners keep animating that first view.
     */
    var viewRef: WeakReference<View>? = null
    /**
     * If the press is released at 50 ms, the release sets this flag and the end of the 80 ms
     * shrink starts the bounce. If it is released at 200 ms, the shrink's end sets the flag and
     * the release starts the bounce.
     */
    var canScaleBack = false
    var out = false

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        if (view != null && event != null) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    canScaleBack = false
                    out = false
                    if (viewRef == null) {
                        viewRef = WeakReference(view)
                    }
                    // Clearing the listener before cancel stops the cancelled animation's end
                    // callback from starting the previous gesture's bounce.
                    view.animate().setListener(null).cancel()
                    view.animate().setListener(animatorListener)
                    view.animate().scaleX(0.86f).scaleY(0.86f).setDuration(80).start()
                }
                MotionEvent.ACTION_MOVE -> {
                    if (out) return false
                    // If the view is gone, width and height fall back to 0, so any positive
                    // coordinate counts as outside.
                    if (event.x < 0 || event.y < 0 || event.x > viewRef?.get()?.width?:0 || event.y > viewRef?.get()?.height?:0) {
                        out = true
                        if (canScaleBack) {
                            view.animate().scaleX(1.05f).scaleY(1.05f).setDuration(150).setListener(
                                backStepListener1
                            ).start()
                        } else {
                            canScaleBack = true
                        }
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (out) return false
                    if (canScaleBack) {
                        view.animate().scaleX(1.05f).scaleY(1.05f).setDuration(150).setListener(
                            backStepListener1
                        ).start()
                    } else {
                        canScaleBack = true
                    }
                }
            }
        }
        // Returning false leaves the event to the view's own touch handling, such as click
        // detection.
        return false
    }

    private val animatorListener = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            if (canScaleBack) {
                viewRef?.get()?.animate()?.scaleX(1.05f)?.scaleY(1.05f)?.setDuration(150)?.setListener(
                    backStepListener1
                )?.start()
            } else {
                canScaleBack = true
            }
        }
    }

    private val backStepListener1: AnimatorListenerAdapter by lazy {
        object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                viewRef?.get()?.animate()?.scaleX(0.95f)?.scaleY(0.95f)?.setDuration(100)?.setListener(backStepListener2)?.start()
            }
        }
    }

    private val backStepListener2: AnimatorListenerAdapter by lazy {
        object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                viewRef?.get()?.animate()?.scaleX(1f)?.scaleY(1f)?.setDuration(80)?.setListener(null)?.start()
            }
        }
    }
}
