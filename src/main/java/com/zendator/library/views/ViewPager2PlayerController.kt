/*
 * Advances a ViewPager by one page at a fixed interval from a background loop, and pauses while
 * the user drags or the pager settles. startPlay submits a loop to TaskExecutor that wakes once a
 * second. Under the lock, the loop checks whether scrolling is in progress and whether
 * waitTimeSecond seconds have passed since scrollFinishTime; if both allow it, it posts a message
 * to MyHandler, which moves currentItem forward. onPageScrollStateChanged writes the same two
 * fields under the same lock, and stop ends the loop and detaches the listener.
 */
package com.zendator.library.views

import android.os.Message
import android.os.SystemClock
import androidx.viewpager.widget.ViewPager
import com.zendator.library.handler.UiHandler
import executor.TaskExecutor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/**
 * desc ViewPager2自动轮播的时候，当用户手动滑动的时候回暂停播放
 */
class ViewPager2PlayerController(private val viewPager: ViewPager) : ViewPager.OnPageChangeListener {

    private var playing = false
    /**
     * Delay between automatic advances, in seconds; the loop multiplies it by 1000 to compare
     * against elapsedRealtime milliseconds, so the default 3 means 3000 ms.
     */
    private val waitTimeSecond = AtomicInteger(3)

    /**
     * Despite its name, true keeps the polling loop running: startPlay sets it true and stop sets
     * it false.
     */
    private var stopPlay = AtomicBoolean(true)
    /**
     * elapsedRealtime in ms of the last drag or settle callback, or of the last posted advance;
     * the idle wait is measured from this point.
     */
    private var scrollFinishTime = 0L
    private val handler = MyHandler(this)
    private val lock = ReentrantLock() as Lock

    init {
        viewPager.addOnPageChangeListener(this)
    }


    class MyHandler(viewPager2PlayerController: ViewPager2PlayerController) :
        UiHandler<ViewPager2PlayerController>(viewPager2PlayerController) {
        override fun handleMessage(msg: Message) {
            // If getWRef yields no controller, the message is dropped without moving the pager.
            getWRef()?.let { pager ->
                val currentItem = pager.viewPager.currentItem
                pager.viewPager.currentItem = currentItem + 1
            }
        }
    }


    /**
     * 状态变化完成之后的回调
     * <p>
     * SCROLL_STATE_IDLE = 0
     * SCROLL_STATE_DRAGGING = 1
     * SCROLL_STATE_SETTLING = 2
     */
    override fun onPageScrollStateChanged(state: Int) {
        when (state) {
            ViewPager.SCROLL_STATE_IDLE -> {
                lock.lock()
                playing = false
                lock.unlock()
            }
            // Dragging and settling both count as scrolling, and each callback refreshes the
            // timestamp. For example, a drag at 10000 ms followed by a settle at 10300 ms allows
            // no advance before 13300 ms.
            ViewPager.SCROLL_STATE_DRAGGING, ViewPager.SCROLL_STATE_SETTLING -> {
                lock.lock()
                playing = true
                scrollFinishTime = SystemClock.elapsedRealtime()
                lock.unlock()
            }
        }
    }

    /**
     * 滚动过程中的回调
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    /**
     * 选中之后的回调
     */
    override fun onPageSelected(position: Int) {}


    fun startPlay() {
        // Resetting the timestamp makes the first automatic advance wait a full interval after
        // starting.
        scrollFinishTime = SystemClock.elapsedRealtime()
        // Removing before adding keeps exactly one registration of this listener, whether init's
        // registration is still present or stop removed it.
        viewPager.removeOnPageChangeListener(this)
        viewPager.addOnPageChangeListener(this)
        stopPlay.set(true)
        TaskExecutor.getInstance().execute {
            while (stopPlay.get()) {

                try {
                    // One-second polling means an advance can come up to about a second later than
                    // the configured wait.
                    Thread.sleep(1000)
                } finally {
                    // Because this runs in finally, the check still happens if sleep throws; the
                    // exception then propagates and leaves the loop.
                    val currentTime = SystemClock.elapsedRealtime()
                    lock.lock()
                    if (playing) {
                        lock.unlock()
                        //正在滚动
                    } else {
                        // Example: scrollFinishTime 5000, currentTime 8000, wait 3 gives 3000 >=
                        // 3000, so an advance is posted.
                        if (currentTime - scrollFinishTime >= waitTimeSecond.get() * 1000L) {
                            // Moving the timestamp forward before unlocking makes the next advance
                            // wait another full interval.
                            scrollFinishTime = currentTime
                            lock.unlock()
                            // The message is built on the background thread, and handleMessage
                            // then runs on the handler's thread.
                            val message = handler.obtainMessage()
                            message.sendToTarget()
                        } else {
                            lock.unlock()
                        }
                    }
                }
            }
        }
    }

    fun stop() {
        stopPlay.set(false)
        viewPager.removeOnPageChangeListener(this)
    }
}
