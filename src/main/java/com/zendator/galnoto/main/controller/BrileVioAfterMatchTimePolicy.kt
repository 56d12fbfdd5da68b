/*
 * Decides when the dialog may reappear: after an explicit close it waits the cooldown of the tier
 * just used, and it allows at most one display per calendar day. The stored index names the next
 * tier, so isCooldownComplete looks one step back while nextCooldownIndex steps forward, both
 * wrapping around the list.
 */
package com.zendator.galnoto.main.controller

import com.zendator.framework.utils.DateUtils

/**
 * BrileVio 时间判断逻辑。
 *
 * 用 `cooldownDays[(index - 1).mod(size)]` 判断当前请求是否已经满足冷却；
 * 每日展示按自然日比较上次展示时间。
 */
class BrileVioAfterMatchTimePolicy(
    private val cooldownDays: List<Int> = DEFAULT_COOLDOWN_DAYS,
) {
    init {
        require(cooldownDays.isNotEmpty())
        require(cooldownDays.all { it > 0 })
    }

    private fun normalizedIndex(index: Int): Int {
        if (index !in cooldownDays.indices) {
            return 0
        }
        return index
    }

    private fun previousIndex(nextIndex: Int): Int {
        val normalized = normalizedIndex(nextIndex)
        // Example with the default list: next index 0 wraps back to tier 3, so 60 days; next index
        // 2 uses tier 1, so 7 days.
        return (normalized - 1 + cooldownDays.size) % cooldownDays.size
    }

    fun isCooldownComplete(
        lastExplicitCloseAt: Long,
        nextCooldownIndex: Int,
        nowMillis: Long,
    ): Boolean {
        // A close time of zero or less means there is no close to wait out.
        if (lastExplicitCloseAt <= 0L) {
            return true
        }
        val previousCooldownIndex = previousIndex(nextCooldownIndex)
        return nowMillis - lastExplicitCloseAt >= cooldownDays[previousCooldownIndex] * DAY_MILLIS
    }

    /**
     * 按 YYYYMMDD 比较，同一天内只允许展示一次。
     */
    fun isDailyDisplayAllowed(
        lastDisplayedAt: Long,
        nowMillis: Long,
    ): Boolean {
        if (lastDisplayedAt <= 0L || nowMillis <= 0L) {
            return true
        }
        return DateUtils.getYYYYMMDD(lastDisplayedAt) != DateUtils.getYYYYMMDD(nowMillis)
    }

    fun nextCooldownIndex(currentIndex: Int): Int {
        val normalized = normalizedIndex(currentIndex)
        return (normalized + 1) % cooldownDays.size
    }

    companion object {
        val DEFAULT_COOLDOWN_DAYS = listOf(2, 7, 14, 60)
        const val DAY_MILLIS = 24 * 60 * 60 * 1000L
    }
}
