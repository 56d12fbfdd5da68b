/*
 * Throttles clicks app-wide through one shared timestamp: a click is allowed only once the window
 * opened by the last allowed click has passed.
 */
package com.zendator.library.tools

import android.os.SystemClock

object GlobalClickInterceptor {
    var nextClickTime: Long = 0

    fun canClick(take: Long = 100): Boolean {
        if (SystemClock.elapsedRealtime() > nextClickTime) {
            nextClickTime = SystemClock.elapsedRealtime() + take
            return true
        }
        return false
    }

    // Callers ask under these names as well.
    fun allowClick(take: Long = 100): Boolean = canClick(take)
    fun isAllowed(take: Long = 100): Boolean = canClick(take)

    fun delayClick(delay: Long) {
        // If the window has already ended, a short delay may not block anything: next 500, now
        // 1000 and delay 300 give 800, which is still in the past.
        nextClickTime += delay
    }
}
