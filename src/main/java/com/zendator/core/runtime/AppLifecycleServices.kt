/*
 * Holds the app lifecycle reader and the activity-observer registry in ServiceSlots. register
 * fills both, and each property reads its slot on every access, so register must have run before
 * callers use them.
 */
package com.zendator.core.runtime

import com.zendator.core.common.registry.ServiceSlot

object AppLifecycleServices {
    private val readerSlot = ServiceSlot<AppLifecycleReader>("AppLifecycleReader")
    private val observerRegistrySlot =
        ServiceSlot<AppActivityObserverRegistry>("AppActivityObserverRegistry")

    val reader: AppLifecycleReader
        get() = readerSlot.get()

    val observerRegistry: AppActivityObserverRegistry
        get() = observerRegistrySlot.get()

    fun register(
        reader: AppLifecycleReader,
        observerRegistry: AppActivityObserverRegistry
    ) {
        readerSlot.register(reader)
        observerRegistrySlot.register(observerRegistry)
    }
}
