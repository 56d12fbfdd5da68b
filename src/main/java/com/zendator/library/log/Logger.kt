package com.zendator.library.log

import com.zendator.library.shslog.Logger as ShsLogger

/**
 * The short logging calls of the views and screens, written through the app's log
 * (com.zendator.library.shslog.Logger): debug and log go to its debug level, info and error to
 * its own levels. Messages with arguments are format strings.
 */
object Logger {
    @JvmStatic
    fun debug(tag: String, message: String, vararg objects: Any?) = ShsLogger.d(tag, message, *objects)

    @JvmStatic
    fun info(tag: String, message: String) = ShsLogger.i(tag, message)

    @JvmStatic
    fun error(tag: String, message: String, e: Throwable?, vararg objects: Any?) = ShsLogger.e(tag, message, e, *objects)

    @JvmStatic
    fun log(tag: String, message: String) = ShsLogger.d(tag, message)
}
