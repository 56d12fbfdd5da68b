/*
 * Makes a suspend block take at least a minimum time. It waits out whatever is left of minDelay
 * after the block returns.
 */
package com.zendator.core.network.internal

import kotlinx.coroutines.delay

internal object RequestDelayPolicy {

    suspend fun <T> applyMinDelay(
        minDelay: Long,
        startMillis: Long,
        block: suspend () -> T,
    ): T {
        val result = block()
        if (minDelay <= 0) {
            return result
        }
        // startMillis must come from elapsedMillis. If the minimum is 500 and 200 have passed,
        // this waits 300.
        val elapsed = elapsedMillis() - startMillis
        val remaining = minDelay - elapsed
        if (remaining > 0) {
            delay(remaining)
        }
        return result
    }

    fun elapsedMillis(): Long {
        // Uses the monotonic nanoTime clock, so wall-clock changes do not affect the elapsed time.
        return System.nanoTime() / 1_000_000
    }
}
