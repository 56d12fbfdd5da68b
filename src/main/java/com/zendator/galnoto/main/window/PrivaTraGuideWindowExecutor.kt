/*
 * Delegates to the activity to show the guide mask and returns whether it was shown. Cancel and
 * dismiss both report back, so the controller frees the window's name either way.
 */
package com.zendator.galnoto.main.window

import com.zendator.galnoto.base.mvp.IView
import com.zendator.galnoto.main.MainTabMvpActivity

/**
 * 心灵测试蒙层
 */
class PrivaTraGuideWindowExecutor : ImportantWindowExecutor {

    override fun description() = "心灵测试蒙层"

    override fun showIfNeed(
        activity: MainTabMvpActivity,
        listener: OnWindowListener
    ): Boolean {
        return activity.showPrivaTraGuideWindow(object : IView.OnWindowCancelListener {
            override fun onWindowCancel() {
                listener.onWindowDismissed(this@PrivaTraGuideWindowExecutor)
            }

            override fun onWindowDismissed() {
                listener.onWindowDismissed(this@PrivaTraGuideWindowExecutor)
            }
        })
    }
}
