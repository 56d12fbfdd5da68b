/*
 * Holds the HostActivityRouter in a ServiceSlot; the route extension functions read whichever
 * router was registered here.
 */
package com.zendator.core.common.navigation

import com.zendator.core.common.registry.ServiceSlot

object HostActivityRouteServices {
    private val routerSlot = ServiceSlot<HostActivityRouter>("HostActivityRouter")

    val router: HostActivityRouter
        get() = routerSlot.get()

    fun register(router: HostActivityRouter) {
        routerSlot.register(router)
    }
}
