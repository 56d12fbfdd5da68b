/*
 * Contract for adding activity observers under a tag and removing them later by that same tag.
 */
package com.zendator.core.runtime

interface AppActivityObserverRegistry {
    fun addActivityObserver(
        tag: String,
        activityName: String,
        observer: AppActivityLifecycleObserver
    )

    fun removeActivityObserver(tag: String)
}
