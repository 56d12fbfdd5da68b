/*
 * Rounds a Duration to the nearest whole second, and derives a local name for a URL from
 * HashUtil.md5 of it.
 */
package com.zendator.framework.audio

import app.crypto.HashUtil
import kotlin.math.roundToInt
import kotlin.time.Duration
import kotlin.time.DurationUnit

object AudioMath {
    fun getLengthSecond(duration: Duration): Int {
        return duration.toDouble(DurationUnit.SECONDS).roundToInt()
    }

    fun getLocalNameForUrl(url: String): String {
        return HashUtil.md5(url)
    }
}
