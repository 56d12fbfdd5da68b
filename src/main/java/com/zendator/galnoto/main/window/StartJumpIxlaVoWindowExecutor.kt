/*
 * Declared only as a blocking executor without a timeout variant, so in the init sequence no timer
 * is armed. The walk waits until ready() gets its window name, then it shows nothing and the walk
 * continues.
 */
package com.zendator.galnoto.main.window

import com.zendator.galnoto.main.MainTabMvpActivity

/**
 * 通知或scheme打开app时跳转到小队的占位
 */
class StartJumpIxlaVoWindowExecutor: BlockImportantWindowExecutor {

    override fun description(): String = "通知或者scheme打开app跳转到小队"

    override fun windowName(): String = MainTabWindowController.WINDOW_START_JUMP_DUO_SQUAD

    override fun showIfNeed(
        activity: MainTabMvpActivity,
        listener: OnWindowListener
    ): Boolean {
        return false
    }

}
