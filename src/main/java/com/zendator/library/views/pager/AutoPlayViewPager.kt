/*
 * Advances the pager one page at a time by posting a delayed message that, when handled, moves
 * forward and posts the next one. Touch down, detaching and becoming invisible cancel the pending
 * message, while touch end, attaching and becoming visible restart the delay. The scrollable flag
 * blocks swiping only.
 */
package com.zendator.library.views.pager

import android.content.Context
import android.os.Message
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import weakhandler.WeakMainHandler

/**
 * A custom [ViewPager] implementation that advances to the next page automatically.
 * Touching the pager pauses auto play until the gesture ends.
 */
class AutoPlayViewPager @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet ?= null
) : ViewPager(context, attrs) {

    /**
     * When get() returns null, neither call runs, so no new message is posted and playback stops.
     */
    class PagerHandler(pager: AutoPlayViewPager) : WeakMainHandler<AutoPlayViewPager>(pager) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            get()?.scrollToNextPage()
            get()?.scheduleAutoPlay()
        }
    }

    private val handler: PagerHandler = PagerHandler(this)
    fun getPagerHandler(): PagerHandler = handler

    /**
     * When false, touch events are neither intercepted nor handled, so the user
     * cannot swipe between pages.
     */
    var scrollable = true

    var autoPlayDelay: Long = 3000

    private fun cancelAutoPlay() {
        handler.removeMessages(0)
    }

    private fun scrollToNextPage() {
        val totalPages = adapter?.count
        // There is no wrap-around. With 5 pages at item 4, the check 4 + 1 < 5 fails, so the pager
        // stays put while the timer keeps firing.
        if (totalPages != null && currentItem + 1 < totalPages) {
            currentItem++
        }
    }

    private fun scheduleAutoPlay() {
        // Clearing first keeps repeated triggers, such as attaching and then becoming visible,
        // from queuing several timers.
        handler.removeMessages(0)
        handler.sendEmptyMessageDelayed(0, autoPlayDelay)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // This runs before the scrollable check, so a touch pauses playback even when swiping is
        // disabled.
        when (ev?.actionMasked) {
            MotionEvent.ACTION_DOWN -> cancelAutoPlay()

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_OUTSIDE -> scheduleAutoPlay()
        }

        return super.dispatchTouchEvent(ev)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        scheduleAutoPlay()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelAutoPlay()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (scrollable) {
            super.onInterceptTouchEvent(ev)
        } else {
            false
        }
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return if (scrollable) {
            super.onTouchEvent(ev)
        } else {
            false
        }
    }

    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        if (isVisible) {
            scheduleAutoPlay()
        } else {
            cancelAutoPlay()
        }
    }
}
