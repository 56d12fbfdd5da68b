/*
 * Holds the process-wide Foundation singleton. init builds it only on the first call and ignores
 * later calls, and get() throws IllegalArgumentException until then. Construction runs
 * FoundationInit and records the session id in the given preferences.
 */
package com.bilibili.lib.foundation

import android.app.Application
import android.content.SharedPreferences
import com.bilibili.lib.foundation.log.LogManager
import util.ProcessUtils

class Foundation private constructor(
    val application: Application,
    private val preferences: SharedPreferences,
    val config: Configuration
) {
    val defaultApps: AppInfo = DefaultApps(config.internalVersionCode)

    init {
        FoundationInit()
        // Only the process named after the package writes the id; other processes leave the stored
        // value alone.
        if (ProcessUtils.getCurrentProcessName(application) == application.packageName) {
            preferences.edit().putString("foundation:session_id", DefaultApps.sessionId).apply()
        }
    }

    open class Configuration(val internalVersionCode: Int) {
        open fun onException(e: Exception) {
            LogManager.getLogger("Foundation.Configuration").log(e, "onException")
        }
    }

    companion object {
        private var instance: Foundation? = null

        fun init(app: Application, sp: SharedPreferences, config: Configuration) {
            if (instance == null) {
                instance = Foundation(app, sp, config)
            }
        }

        @JvmStatic
        fun get(): Foundation {
            return instance ?: throw IllegalArgumentException("Need Init Foundation")
        }
    }
}
