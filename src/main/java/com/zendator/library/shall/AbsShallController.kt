/*
 * Turns an incoming data string into a command and decides whether to run it now. execute has the
 * subclass parse the data and, when no command results, starts the app activity; otherwise the
 * subclass fills shallArray before shall() runs, and reset and hasShall act on that same queue.
 */
package com.zendator.library.shall

import java.util.concurrent.atomic.AtomicBoolean

abstract class AbsShallController : IShallListener {

    companion object {
        const val SHALL_BUNDLE = "shall_bundle"
        const val SHALL_JSON = "shall_json"
        const val SHALL_ACTIVITY = "shall_activity"
        const val SHALL_MUST_EXECUTE = "shall_must_execute"
    }

    val shallArray: ShallArray = ShallArray()

    val executeShall = AtomicBoolean(false)

    var onShallInterceptListener: OnShallInterceptListener? = null

    abstract fun receiveShallArray(data: String): ShallCommend?

    abstract fun buildShallArray(shallCommend: ShallCommend)

    abstract fun startAppActivity()

    abstract fun shall()

    fun execute(data: String) {
        val commend = receiveShallArray(data)
        if (commend == null) {
            startAppActivity()
        } else {
            buildShallArray(commend)
            // A mustExecute command skips the listener; otherwise shall() is skipped only when a
            // listener is set and its intercept() returns true.
            if (commend.mustExecute) {
                shall()
            } else if (onShallInterceptListener == null) {
                shall()
            } else if (!onShallInterceptListener!!.intercept()) {
                shall()
            }
        }

    }

    fun reset() {
        shallArray.list.clear()
    }


    fun hasShall(): Boolean {
        return shallArray.list.isNotEmpty()
    }

    interface OnShallInterceptListener {

        fun intercept(): Boolean
    }
}
