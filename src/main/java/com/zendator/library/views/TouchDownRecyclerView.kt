package com.zendator.library.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.zendator.library.log.Logger

/**
 * RecyclerView that calls an optional listener on each ACTION_DOWN it receives in onTouchEvent,
 * then handles the event as usual.
 */
class TouchDownRecyclerView : RecyclerView {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle)

    interface OnTouchDownListener {
        fun onTouchDown()
    }

    /**
     * When null, touches are handled with no callback.
     */
    var onTouchDownListener: OnTouchDownListener? = null

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        Logger.log("touch_event_recycler_view", "touch event ${event?.action}")
        event?.apply {
            if (event.action == MotionEvent.ACTION_DOWN)
                onTouchDownListener?.onTouchDown()
            return super.onTouchEvent(this)
        }
        // Reached only for a null event, because a non-null event returns inside apply.
        return super.onTouchEvent(event)
    }
}
