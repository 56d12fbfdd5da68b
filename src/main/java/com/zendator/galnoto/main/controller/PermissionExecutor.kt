/*
 * One step in a permission chain. It must call onEndCallback when finished, or the chain stalls.
 */
package com.zendator.galnoto.main.controller

import com.zendator.galnoto.main.MainTabMvpActivity

interface PermissionExecutor {
    fun execute(callback: PermissionExecutorCallback, relationActivity: MainTabMvpActivity)
}
