/*
 * Animates a touched view as a bounce without consuming any touch, since every path of onTouch
 * returns false. DOWN shrinks the view to 0.86 with restoreListener attached. isPressed links the
 * end of that shrink with the release (UP, CANCEL or the first move outside the bounds), and
 * whichever comes second starts a chain: 1.05 over 150 ms, then pulseListener's 0.95 over 100 ms,
 * then resetListener's return to 1 over 80 ms.
 */
package com.zendator.galnoto.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.MotionEvent
import android.view.View
import java.lang.ref.WeakReference

class PressScaleTouchListener : View.OnTouchListener {

    private var isPressed = false

    private var viewRef: WeakReference<View>? = null

    private val pulseListener: AnimatorListenerAdapter by lazy {
        object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                viewRef?.get()?.animate()
                    ?.scaleX(0.95f)?.scaleY(0.95f)
                    ?.setDuration(100)
                    ?.setListener(resetListener)
                    ?.start()
            }
        }
    }

    private val resetListener: AnimatorListenerAdapter by lazy {
        object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Setting the listener to null ends the chain, so the return to 1 triggers nothing
                // further.
                viewRef?.get()?.animate()
                    ?.scaleX(1f)?.scaleY(1f)
                    ?.setDuration(80)
                    ?.setListener(null)
                    ?.start()
            }
        }
    }

    private val restoreListener: AnimatorListenerAdapter =
        object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Example: a tap released after 30 ms finds isPressed false, so the release only
                // sets it, and the 1.05 step starts here when the 80 ms shrink ends.
                if (isPressed) {
                    viewRef?.get()?.animate()
                        ?.scaleX(1.05f)?.scaleY(1.05f)
                        ?.setDuration(150)
                        ?.setListener(pulseListener)
                        ?.start()
                } else {
                    isPressed = true
                }
            }
        }

    private var moved = false

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (v == null || event == null) {
            return false
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                isPressed = false
                moved = false
                // Only the first DOWN's view is stored; the chained listeners and the bounds
                // checks use it.
                if (viewRef == null) {
                    viewRef = WeakReference(v)
                }
                // animate() gives the view's single ViewPropertyAnimator, so this listener stays
                // set for the start() in the next statement.
                v.animate()
                    .setListener(restoreListener)
                v.animate()
                    .scaleX(0.86f)
                    .scaleY(0.86f)
                    .setDuration(80)
                    .start()
            }

            MotionEvent.ACTION_MOVE -> {
                if (moved) {
                    return false
                }
                // Coordinates are view-local, so only the first move outside 0..width by 0..height
                // counts; later moves return at the check above.
                if (event.x < 0 || event.y < 0 || event.x > (viewRef?.get()?.width ?: 0) || event.y > (viewRef?.get()?.height
                        ?: 0)
                ) {
                    moved = true
                    if (isPressed) {
                        v.animate()
                            .scaleX(1.05f)
                            .scaleY(1.05f)
                            .setDuration(150)
                            .setListener(pulseListener)
                            .start()
                    } else {
                        isPressed = true
                    }
                }
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // A gesture that already left the view has started or scheduled its bounce, so the
                // release adds nothing.
                if (moved) {
                    return false
                }
                if (isPressed) {
                    v.animate()
                        .scaleX(1.05f)
                        .scaleY(1.05f)
                        .setDuration(150)
                        .setListener(pulseListener)
                        .start()
                } else {
                    isPressed = true
                }
            }
        }
        return false
    }

}
