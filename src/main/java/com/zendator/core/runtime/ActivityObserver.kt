/*
 * Callbacks for activities matching an observer's class name; only onActivityStarted has a
 * default.
 */
package com.zendator.core.runtime

import android.app.Activity

interface ActivityObserver {
    fun onActivityStarted(activity: Activity) {}

    fun onActivityStopped(activity: Activity)
    fun onActivityResumed(activity: Activity)
}
