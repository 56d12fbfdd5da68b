package com.bilibili.lib.foundation.log

import android.util.Log

/**
 * Loggers by tag; each writes to android.util.Log under its tag.
 */
object LogManager {

    @JvmStatic
    fun getLogger(tag: String): Logger = Logger(tag)

    class Logger(private val tag: String) {
        fun log(e: Throwable, message: String) {
            Log.e(tag, message, e)
        }
    }
}
