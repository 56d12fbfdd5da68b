package com.zendator.core.runtime

/** Receives startup and periodic app-host interval callbacks. */
fun interface AppIntervalListener {
    /**
     * Called immediately when the host starts, and every 30 seconds while it is started.
     *
     * @param isOnStart true only for the immediate callback triggered by [AppIntervalServices.onHostStarted].
     */
    fun onInterval(isOnStart: Boolean)
}
