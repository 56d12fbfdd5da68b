/*
 * Declares the pair of calls that attach and detach a detail scene session host.
 */
package com.zendator.galnoto.lorroro.session

/**
 * 宴会局 Scene 会话消息桥
 */
interface PelnoVelSceneSessionBridge {

    fun registerDetailSceneSession(host: PelnoVelDetailSceneSessionHost)

    fun unregisterDetailSceneSession(host: PelnoVelDetailSceneSessionHost)
}
