/*
 * Runs the start-up permission guide once per preference store. Both the skip path and the
 * finished flow send the after_init_permission event.
 */
package com.zendator.galnoto.main.window

import app.event.bus.EventBus
import app.preferences.PreferenceStoreProvider
import com.zendator.galnoto.main.MainTabMvpActivity
import com.zendator.galnoto.main.controller.PermissionStepRunner
import com.zendator.galnoto.main.controller.ProceedCallback

/**
 * 初始化时权限引导相关弹窗(定位、通知、存储)
 */
class InitPermissionWindow : MainWindowEntry {

    override fun getTag(): String = "初始化时权限引导相关弹窗(定位、通知、存储)"

    override fun getName(): String = "window_init_permission"

    override fun tryShow(activity: MainTabMvpActivity, listener: WindowRegistry2): Boolean {
        val prefs = PreferenceStoreProvider.instance.store
        val key = "init_permission_showed"
        val alreadyShown = prefs.getBoolean(key, false)

        if (alreadyShown) {
            EventBus.shared.dispatch("after_init_permission", "")
            return false
        }

        // The flag is written before the runner starts, so any later tryShow, even one during the
        // flow, takes the already-shown branch.
        PreferenceStoreProvider.instance.store.putBoolean(key, true)
        val runner = PermissionStepRunner(activity)
        runner.start(object : ProceedCallback {
            override fun onStepComplete() {
                // The name is released first because showWindows returns early while any name is
                // still recorded. Stage 4 then resumes the scheduler's default list.
                activity.windowHost.removeShowing(name)
                EventBus.shared.dispatch("after_init_permission", "")
                activity.windowHost.showWindows(4)
            }
        })
        return true
    }
}
