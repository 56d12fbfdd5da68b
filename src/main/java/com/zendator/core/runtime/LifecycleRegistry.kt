/*
 * Owns the single activity lifecycle tracker and exposes it through two registration slots, as
 * lifecycle reader and as observer registry. init hooks the tracker into the application, and
 * reset is what places it in both slots that the two getters read.
 */
package com.zendator.core.runtime

import android.app.Application
import app.registry.Registration

object LifecycleRegistry {
    @JvmField
    val instance: LifecycleRegistry = this
    @JvmStatic
    fun getInstance(): LifecycleRegistry = this

    private val lifecycleTracker = ActivityLifecycleTracker()
    private val lifecycleReaderSlot = Registration<ActivityStateProvider>("AppLifecycleReader")
    private val registrySlot = Registration<ActivityObserverRegistry>("AppActivityObserverRegistry")

    fun getAppActivityObserverRegistry(): ActivityObserverRegistry {
        return registrySlot.get()
    }

    fun getAppLifecycleReader(): ActivityStateProvider {
        return lifecycleReaderSlot.get()
    }

    fun init(application: Application, hostCallbacks: AppLifecycleListener) {
        // Repeated calls are ignored by the tracker's own registered flag.
        lifecycleTracker.init(application, hostCallbacks)
    }

    fun reset() {
        lifecycleReaderSlot.register(lifecycleTracker)
        registrySlot.register(lifecycleTracker)
    }
}
