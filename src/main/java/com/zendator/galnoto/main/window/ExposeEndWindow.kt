package com.zendator.galnoto.main.window

import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.main.MainTabMvpActivity

/**
 * 判断是否弹窗 曝光计划结束
 */
class ExposeEndWindow : MainWindowEntry {

    override fun getTag(): String = "曝光计划结束"

    override fun getName(): String = "window_expose_end"

    override fun tryShow(activity: MainTabMvpActivity, listener: WindowRegistry2): Boolean {
        val expose = RuntimeRegistry.instance.lazyAccountId.runtimeStateReader.expose
        // Only an expose value of exactly 2 loads the expose result; null or any other value leaves
        // this window unshown.
        if (expose != null && expose == 2) {
            activity.fetchExposeNum()
            return true
        }
        return false
    }
}
