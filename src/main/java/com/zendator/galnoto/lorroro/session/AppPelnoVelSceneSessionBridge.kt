/*
 * Keeps one message handler per session host, created on first registration, and passes it to the
 * application's q() result to register or unregister it; a null q() result skips that step.
 */
package com.zendator.galnoto.lorroro.session

import com.zendator.library.design.DesignHandler
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.im.single.ReceiveMsgSingleDispatcher
import com.zendator.galnoto.message.handler.session.PelnoVelDetailSceneSessionReceiveMessageHandlerImp

/**
 * App 模块内的会话消息桥默认实现，per-session 注册到 app 单例的 [ReceiveMsgSingleDispatcher].
 */
object AppPelnoVelSceneSessionBridge : PelnoVelSceneSessionBridge {
    private val handlerMap = linkedMapOf<PelnoVelDetailSceneSessionHost, PelnoVelDetailSceneSessionReceiveMessageHandlerImp>()

    override fun registerDetailSceneSession(host: PelnoVelDetailSceneSessionHost) {
        // A host already in the map keeps its handler, so a repeat registration passes the same
        // one again.
        val handler = handlerMap.getOrPut(host) {
            PelnoVelDetailSceneSessionReceiveMessageHandlerImp(host)
        }
        GalnoToApplication.getInstance().q()?.registerSceneSession(handler as DesignHandler)
    }

    override fun unregisterDetailSceneSession(host: PelnoVelDetailSceneSessionHost) {
        // An unknown host returns early.
        val handler = handlerMap.remove(host) ?: return
        GalnoToApplication.getInstance().q()?.unregisterSceneSession(handler as DesignHandler)
    }
}
