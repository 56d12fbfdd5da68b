/*
 * Gives a view a press-and-release scale animation and delays its click until the release
 * animation ends. ACTION_DOWN shrinks the view to 0.94, and the isPressed flag links the end of
 * that shrink with the release (UP, CANCEL or leaving the bounds): whichever comes second starts
 * the 120 ms scale back to 1. An accepted UP sets isLocked and re-dispatches the event as
 * ACTION_CANCEL. Later events are swallowed until clickHandler calls performClick at the end of
 * the scale back. Leaving the bounds, or a long press on a long-clickable view, ends the gesture
 * without a click.
 */
package com.zendator.galnoto.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import java.lang.ref.WeakReference

/**
 * 按下后抬起会锁定状态并触发点击事件 移出视图范围则不会触发
 * 锁定时 自动拦截事件 点击动画结束后相应点击事件
 *
 * 长按或者超时后点击不会触发相应事件
 *
 */
class ClickFeedbackTouchListener : View.OnTouchListener {

    /**
     * Set by whichever of the shrink's end or the release happens first, so the second one sees
     * true and starts the scale back.
     */
    private var isPressed = false

    /**
     * True from an accepted UP until clickHandler has performed the click; while true, onTouch
     * consumes every event except ACTION_CANCEL.
     */
    private var isLocked = false

    private var viewRef: WeakReference<View>? = null

    private val clickHandler: AnimatorListenerAdapter by lazy {
        object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                animation.removeAllListeners()
                // The click runs only once the scale back has finished, and the unlock right after
                // readies the listener for the next gesture.
                viewRef?.get()?.performClick()
                isLocked = false
            }
        }
    }

    private val resetListener: AnimatorListenerAdapter =
        object : AnimatorListenerAdapter() {

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Example: a 50 ms tap releases before this 120 ms shrink ends, so the UP only set
                // isPressed, and the scale back, with clickHandler if locked, starts here instead.
                if (isPressed) {
                    viewRef?.get()?.animate()
                        ?.setListener(if (isLocked) clickHandler else null)
                    viewRef?.get()?.animate()
                        ?.scaleX(1f)?.scaleY(1f)
                        ?.setDuration(120)
                        ?.start()
                } else {
                    isPressed = true
                }
            }
        }

    // 在追踪按下那一下的时间，用于抬起后计算时长
    private var downTime: Long = 0L
    // 只有从 DOWN 开始的手势我们才认为它“可能是一次点击”
    private var pendingClick = false
    private var moved = false

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (v == null || event == null) {
            return false
        }
        // 已经在“点击动画阶段”，拦掉后续事件（等待 ACTION_CANCEL 或动画完成）
        if (isLocked && event.action != MotionEvent.ACTION_CANCEL) {
            return true
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downTime = SystemClock.elapsedRealtime()
                pendingClick = true
                isPressed = false
                moved = false
                isLocked = false
                // Only the first DOWN's view is kept, so later bounds checks and animation
                // callbacks use that view.
                if (viewRef == null) {
                    viewRef = WeakReference(v)
                }
                // animate() returns the view's single ViewPropertyAnimator, so this listener stays
                // set for the start() in the next statement.
                v.animate()
                    .setListener(resetListener)
                v.animate()
                    .scaleX(0.94f)
                    .scaleY(0.94f)
                    .setDuration(120)
                    .start()
                return false
            }

            MotionEvent.ACTION_MOVE -> {
                if (moved) {
                    return false
                }
                // Event coordinates are view-local, so any point outside 0..width by 0..height
                // counts as leaving the view.
                if (event.x < 0 || event.y < 0 ||
                    event.x > (viewRef?.get()?.width ?: 0) ||
                    event.y > (viewRef?.get()?.height ?: 0)
                ) {
                    moved = true
                    if (isPressed) {
                        v.animate()
                            .setListener(null)
                        v.animate()
                            .scaleX(1f)
                            .scaleY(1f)
                            .setDuration(60)
                            .start()
                    } else {
                        isPressed = true
                    }
                }
                return false
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (moved) {
                    return false
                }
                // The CANCEL re-dispatched below comes back through here with isLocked true and
                // stops, so the view's own handler receives it unchanged.
                if (isLocked || !pendingClick){
                    return false
                }
                pendingClick = false
                if (!isLocked && event.action == MotionEvent.ACTION_UP) {
                    // 可长按的视图按住超过长按时间后抬起，不走点击事件
                    if (v.isLongClickable && SystemClock.elapsedRealtime() - downTime > ViewConfiguration.getLongPressTimeout()) {
                        v.animate().setListener(null)
                            .scaleX(1f).scaleY(1f)
                            .setDuration(120)
                            .start()
                        return false
                    }
                    isLocked = true
                }
                if (isPressed) {
                    v.animate().setListener(if (isLocked) clickHandler else null)
                    v.animate().scaleX(1f).scaleY(1f)
                        .setDuration(120)
                        .start()
                } else {
                    isPressed = true
                }
                // 锁住后：改为 CANCEL 重新分发，阻止默认点击
                if (isLocked) {
                    // The view's onTouchEvent then sees CANCEL instead of UP and performs no click
                    // of its own; returning true consumes the original UP.
                    event.action = MotionEvent.ACTION_CANCEL
                    v.dispatchTouchEvent(event)
                    return true
                }
                return false
            }
        }
        return false
    }
}
