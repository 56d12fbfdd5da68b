package com.zendator.galnoto.main.window

/**
 * Executors call this when their window closes; the controller maps it to a name.
 */
interface OnWindowListener {

    fun onWindowDismissed(executor: ImportantWindowExecutor)
}
