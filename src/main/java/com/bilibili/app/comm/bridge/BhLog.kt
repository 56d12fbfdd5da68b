package com.bilibili.app.comm.bridge

/**
 * Logging hooks; both are no-ops.
 */
object BhLog {
    /**
     * Ignores its arguments, so calls have no effect.
     */
    @JvmStatic
    fun logMessage(url: String?, message: String?) {

    }

    @JvmStatic
    fun logParams(vararg params: Any?) {

    }
}
