/*
 * Forwards session register and unregister calls to whichever bridge was last registered.
 */
package com.zendator.galnoto.lorroro.session

/**
 * 宴会局 Scene 会话消息桥 Holder.
 *
 * 通过 register(...) 注入实现（如 [AppPelnoVelSceneSessionBridge]）；未注册时调用不生效
 */
object PelnoVelSceneSessionBridgeCenter {

    /**
     * Volatile makes a bridge set on one thread visible to calls made on any other.
     */
    @Volatile
    private var bridge: PelnoVelSceneSessionBridge? = null

    fun register(bridge: PelnoVelSceneSessionBridge) {
        this.bridge = bridge
    }

    fun registerDetailSceneSession(host: PelnoVelDetailSceneSessionHost) {
        bridge?.registerDetailSceneSession(host)
    }

    fun unregisterDetailSceneSession(host: PelnoVelDetailSceneSessionHost) {
        bridge?.unregisterDetailSceneSession(host)
    }
}
