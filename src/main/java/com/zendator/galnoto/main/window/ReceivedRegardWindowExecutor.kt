/*
 * When the profile's newregard flag is true, starts fetching the received regard and returns true.
 * The window is then recorded as showing under WINDOW_RECEIVED_REGARD. Otherwise it returns false
 * and the next executor is tried.
 */
package com.zendator.galnoto.main.window

import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.galnoto.main.MainTabMvpActivity

/**
 * 心意直通卡通知
 */
class ReceivedRegardWindowExecutor : BlockOutTimeImportantWindowExecutor {

    override fun description(): String = "心意直通卡通知"

    override fun windowName(): String = MainTabWindowController.WINDOW_RECEIVED_REGARD

    override fun showIfNeed(
        activity: MainTabMvpActivity,
        listener: OnWindowListener
    ): Boolean {
        val user = AccountRuntimeServices.myProfileStore.get().user
        return if (user.newregard == true) {
            activity.fetchNewReceivedRegard()
            true
        } else {
            false
        }
    }
}
