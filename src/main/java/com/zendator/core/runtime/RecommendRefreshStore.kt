/*
 * Tracks in preferences how many distinct refresh days have been recorded and which day was
 * recorded last. recordRefresh bumps the count once per refresh day. canRefreshToday needs at
 * least two such days, with the latest being the current one. The store and clock are injectable.
 */
package com.zendator.core.runtime

import app.preferences.PrefsStore
import app.preferences.PreferenceStoreProvider
import java.util.Calendar
import java.util.TimeZone

class RecommendRefreshStore(
    private val preferenceStore: PrefsStore = PreferenceStoreProvider.getStore(),
    private val currentTimeMillis: () -> Long = System::currentTimeMillis,
) {
    fun getRefreshDayCount(): Int = preferenceStore.getInt(
        "recommend_refresh_day_count",
        0
    )

    fun isLastRefreshToday(): Boolean =
        preferenceStore.getLong("recommend_last_refresh_day", 0L) == todayStartMillis()

    /**
     * Example: refreshes recorded on two different refresh days, the second being today, give
     * count 2, so the result is true.
     */
    fun canRefreshToday(): Boolean = getRefreshDayCount() >= 2 && isLastRefreshToday()

    fun recordRefresh() {
        val today = todayStartMillis()
        val lastDay = preferenceStore.getLong("recommend_last_refresh_day", 0L)
        // A second call within the same refresh day, or a clock set earlier, leaves both keys
        // unchanged.
        if (today <= lastDay) return
        preferenceStore.putInt("recommend_refresh_day_count", getRefreshDayCount() + 1)
        preferenceStore.putLong("recommend_last_refresh_day", today)
    }

    // A refresh day starts at noon GMT+8; the result is midnight of that day
    private fun todayStartMillis(): Long = Calendar.getInstance(
        TimeZone.getTimeZone("GMT+8")
    ).apply {
        timeInMillis = currentTimeMillis()
        // Example: 09:30 on the 5th (GMT+8) rolls back to the 4th and returns 00:00 on the 4th. At
        // 14:00 on the 5th it returns 00:00 on the 5th.
        if (get(Calendar.HOUR_OF_DAY) < 12) {
            add(Calendar.DAY_OF_MONTH, -1)
        }
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis
}
