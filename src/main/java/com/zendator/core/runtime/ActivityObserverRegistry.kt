package com.zendator.core.runtime

/**
 * Lets a caller watch one activity class by name: search registers the observer under a tag, and
 * cancelSearch removes it by that tag. ActivityLifecycleTracker is the app's one.
 */
interface ActivityObserverRegistry {
    fun search(tag: String, activityName: String, observer: ActivityObserver)

    fun cancelSearch(tag: String)
}
