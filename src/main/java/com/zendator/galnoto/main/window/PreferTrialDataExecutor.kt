/*
 * Shows nothing. When used in the init sequence, the walk waits until ready() receives
 * WINDOW_PREFER_TRIAL_DATA or the 3-second timeout fires, then moves on.
 */
package com.zendator.galnoto.main.window

import com.zendator.galnoto.main.MainTabMvpActivity

/**
 * 是否可以申请试用顶级筛选资格的数据占位
 */
class PreferTrialDataExecutor : BlockOutTimeImportantWindowExecutor {

    override fun description(): String = "获取是否可以申请试用顶级筛选资格的数据占位"

    override fun windowName(): String {
        return MainTabWindowController.WINDOW_PREFER_TRIAL_DATA
    }

    override fun showIfNeed(
        activity: MainTabMvpActivity,
        listener: OnWindowListener
    ): Boolean {
        return false
    }
}
