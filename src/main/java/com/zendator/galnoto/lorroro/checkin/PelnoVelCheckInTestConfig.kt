/*
 * Holds a test-only location override for check-in that can be switched on or off.
 */
package com.zendator.galnoto.lorroro.checkin

object PelnoVelCheckInTestConfig {
    // 测试用：覆盖签到定位。
    var mockEnabled: Boolean = false
    var mockLat: Double? = null
    var mockLng: Double? = null

    fun mockLocation(): Pair<Double, Double>? {
        if (!mockEnabled) return null
        // Returns null if either coordinate is unset, otherwise (lat, lng).
        return Pair(mockLat ?: return null, mockLng ?: return null)
    }
}
