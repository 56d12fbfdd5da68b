/*
 * Adds windowName, a key the window controller uses to refer to this window.
 */
package com.zendator.galnoto.main.window

interface BlockImportantWindowExecutor : ImportantWindowExecutor {
    fun windowName():String
}
