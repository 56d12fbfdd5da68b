package com.zendator.galnoto.main.window

import com.zendator.galnoto.base.mvp.IView
import com.zendator.galnoto.main.MainTabMvpActivity

/**
 * 心灵测试蒙层弹窗
 */
internal class MindTestWindow : MainWindow {
    override fun getTag(): String = "心灵测试蒙层"
    /**
     * The shown result is whatever showPrivaTraGuideWindow returns. Either dialog outcome registers
     * this window.
     */
    override fun tryShow(activity: MainTabMvpActivity, listener: WindowRegistry2): Boolean {
        return activity.showPrivaTraGuideWindow(object : IView.OnWindowCancelListener {
            override fun onWindowCancel() = listener.register(this@MindTestWindow)
            override fun onWindowDismissed() = listener.register(this@MindTestWindow)
        })
    }
}
