package com.zendator.galnoto.main.window

/**
 * Notified with a window's name after the controller stops recording it as showing.
 */
interface OnImportantWindowDismissListener {

    fun onImportantWindowDismissed(windowName: String)
}
