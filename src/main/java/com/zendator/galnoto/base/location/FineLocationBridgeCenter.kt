/*
 * Holds one registered FineLocationBridge and forwards both kinds of location request to it; until
 * register is called, each request calls its callback with null at once.
 */
package com.zendator.galnoto.base.location

import com.zendator.library.location.ShsLocation

object FineLocationBridgeCenter {
    /**
     * Volatile so a bridge registered on one thread is seen by requests on others; a later
     * register replaces the earlier bridge.
     */
    @Volatile
    private var bridge: FineLocationBridge? = null

    fun register(bridge: FineLocationBridge) {
        this.bridge = bridge
    }

    fun acquireOnce(tag: String, callback: (Pair<Double, Double>?) -> Unit) {
        // Read once so the null check and the forwarded call use the same bridge.
        val current = bridge
        if (current == null) {
            callback(null)
            return
        }
        current.acquireOnce(tag, callback)
    }

    fun acquireShsLocation(tag: String, callback: (ShsLocation?) -> Unit) {
        val current = bridge
        if (current == null) {
            callback(null)
            return
        }
        current.acquireShsLocation(tag, callback)
    }
}
