/*
 * Common contract: showIfNeed returns true when the executor claims the popup slot.
 */
package com.zendator.galnoto.main.window

import com.zendator.galnoto.main.MainTabMvpActivity

interface ImportantWindowExecutor {
    fun description():String
    fun showIfNeed(activity: MainTabMvpActivity, listener: OnWindowListener):Boolean
}
