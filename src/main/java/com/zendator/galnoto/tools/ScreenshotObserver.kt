package com.zendator.galnoto.tools

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import com.zendator.core.runtime.LifecycleRegistry
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.main.MainTabMvpActivity

class ScreenshotObserver(handler: Handler?,private val watcher: ScreenshotWatcher) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean, uri: Uri?) {
        super.onChange(selfChange, uri)
        val registry = LifecycleRegistry
        // Runs on the watcher thread's handler. Only images whose path looks like a screenshot,
        // taken while the app is in the foreground, are reported.
        if(registry.getAppLifecycleReader().isForeground()&&ScreenshotWatcher.isScreenshotUri(watcher, uri)){
            val activity = registry.getAppLifecycleReader().getCurrentActivity()
            // On the main tab page the tag is the current tab's page name. Otherwise it falls back
            // to the activity class name.
            val user = if(activity is MainTabMvpActivity) activity.getCurrentTab()?.getCurrentFragmentName() else null
            if(activity!=null){
                ScreenshotWatcher.notifyScreenshot(user ?: activity.javaClass.simpleName, activity as? BaseActivityWrapper<*>)
            }
        }
    }
}
