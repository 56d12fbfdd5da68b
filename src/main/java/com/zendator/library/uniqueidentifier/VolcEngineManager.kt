/*
 * Provides a lazily created instance whose init passes the activity and its application context to
 * BDConvert.init.
 */
package com.zendator.library.uniqueidentifier

import android.app.Activity
import com.bytedance.ads.convert.BDConvert

class VolcEngineManager {
    companion object {
        private val instanceDelegate = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { VolcEngineManager() }

        val instance: VolcEngineManager by instanceDelegate
    }

    fun init(activity: Activity) {
        BDConvert.init(activity.applicationContext, activity)
    }
}
