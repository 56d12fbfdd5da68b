/*
 * Groups log tag strings into System, Display and SoftInput objects, covering activity and
 * fragment starts, recycling, app height, display density and soft input status; every value
 * shares the legacy_compat_ prefix.
 */
package com.zendator.legacy.compat.log

/**
 * 旧兼容链路的显式日志 TAG。
 */
object LegacyCompatLogTag {

    object System {
        const val START_ACTIVITY = "legacy_compat_start_activity"
        const val START_FRAGMENT = "legacy_compat_start_fragment"
        const val RECYCLED = "legacy_compat_system_recycled"
    }

    object Display {
        const val APP_HEIGHT = "legacy_compat_app_height"
        const val DENSITY = "legacy_compat_display_density"
    }

    object SoftInput {
        const val STATUS = "legacy_compat_soft_input_status"
    }
}
