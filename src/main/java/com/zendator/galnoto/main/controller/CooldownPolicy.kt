/*
 * Decides whether a cooldown has elapsed since a last-shown time and advances a stored index
 * around a cyclic list of cooldown lengths in days, so each showing uses the next length.
 */
package com.zendator.galnoto.main.controller

import app.format.TimeFormatter

class CooldownPolicy(
    private val cooldownDays: List<Int> = DEFAULT_COOLDOWN_DAYS
) {
    init {
        // An empty list would make the modulo steps divide by zero, so construction fails with
        // IllegalArgumentException; non-positive lengths are rejected too.
        require(cooldownDays.isNotEmpty() && cooldownDays.all { it > 0 })
    }

    fun isDifferentDay(firstTime: Long, secondTime: Long): Boolean {
        // A non-positive timestamp counts as unset and is always treated as a different day.
        if (firstTime <= 0L || secondTime <= 0L) return true
        val formatter = TimeFormatter
        return formatter.formatDate(firstTime) != formatter.formatDate(secondTime)
    }

    fun isCooldownOver(lastShownAt: Long, cooldownIndex: Int, now: Long): Boolean {
        if (lastShownAt <= 0L) {
            return true
        }
        // The stored index points at the next cooldown, so the running one is the entry before it.
        val cooldownMillis = cooldownDays[previousIndex(cooldownIndex)] * MILLIS_PER_DAY
        return now - lastShownAt >= cooldownMillis
    }

    fun nextIndex(currentIndex: Int): Int {
        // An out-of-range index restarts at 0; with four entries nextIndex(3) wraps to 0.
        return (wrapIndex(currentIndex) + 1) % cooldownDays.size
    }

    private fun previousIndex(currentIndex: Int): Int {
        val wrapped = wrapIndex(currentIndex)
        return (wrapped - 1 + cooldownDays.size) % cooldownDays.size
    }

    private fun wrapIndex(currentIndex: Int): Int {
        return if (currentIndex in cooldownDays.indices) currentIndex else 0
    }

    companion object {
        private val DEFAULT_COOLDOWN_DAYS = listOf(2, 7, 14, 60)
        private const val MILLIS_PER_DAY = 24L * 60L * 60L * 1000L
    }
}
