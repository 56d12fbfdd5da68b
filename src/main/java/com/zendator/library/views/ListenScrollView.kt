/*
 * NestedScrollView that passes each scroll change to an optional listener, marking whether the
 * change came from scrollToTop. Setting enableScroll to false stops touch scrolling.
 */
package com.zendator.library.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.widget.NestedScrollView

class ListenScrollView : NestedScrollView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    //is scrolling to top
    private var scrollingToTop = false
    //on scroll listener
    var onScrollListener: OnScrollListener? = null

    //whether enable scroll
    var enableScroll = true

    fun scrollToTop() {
        // At the top there would be no scroll change to clear the flag, so it is not set.
        if (canScrollVertically(-1)) {
            scrollingToTop = true
            fullScroll(View.FOCUS_UP)
        }
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // The listener runs before the flag is cleared, so the change that reaches t == 0 is still
        // reported as not from the user.
        onScrollListener?.onScrollChanged(!scrollingToTop, l, t, oldl, oldt)
        if (scrollingToTop) {
            if (t == 0) {
                scrollingToTop = false
            }
        }
    }


    // disable scroll when false
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (enableScroll) {
            return super.onTouchEvent(ev)
        }

        // Consuming the event without passing it to super keeps the view from scrolling by touch.
        return true
    }

    fun interface OnScrollListener {
        // isUserScroll is false while scrolling to top after scrollToTop()
        fun onScrollChanged(isUserScroll: Boolean, l: Int, t: Int, oldl: Int, oldt: Int)
    }

}
