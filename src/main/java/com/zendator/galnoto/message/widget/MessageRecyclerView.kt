/*
 * A RecyclerView that reports finger-down and finger-up touches to an optional listener before its
 * normal touch handling. It also provides a load-more wrapper adapter whose footer row shows a
 * loading layout. The footer's visibility and height are driven by the integer state passed to
 * bindState.
 */
package com.zendator.galnoto.message.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.zendator.galnoto.R
import loadmore.LoadMoreAdapter

class MessageRecyclerView @JvmOverloads constructor(context: Context,
                                                    attrs: AttributeSet? = null,
                                                    defStyleAttr: Int = 0
)
    : RecyclerView(context, attrs, defStyleAttr) {
    var onTouchDownListener: OnTouchDownListener? = null

    /**
     * Only ACTION_DOWN and ACTION_UP are reported; moves and cancels reach only the default
     * handling, and a null event matches neither branch. The result of the super call is always
     * returned, so the listener cannot consume the event.
     */
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            onTouchDownListener?.onTouchDown()
        } else if (MotionEvent.ACTION_UP == ev?.action) {
            onTouchDownListener?.onTouchUp()
        }
        return super.onTouchEvent(ev)
    }

    interface OnTouchDownListener {
        fun onTouchDown()
        fun onTouchUp()
    }

    /**
     * Wraps the given adapter; the footer view holder is supplied by createFootViewHolder.
     */
    class LoadingFooterAdapter(adapter: Adapter<RecyclerView.ViewHolder>) : LoadMoreAdapter(adapter) {

        override fun createFootViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            return LoadingViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_base_loading_more_footer, parent, false))
        }

        inner class LoadingViewHolder(view: View) : LoadMoreViewHolder(view) {
            private val progressBar: ProgressBar = view.findViewById(R.id.pb_progress)

            /**
             * State 0 hides the footer and collapses it to zero height so it takes no space.
             * States 1, 2 and 3 all show it at wrap-content height, and any other value leaves the
             * footer as it was.
             */
            override fun bindState(state: Int) {
                when (state) {
                    0 -> {
                        itemView.visibility = View.GONE
                        itemView.layoutParams.height = 0
                    }
                    1 -> {
                        itemView.visibility = View.VISIBLE
                        itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    2 -> {
                        itemView.visibility = View.VISIBLE
                        itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    3 -> {
                        itemView.visibility = View.VISIBLE
                        itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                }

            }

        }
    }


}
