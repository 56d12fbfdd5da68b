/*
 * A named main-window entry that reports a tag and a name, but its tryShow always returns false,
 * so it never shows anything.
 */
package com.zendator.galnoto.main.window

import com.zendator.galnoto.main.MainTabMvpActivity

class JumpIxlaVoWindow : NamedMainWindow {
    override fun getTag(): String = "通知或者scheme打开app跳转到小队"
    override fun getName(): String = "window_start_jump_duo_squad"

    override fun tryShow(activity: MainTabMvpActivity, listener: WindowRegistry2): Boolean {
        return false
    }
}
