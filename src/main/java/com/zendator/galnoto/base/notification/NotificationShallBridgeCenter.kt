/*
 * Holds the most recently registered bridge and forwards shall JSON to it.
 */
package com.zendator.galnoto.base.notification

object NotificationShallBridgeCenter {
    @Volatile
    private var bridge: NotificationShallBridge? = null

    fun register(bridge: NotificationShallBridge) {
        this.bridge = bridge
    }

    fun executeShallJson(shallJson: String) {
        // Does nothing until register has been called.
        bridge?.executeShallJson(shallJson)
    }
}
