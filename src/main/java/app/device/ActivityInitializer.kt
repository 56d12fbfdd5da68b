/*
 * Gives the process one lazily created instance, built under synchronization, whose initWith
 * starts BDConvert from an activity.
 */
package app.device

import android.app.Activity
import com.bytedance.ads.convert.BDConvert
import kotlin.LazyThreadSafetyMode

class ActivityInitializer {

    companion object {
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ActivityInitializer()
        }

        val instance: ActivityInitializer
            get() = lazyInstance.value
    }

    /**
     * Passes both the activity's application context and the activity itself to BDConvert.init.
     */
    fun initWith(activity: Activity) {
        val applicationContext = activity.applicationContext
        BDConvert.init(applicationContext, activity)
    }
}
