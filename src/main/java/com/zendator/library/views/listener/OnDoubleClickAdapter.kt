/*
 * Separates single taps from double taps with a handler message delayed by 500 ms. A first click
 * queues a message that carries the view. A second click inside that window removes the message
 * and reports a double tap. If no second click comes, the handler reports a single tap when the
 * message fires.
 */
package com.zendator.library.views.listener

import android.os.Message
import android.os.SystemClock
import android.view.View
import com.zendator.library.R
import com.zendator.library.handler.UiHandler

abstract class OnDoubleClickAdapter : OnDoubleClickListener {
    val myHandler = MyHandler(this)
    override fun onSingleClick(v: View?) {
    }

    override fun onClick(v: View?) {
        // A pending message with what 1 means the last click came less than 500 ms ago, so this
        // click completes a double tap.
        if (myHandler.hasMessages(1)) {
            myHandler.removeMessages(1)
            val lastDoubleClick = v?.getTag(R.id.view_last_double_click)
            if (null == lastDoubleClick) {
                v?.setTag(R.id.view_last_double_click, SystemClock.elapsedRealtime())
                onDoubleClick(v)
            } else if (lastDoubleClick is Long) {
                // Double taps are throttled per view. One at 1,300 ms after a double tap at 1,000
                // ms is dropped, and because the pending message was already removed, no single
                // tap is reported either.
                if (SystemClock.elapsedRealtime().minus(lastDoubleClick) >= 500L) {
                    //クリックイベント
                    v?.setTag(R.id.view_last_double_click, SystemClock.elapsedRealtime())
                    onDoubleClick(v)
                }
            } else {
                // A tag of any other type skips the throttle, so every double tap is reported.
                onDoubleClick(v)
            }
        } else if (v != null) {
            //500ms以内に2回目のクリックがなければシングルクリックとして通知
            val message = myHandler.obtainMessage(1, v)
            myHandler.sendMessageDelayed(message, 500L)
            v.setTag(R.id.view_last_click, SystemClock.elapsedRealtime())
        }
    }

    class MyHandler(t: OnDoubleClickListener) : UiHandler<OnDoubleClickListener>(t) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            getWRef()?.let {
                // The message object is passed on only when it is a View; otherwise onSingleClick
                // receives null.
                it.onSingleClick(if (msg.obj is View) msg.obj as View else null)
            }
        }
    }
}
