package com.zendator.galnoto.bootstrap

import android.app.Activity

import com.zendator.core.runtime.ActivityObserver
import com.zendator.core.runtime.AppActivityLifecycleObserver
import com.zendator.core.runtime.AppActivityObserverRegistry
import com.zendator.core.runtime.AppLifecycleReader
import com.zendator.core.runtime.LifecycleRegistry

internal class AppLifecycleFacade : AppLifecycleReader, AppActivityObserverRegistry {
    /**
     * The lifecycle is read from the tracker that LifecycleRegistry runs for the application, on
     * each call, so every member sees the tracker's current state.
     */
    private fun getCycleLifeController() = LifecycleRegistry.getAppLifecycleReader()

    override fun isForeground(): Boolean {
        return getCycleLifeController().isForeground
    }

    override fun isRun(): Boolean {
        return getCycleLifeController().isRunning
    }

    override fun topActivity(): Activity? {
        // Null if the held reference no longer yields an activity.
        return getCycleLifeController().currentActivity
    }

    override fun topActivityName(): String? {
        return getCycleLifeController().currentPage
    }

    override fun addActivityObserver(tag: String, activityName: String, observer: AppActivityLifecycleObserver) {
        // The tracker reports resume, pause and destroy through these three callbacks.
        LifecycleRegistry.getAppActivityObserverRegistry().search(tag, activityName, object : ActivityObserver {
            override fun onActivityStopped(activity: Activity) = observer.resume(activity)

            override fun onActivityStarted(activity: Activity) = observer.pause(activity)

            override fun onActivityResumed(activity: Activity) = observer.destroy(activity)
        })
    }

    override fun removeActivityObserver(tag: String) {
        LifecycleRegistry.getAppActivityObserverRegistry().cancelSearch(tag)
    }
}
