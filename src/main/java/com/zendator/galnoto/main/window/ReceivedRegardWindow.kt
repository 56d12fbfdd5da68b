/*
 * A main-window entry that runs when the account runtime state has newregard set, with null
 * treated as false.
 */
package com.zendator.galnoto.main.window

import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.main.MainTabMvpActivity

class ReceivedRegardWindow : MainWindowEntry {
    override fun getTag(): String = "心意直通卡通知"
    override fun getName(): String = "window_received_regard"

    override fun tryShow(activity: MainTabMvpActivity, listener: WindowRegistry2): Boolean {
        if (RuntimeRegistry.getInstance().lazyAccountId.getRuntimeStateReader()
                .user.newregard ?: false
        ) {
            // Reports true once fetchNewReceivedRegard has been called. Nothing here clears the
            // newregard flag.
            activity.fetchNewReceivedRegard()
            return true
        }
        return false
    }
}
