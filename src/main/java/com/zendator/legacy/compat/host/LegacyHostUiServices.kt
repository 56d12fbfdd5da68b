/*
 * Keeps a LegacyHostUiBridge in a ServiceSlot named after the interface; a bridge has to be
 * registered before getBridge can return one.
 */
package com.zendator.legacy.compat.host

import com.zendator.core.common.registry.ServiceSlot

object LegacyHostUiServices {

    private val bridgeSlot = ServiceSlot<LegacyHostUiBridge>("LegacyHostUiBridge")

    fun getBridge(): LegacyHostUiBridge = bridgeSlot.get()

    fun register(bridge: LegacyHostUiBridge) {
        bridgeSlot.register(bridge)
    }
}
