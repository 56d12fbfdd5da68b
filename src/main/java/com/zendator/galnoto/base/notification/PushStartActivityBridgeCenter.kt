/*
 * Holds the last registered bridge; the name is an empty string when unregistered or null.
 */
package com.zendator.galnoto.base.notification

object PushStartActivityBridgeCenter {
    @Volatile
    private var bridge: PushStartActivityBridge? = null

    fun register(bridge: PushStartActivityBridge) {
        this.bridge = bridge
    }

    val startActivityName: String
        get() = bridge?.getStartActivityName() ?: ""
}
