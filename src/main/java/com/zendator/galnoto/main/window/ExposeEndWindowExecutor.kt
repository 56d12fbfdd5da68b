/*
 * Claims the slot only when the profile's expose value equals 2 and then hands off to
 * activity.fetchExposeNum. The listener passed in is never called here.
 */
package com.zendator.galnoto.main.window

import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.galnoto.main.MainTabMvpActivity

class ExposeEndWindowExecutor : BlockOutTimeImportantWindowExecutor {
    override fun description(): String {
        return "曝光计划结束"
    }

    override fun windowName(): String {
        return "window_expose_end"
    }

    override fun showIfNeed(activity: MainTabMvpActivity, listener: OnWindowListener): Boolean {
        var expose = AccountRuntimeServices.myProfileStore.get().expose
        if(expose != 2){
            return false
        }
        activity.fetchExposeNum()
        return true
    }

}
