/*
 * Triggers the activity's new-liked-me data fetch at this point in window handling and returns
 * false without showing anything.
 */
package com.zendator.galnoto.main.window

import com.zendator.galnoto.main.MainTabMvpActivity

class LikedFrequencyPlaceholderWindow() : MainWindow {

    override fun getTag(): String = "新增看喜频次弹窗API请求时机占位"

    override fun tryShow(activity: MainTabMvpActivity, listener: WindowRegistry2): Boolean {
        activity.fetchNewLikedMeData()
        return false
    }
}
