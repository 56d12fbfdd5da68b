/*
 * Triggers loading of new-liked-me data and returns false, so nothing is recorded as showing and
 * the next executor runs.
 */
package com.zendator.galnoto.main.window

import com.zendator.galnoto.main.MainTabMvpActivity

/**
 * 新增看喜数据API请求时机的占位
 */
class NewLikedDataMeWindowExecutor: ImportantWindowExecutor {

    override fun description(): String = "新增看喜频次弹窗API请求时机占位"

    override fun showIfNeed(
        activity: MainTabMvpActivity,
        listener: OnWindowListener
    ): Boolean {
        activity.fetchNewLikedMeData()
        return false
    }
}
