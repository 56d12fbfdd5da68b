/*
 * Activity callbacks with empty defaults, so implementers override only what they need.
 */
package com.zendator.core.runtime

import android.app.Activity

interface AppActivityLifecycleObserver {

    fun resume(activity: Activity) {}

    fun pause(activity: Activity) {}

    fun destroy(activity: Activity) {}
}
