/*
 * Runs the startup permission guide only while the "init_permission_showed" preference is false.
 * Both paths post "after_init_permission": at once when the guide is skipped, or after the guide
 * ends.
 */
package com.zendator.galnoto.main.window

import com.zendator.core.common.preference.PreferenceServices
import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.galnoto.main.MainTabMvpActivity
import com.zendator.galnoto.main.controller.MainTabInitPermissionExecutor
import com.zendator.galnoto.main.controller.PermissionExecutorCallback

class InitPermissionWindowExecutor : BlockOutTimeImportantWindowExecutor {
    override fun description(): String {
        return "初始化时权限引导相关弹窗(定位、通知、存储)";
    }

    override fun windowName(): String {
        return "window_init_permission"
    }

    override fun showIfNeed(activity: MainTabMvpActivity, listener: OnWindowListener): Boolean {
        val permissionExecuted = PreferenceServices.getStore().getBoolean(
            "init_permission_showed",
            false
        )
        if (!permissionExecuted) {
            // The flag is written before the guide starts, so a guide that is interrupted is not
            // offered again.
            PreferenceServices.getStore()
                .put("init_permission_showed", true)
            val executor = MainTabInitPermissionExecutor(activity)
            executor.execute(object : PermissionExecutorCallback {
                // When the guide ends, the window is reported dismissed by its name, the event is
                // posted, and the controller continues with showImportantWindowByPriority(4). The
                // OnWindowListener passed in is not used on this path.
                override fun onEndCallback() {
                    activity.windowController().onWindowDismissed(windowName())
                    OneToMoreEventServices.postEmptyEvent("after_init_permission","");
                    activity.windowController().showImportantWindowByPriority(4);
                }
            })
            return true
        }else{
            OneToMoreEventServices.postEmptyEvent("after_init_permission","");
            return false;
        }
    }

}
