/*
 * Emits a tick to a listener once per second on the main thread until stopped. start posts message
 * 0 with a one-second delay only if none is pending, so repeated starts do not stack timers. Each
 * handled message reposts itself before calling onTick(false), and stop removes pending messages.
 * The handler holds the controller weakly.
 */
package app.verify

import android.os.Message
import weakhandler.WeakMainHandler

open class CountdownController(
    protected val onCountdownListener: CountdownListener,
) {
    private val handler = CountdownHandler(this)

    open fun start() {
        // Without this check, calling start twice would queue two messages and double the tick
        // rate.
        if (!handler.hasMessages(0)) {
            handler.sendEmptyMessageDelayed(0, 1000)
        }
    }

    open fun stop() {
        handler.removeMessages(0)
    }

    class CountdownHandler(countdownController: CountdownController) :
        WeakMainHandler<CountdownController>(countdownController) {
        override fun handleMessage(msg: Message) {
            if (isCleared()) {
                return
            }
            get()!!.handler.sendEmptyMessageDelayed(0, 1000)
            get()!!.onCountdownListener.onTick(false)
        }
    }

    fun interface CountdownListener {
        /** 计时开始后每隔一秒回调一次 */
        fun onTick(finished: Boolean)
    }
}
