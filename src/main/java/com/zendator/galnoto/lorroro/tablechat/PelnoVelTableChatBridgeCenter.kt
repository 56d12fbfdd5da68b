/*
 * Holds the table chat bridge and forwards openTableChat to it; each later register call replaces
 * the earlier bridge.
 */
package com.zendator.galnoto.lorroro.tablechat

import android.content.Context

object PelnoVelTableChatBridgeCenter {

    @Volatile
    private var bridge: PelnoVelTableChatBridge? = null

    fun openTableChat(context: Context, args: PelnoVelTableChatOpenArgs) {
        bridge?.openTableChat(context, args)
    }

    /** 注入实现；未注册时 openTableChat 不生效 */
    fun register(bridge: PelnoVelTableChatBridge) {
        this.bridge = bridge
    }
}
