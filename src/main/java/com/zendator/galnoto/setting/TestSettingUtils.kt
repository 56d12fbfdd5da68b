/*
 * Holds an in-memory chat switch and a flash-guide time window. The window's start and end are
 * minutes of the day, kept in the preference store and clamped to 0..1439 on both write and read.
 */
package com.zendator.galnoto.setting

import com.zendator.core.common.preference.PreferenceServices

object TestSettingUtils {

    /**
     * This value is not persisted, so it is false again in each new process.
     */
    var chatLevel100Switch: Boolean = false

    private const val KEY_FLASH_GUIDE_WINDOW_START_MINUTE = "test_flash_guide_window_start_minute"
    private const val KEY_FLASH_GUIDE_WINDOW_END_MINUTE = "test_flash_guide_window_end_minute"
    /**
     * The defaults are 1200 (20:00) for the start and 0 (00:00) for the end, so the default end is
     * numerically before the start.
     */
    const val DEFAULT_FLASH_GUIDE_WINDOW_START_MINUTE = 20 * 60
    const val DEFAULT_FLASH_GUIDE_WINDOW_END_MINUTE = 0

    var flashGuideWindowStartMinute: Int
        get() = PreferenceServices.getStore()
            .getInt(KEY_FLASH_GUIDE_WINDOW_START_MINUTE, DEFAULT_FLASH_GUIDE_WINDOW_START_MINUTE)
            .coerceIn(MINUTE_OF_DAY_MIN, MINUTE_OF_DAY_MAX)
        set(value) {
            // The read is clamped as well, so an out-of-range value already in the store still
            // comes back within a day.
            PreferenceServices.getStore()
                .put(KEY_FLASH_GUIDE_WINDOW_START_MINUTE, value.coerceIn(MINUTE_OF_DAY_MIN, MINUTE_OF_DAY_MAX))
        }

    var flashGuideWindowEndMinute: Int
        get() = PreferenceServices.getStore()
            .getInt(KEY_FLASH_GUIDE_WINDOW_END_MINUTE, DEFAULT_FLASH_GUIDE_WINDOW_END_MINUTE)
            .coerceIn(MINUTE_OF_DAY_MIN, MINUTE_OF_DAY_MAX)
        set(value) {
            PreferenceServices.getStore()
                .put(KEY_FLASH_GUIDE_WINDOW_END_MINUTE, value.coerceIn(MINUTE_OF_DAY_MIN, MINUTE_OF_DAY_MAX))
        }

    private const val MINUTE_OF_DAY_MIN = 0
    /**
     * 1439 is 23:59, the last minute of a day. For example, a value of 1500 is clamped to 1439,
     * and any negative value becomes 0.
     */
    private const val MINUTE_OF_DAY_MAX = 23 * 60 + 59
}
