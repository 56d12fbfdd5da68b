/*
 * Holds one registered bridge and forwards group greetings to it.
 */
package com.zendator.galnoto.ixlavo.match.bridge

object IxlaVoMatchBridgeCenter {

    @Volatile
    private var bridge: IxlaVoMatchBridge? = null

    fun register(bridge: IxlaVoMatchBridge) {
        this.bridge = bridge
    }

    fun sendGroupHello(sid: String, groupId: String, text: String) {
        // Calls made before any register are dropped, not queued, and each register replaces the
        // previous bridge.
        bridge?.sendGroupHello(sid, groupId, text)
    }
}
