/*
 * When the preference store holds "first_open_app_time", foreground() reads it as a long and
 * passes it to DateUtils.isYesterday; without that key it does nothing.
 */
package com.zendator.galnoto.tools.control

import com.zendator.core.common.preference.PreferenceServices
import com.zendator.framework.utils.DateUtils

class AppForegroundController {

    fun foreground() {
        if (PreferenceServices.getStore().contains("first_open_app_time")) {
            val openTime = PreferenceServices.getStore().getLong("first_open_app_time")
            DateUtils.isYesterday(openTime)
        }
    }
}
