/*
 * Signals that a step has finished; MainTabInitPermissionExecutor moves to the next step on each
 * call.
 */
package com.zendator.galnoto.main.controller

interface PermissionExecutorCallback {
    fun onEndCallback()
}
