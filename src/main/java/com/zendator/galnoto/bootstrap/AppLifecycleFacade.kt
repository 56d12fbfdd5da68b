package com.zendator.galnoto.bootstrap

import android.app.Activity

import com.zendator.core.runtime.AppActivityLifecycleObserver
import com.zendator.core.runtime.AppActivityObserverRegistry
import com.zendator.core.runtime.AppLifecycleReader
import com.zendator.galnoto.AppCycleLifeController
import com.zendator.galnoto.GalnoToApplication

internal class AppLifecycleFacade : AppLifecycleReader, AppActivityObserverRegistry {
    /**
     * The controller is read from the container on each call and may be null, so every member has
     * a fallback.
     */
    private fun getCycleLifeController(): AppCycleLifeController? {
        return GalnoToApplication.getAppContainer().cycleLifeController
    }

    override fun isForeground(): Boolean {
        // With no controller, the app reports that it is neither in the foreground nor running.
        return getCycleLifeController()?.isForeground ?: false
    }

    override fun isRun(): Boolean {
        return getCycleLifeController()?.isRun ?: false
    }

    override fun topActivity(): Activity? {
        // Null if there is no controller, or if the held reference no longer yields an activity.
        return getCycleLifeController()?.topActivity?.get()
    }

    override fun topActivityName(): String? {
        return getCycleLifeController()?.topActivityName
    }

    override fun addActivityObserver(tag: String, activityName: String, observer: AppActivityLifecycleObserver) {
        // Without a controller, the observer is dropped silently, and a later removal does
        // nothing.
        getCycleLifeController()?.addActivityObserver(tag, activityName, observer)
    }

    override fun removeActivityObserver(tag: String) {
        getCycleLifeController()?.removeActivityObserver(tag)
    }
}
