/*
 * Keeps the single attached Application and one shared lifecycle listener registered on it. That
 * listener counts created and started activities, weakly remembers the most recently resumed
 * activity, and forwards each lifecycle event to two listener lists. Attaching a different
 * Application moves the listener to the new one and wipes its state first.
 */
package com.bilibili.infra.base.droid

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

object InfraContext {
    /**
     * Written only by attach; stays null until attach is first called.
     */
    private var application: Application? = null

    /**
     * Created on first access and bound to the main thread's looper.
     */
    private val mainHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    private val lifecycleCallbacks = LifecycleCallbacks()

    @JvmStatic
    fun attach(app: Application) {
        val oldApp = application
        // Re-attaching the same instance returns early, so the listener is never registered twice
        // on one Application.
        if (oldApp != null) {
            if (oldApp === app) {
                return
            }
            oldApp.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
            // Clears counts, the resumed reference and both listener lists, so listeners added
            // before a re-attach no longer receive events.
            lifecycleCallbacks.reset()
            Log.w("InfraContext", "re-attach application! replace `$oldApp` to `$app`")
        }
        app.registerActivityLifecycleCallbacks(lifecycleCallbacks)
        application = app
    }

    class LifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        /**
         * Raised on create and lowered on destroy; for example, three created activities with one
         * destroyed leaves 2.
         */
        private var createdCount = 0
        /**
         * Raised on start and lowered on stop, so it counts activities currently started.
         */
        private var startedCount = 0
        var resumedActivityRef: WeakReference<Activity>? = null

        /**
         * Copy-on-write lists iterate over a snapshot, so a listener may add or remove listeners
         * during dispatch without a ConcurrentModificationException.
         */
        private val callbacks = CopyOnWriteArrayList<Application.ActivityLifecycleCallbacks>()
        /**
         * Receives the same events as callbacks except save-instance-state, which only callbacks
         * get.
         */
        private val extraCallbacks = CopyOnWriteArrayList<ActivityLifecycleCallback>()

        fun reset() {
            createdCount = 0
            startedCount = 0
            resumedActivityRef = null
            callbacks.clear()
            extraCallbacks.clear()
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            createdCount++
            callbacks.forEach { callback -> callback.onActivityCreated(activity, savedInstanceState) }
            extraCallbacks.forEach { callback -> callback.onActivityCreated(activity, savedInstanceState) }
        }

        override fun onActivityDestroyed(activity: Activity) {
            createdCount--
            callbacks.forEach { callback -> callback.onActivityDestroyed(activity) }
            extraCallbacks.forEach { callback -> callback.onActivityDestroyed(activity) }
            // The reference is cleared only when the destroyed activity is the recorded one, so
            // destroying a background activity keeps the resumed reference.
            resumedActivityRef?.run {
                if (activity === get()) {
                    get()
                    clear()
                }
            }
        }

        override fun onActivityPaused(activity: Activity) {
            callbacks.forEach { callback -> callback.onActivityPaused(activity) }
            extraCallbacks.forEach { callback -> callback.onActivityPaused(activity) }
        }

        override fun onActivityResumed(activity: Activity) {
            resumedActivityRef?.get()
            // Pausing does not clear this, so it keeps pointing at the last resumed activity until
            // another resumes, it is destroyed or it is garbage collected.
            resumedActivityRef = WeakReference(activity)
            callbacks.forEach { callback -> callback.onActivityResumed(activity) }
            extraCallbacks.forEach { callback -> callback.onActivityResumed(activity) }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            callbacks.forEach { callback -> callback.onActivitySaveInstanceState(activity, outState) }
        }

        override fun onActivityStarted(activity: Activity) {
            startedCount++
            callbacks.forEach { callback -> callback.onActivityStarted(activity) }
            extraCallbacks.forEach { callback -> callback.onActivityStarted(activity) }
        }

        override fun onActivityStopped(activity: Activity) {
            startedCount--
            callbacks.forEach { callback -> callback.onActivityStopped(activity) }
            extraCallbacks.forEach { callback -> callback.onActivityStopped(activity) }
        }
    }
}
