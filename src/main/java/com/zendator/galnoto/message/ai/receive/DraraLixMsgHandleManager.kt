/*
 * Keeps at most one chat handler and one session handler and routes each received batch between
 * them on the main thread. Opening greetings go only to the chat handler. Other batches try the
 * session handler, then the chat handler, then a direct session attempt, and finally the chat
 * handler again. When no chat handler is registered, non-user batches are added to the front of
 * the AI matchmaking cache.
 */
package com.zendator.galnoto.message.ai.receive

import androidx.annotation.MainThread
import com.zendator.core.runtime.RunCacheServices
import com.zendator.core.runtime.cache.MessageAiChatSlot
import com.zendator.framework.data.message.bean.MessageAiContent
import com.zendator.library.design.DesignHandler
import com.zendator.library.shslog.Logger

/**
 * AI 匹配消息接收路由中枢，把一批 AI 回复分发给正确的处理方。
 *
 * [handleReceive] 优先交给 [sessionHandler]；否则交给 [chatHandler]；
 * 没有 [chatHandler] 时把消息写入缓存。
 */
object DraraLixMsgHandleManager {

    /**
     * Each slot holds one handler, so registering another replaces the previous one.
     */
    private var chatHandler: DesignHandler<DraraLixMessageBatch>? = null
    private var sessionHandler: DraraLixSessionHandler? = null

    /** chatHandler 未注册且消息非用户发送时，把消息写入缓存。 */
    private fun writeChatCacheIfDetached(data: DraraLixMessageBatch) {
        // Also writes nothing for empty batches, or when the slot has no cache list.
        if (chatHandler != null || data.fromUser || data.messages.isEmpty()) return
        val cache = RunCacheServices.messageAiCache.getData(
            MessageAiChatSlot.AI_MATCHMAKING,
        ) ?: return
        // 移除首条 localType 为 1 的消息
        if (cache.firstOrNull()?.localType == 1) {
            cache.removeAt(0)
        }
        // New messages go to the front in batch order. For example, cache [x, y] plus batch [a, b]
        // gives [a, b, x, y], and a marker may then go before a.
        cache.addAll(0, data.messages)
        if (!data.nextId.isNullOrEmpty()) {
            cache.add(
                0,
                MessageAiContent(
                    msg = "",
                    type = null,
                    createAt = System.currentTimeMillis(),
                    uid = null,
                    recommend = null,
                    localType = 1,
                ),
            )
        }
    }

    fun clearSessionUnread() {
        sessionHandler?.clearUnread()
    }

    fun getSessionReceiveHandler(): DraraLixSessionHandler? = sessionHandler

    @MainThread
    fun handleReceive(batch: DraraLixMessageBatch) {
        if (batch.isOpeningGreeting) {
            // 开场白只交给 chatHandler
            if (chatHandler?.dispatchRequest(batch) == true) {
                chatHandler?.handleRequest(batch)
            } else {
                writeChatCacheIfDetached(batch)
            }
            return
        }
        // sessionHandler 优先
        if (sessionHandler?.dispatchRequest(batch) == true) {
            sessionHandler?.handleRequest(batch)
            // The session handler takes the batch, but the cache is still updated when no chat
            // handler exists.
            writeChatCacheIfDetached(batch)
            return
        }
        // 其次交给 chatHandler
        if (chatHandler?.dispatchRequest(batch) == true) {
            chatHandler?.handleRequest(batch)
            return
        }
        // 都未 dispatch 时，再直接尝试让 sessionHandler 处理
        if (sessionHandler?.handleRequest(batch) == true) {
            writeChatCacheIfDetached(batch)
            return
        }
        // A registered chat handler gets the batch even though it declined dispatch.
        if (chatHandler != null) {
            chatHandler?.handleRequest(batch)
        } else {
            writeChatCacheIfDetached(batch)
        }
    }

    fun registerChat(handler: DesignHandler<DraraLixMessageBatch>) {
        chatHandler = handler
        Logger.i("sim_receive", "ai matchmaking msg receive register chat handler")
    }

    fun registerSession(handler: DraraLixSessionHandler) {
        sessionHandler = handler
        Logger.i("sim_receive", "ai matchmaking msg receive register session handler")
    }

    /**
     * Checks identity, so a late unregister from a replaced handler leaves the newer one in place.
     */
    fun unregisterChat(handler: DesignHandler<DraraLixMessageBatch>) {
        if (chatHandler === handler) {
            chatHandler = null
            Logger.i("sim_receive", "ai matchmaking msg receive unregister chat handler")
        }
    }

    fun unregisterSession(handler: DraraLixSessionHandler) {
        if (sessionHandler === handler) {
            sessionHandler = null
            Logger.i("sim_receive", "ai matchmaking msg receive unregister session handler")
        }
    }
}
