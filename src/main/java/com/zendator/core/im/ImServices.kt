/*
 * Process-wide holder for the single ImManagerFacade, delegating every operation to one
 * ServiceSlot: register stores the instance, manager reads it back, isRegistered checks for it and
 * clear empties the slot.
 */
package com.zendator.core.im

import com.zendator.core.common.registry.ServiceSlot

object ImServices {
    private val imManagerSlot = ServiceSlot<ImManagerFacade>(
        label = "ImManagerFacade"
    )

    val isRegistered: Boolean
        get() = imManagerSlot.isRegistered()

    val manager: ImManagerFacade
        get() = imManagerSlot.get()

    fun register(imManagerFacade: ImManagerFacade) {
        imManagerSlot.register(imManagerFacade)
    }

    fun clear() {
        imManagerSlot.clear()
    }
}
