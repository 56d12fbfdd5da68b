package com.zendator.galnoto.userpreviewdetail.slot

import com.zendator.core.common.registry.ServiceSlot

object UserPreviewDetailSlotServices {
    /**
     * Holds a factory rather than built slots, so create() invokes it anew on every call.
     */
    private val factorySlot = ServiceSlot<() -> UserPreviewDetailSlots>("UserPreviewDetailSlotsFactory")

    /**
     * Registers the factory that supplies the slot implementations.
     */
    fun register(factory: () -> UserPreviewDetailSlots) {
        factorySlot.register(factory)
    }

    /**
     * Returns the slots from the registered factory.
     * Falls back to previewSlots if no factory is registered.
     */
    fun create(): UserPreviewDetailSlots =
        if (factorySlot.isRegistered()) factorySlot.get().invoke() else previewSlots
}
