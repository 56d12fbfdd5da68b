/*
 * Callback told whether a configuration task finished or failed, with an optional message.
 */
package com.zendator.library.task.listener

interface LoadFinishListener {
    fun loadSuccess()
    fun loadFail(msg:String?)
}
