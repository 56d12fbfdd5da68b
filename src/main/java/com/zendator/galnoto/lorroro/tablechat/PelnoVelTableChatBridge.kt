package com.zendator.galnoto.lorroro.tablechat

import android.content.Context

/**
 * 盲盒局桌聊跳转桥接.
 */
interface PelnoVelTableChatBridge {
    /**
     * Reached through PelnoVelTableChatBridgeCenter, which drops the call if no bridge is
     * registered.
     */
    fun openTableChat(context: Context, args: PelnoVelTableChatOpenArgs)
}
