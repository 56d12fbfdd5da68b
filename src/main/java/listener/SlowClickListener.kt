/*
 * The clock is one shared object, so the 500 ms gap spans every SlowClickListener: a click
 * accepted on one view blocks clicks on all others for that time.
 */
package listener

import android.os.SystemClock
import android.view.View

/**
 * 防连点的点击监听：距上一次被接受的点击不足 [MIN_CLICK_INTERVAL] 毫秒的点击被忽略
 */
fun interface SlowClickListener : View.OnClickListener {

    fun onSlowClick(v: View)

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - SlowClickClock.lastClickTime >= MIN_CLICK_INTERVAL) {
            SlowClickClock.lastClickTime = now
            onSlowClick(v)
        }
    }

    companion object {
        const val MIN_CLICK_INTERVAL = 500L
    }
}

private object SlowClickClock {
    var lastClickTime = 0L
}
