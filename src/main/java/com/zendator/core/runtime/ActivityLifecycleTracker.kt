/*
 * Tracks which activity is in front and whether the app is in the foreground, using
 * application-wide lifecycle callbacks that init registers. init marks the app as foreground, so
 * the first resume does not report onForeground. A resume records the activity and its class name,
 * cancels the pending background runnable and reports onForeground only on a
 * background-to-foreground change. A pause schedules that runnable one second later, so switching
 * between activities never reports a background. Observers registered by tag through search are
 * matched against an activity's class name and notified from resume, pause and destroy.
 */
package com.zendator.core.runtime

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.log.AppLog
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks, ActivityStateProvider,
    ActivityObserverRegistry {
    /**
     * Created on first use and bound to the main looper, so the background runnable always runs on
     * the main thread.
     */
    private val handler = lazy {
        Handler(Looper.getMainLooper())
    }
    /**
     * Guards init so the callbacks are registered once; search ignores registrations until it is
     * set.
     */
    private var registered: Boolean = false

    /**
     * Held weakly so the tracker does not keep a finished activity alive; getCurrentActivity can
     * return null once it is collected.
     */
    private var currentActivityRef: WeakReference<Activity>? = null

    /**
     * Nothing here clears it, so after the first resume isRunning stays true.
     */
    private var currentActivityName: String? = null
    /**
     * Atomic so isForeground can read it from any thread.
     */
    private val foreground = AtomicBoolean(false)
    /**
     * At most one entry per tag, as search updates an existing tag instead of adding another.
     */
    private val observers = mutableListOf<ActivityObserverEntry>()

    private var hostCallbacks: AppLifecycleListener? = null

    // Runs when no activity resumed within the delay after a pause.
    private val backgroundRunnable = Runnable {
        foreground.set(false)
        hostCallbacks?.onBackground()
    }

    fun init(application: Application, hostCallbacks: AppLifecycleListener) {
        if (registered) return
        registered = true
        this.hostCallbacks = hostCallbacks
        foreground.set(true)
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        hostCallbacks?.onActivityCreated(activity, savedInstanceState)
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        AppLog.debug("life_cycle", "$activity resume")
        currentActivityRef = WeakReference(activity)
        currentActivityName = activity::class.java.name
        // Removing the runnable here is what keeps a pause followed by a resume within one second
        // from reaching onBackground.
        handler.value.removeCallbacks(backgroundRunnable)
        // getAndSet returns the old value, so only a change from false to true calls onForeground.
        if (!foreground.getAndSet(true)) {
            hostCallbacks?.onForeground()
        }

        // A snapshot lets an observer call search or cancelSearch from its callback without
        // changing the list being iterated.
        val list = observers.toList()
        for (i in list) {
            // Matched by fully qualified class name, so the registered name must match
            // activity::class.java.name exactly.
            if (activity::class.java.name == i.activityName) {
                i.observer.onActivityStopped(activity)
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        val size = observers.size
        AppLog.debug("life_cycle", "$activity pause list:$size")
        // Each pause posts the runnable again; the next resume removes it.
        handler.value.postDelayed(backgroundRunnable, 1000)

        val list = observers.toList()
        for (i in list) {
            if (activity::class.java.name == i.activityName) {
                i.observer.onActivityStarted(activity)
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        hostCallbacks?.onActivityDestroyed(activity)

        val list = observers.toList()
        for (i in list) {
            if (activity::class.java.name == i.activityName) {
                i.observer.onActivityResumed(activity)
            }
        }
    }

    override fun isRunning(): Boolean {
        return !currentActivityName.isNullOrEmpty()
    }

    override fun getCurrentPage(): String? = currentActivityName

    override fun getCurrentActivity(): Activity? {
        return currentActivityRef?.get()
    }

    override fun isForeground(): Boolean {
        return foreground.get()
    }

    override fun search(tag: String, activityName: String, observer: ActivityObserver) {
        if (!registered) return
        // An existing tag keeps its place in the list and only has its activity name and observer
        // replaced.
        val observerEntry = observers.find { it.tag == tag }
        if (observerEntry != null) {
            observerEntry.activityName = activityName
            observerEntry.observer = observer
        } else {
            observers.add(ActivityObserverEntry(tag, activityName, observer))
        }
    }

    override fun cancelSearch(tag: String) {
        // Removes every entry with this tag and does nothing if there is none.
        observers.removeAll { it.tag == tag }
    }

    private class ActivityObserverEntry(
        val tag: String,
        var activityName: String,
        var observer: ActivityObserver
    )
}
