/*
 * Streams an AI chat reply over SSE for one fixed cache slot, collecting text deltas and a final
 * typed payload. The deltas and payload are either handed to a bound renderer or, when none is
 * bound, written into the session's cached message list. send resets the shared streamed text and
 * last payload, cancels the previous job and launches collection on the main dispatcher, and every
 * event passes through handleEvent. Credit fields found in any event payload are copied into the
 * chat cache and the suggest cache.
 */
package com.zendator.galnoto.message.ai.controller

import com.zendator.core.network.NetworkSseEvent
import com.zendator.core.runtime.AppSessionState
import com.zendator.core.runtime.cache.MessageAiChatSlot
import com.zendator.framework.data.message.bean.MessageAiContent
import com.zendator.framework.data.message.bean.MessageAiSendContentList
import com.zendator.framework.data.message.bean.MessageAiSseContent
import com.zendator.galnoto.message.ai.receive.mapAiSendContentList
import app.cache.AiChatCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import aihelper.SseChatApi

object LansaZaSseController {

    /** 渲染层回调（UI 负责落到页面状态或 UI state）。 */
    interface RenderCallback {
        fun onOpen()
        fun onDelta(delta: String?, currentText: String)
        fun onCompleted(finalContent: MessageAiSseContent?)
        fun onFailure()
        fun onCredit(credit: Int?)
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private var renderer: RenderCallback? = null
    private var sendJob: Job? = null

    private val slot = MessageAiChatSlot.BESTIE
    private var streamedText: String = ""
    private var lastContent: MessageAiSseContent? = null
    /**
     * Grows by one on each send so request tags differ, e.g. the third send with tag "chat" uses
     * "chat_3".
     */
    private var requestCounter: Int = 0

    private fun getChatCache(): AiChatCache = AppSessionState.getStatsRepo()

    /** 取消当前流式请求并清空增量状态，避免 UI 残留。 */
    fun cancelSend() {
        sendJob?.cancel()
        // sendJob is cleared before the completion handler runs, so that handler's identity check
        // fails and the state must be reset here.
        sendJob = null
        streamedText = ""
        lastContent = null
    }

    /** 是否正在发送。 */
    fun isSending(): Boolean = sendJob?.isActive == true

    /** 绑定渲染回调。 */
    fun setRenderer(renderer: RenderCallback) {
        this.renderer = renderer
    }

    /** 解绑渲染回调，避免旧页面干扰。 */
    fun removeRenderer(renderer: RenderCallback) {
        // The identity check lets an old page unbind late without detaching a newer page's
        // renderer.
        if (this.renderer === renderer) this.renderer = null
    }

    /**
     * 启动 SSE 请求，在协程中 collect 事件并分发处理。
     *
     * @param tag 请求标签前缀，会附加自增序号。
     * @param msg 用户输入文本。
     */
    fun send(
        tag: String,
        msg: String?,
        chatType: Int?,
        nextId: String?,
        uids: List<String>?,
    ) {
        sendJob?.cancel()
        streamedText = ""
        lastContent = null
        requestCounter += 1
        val requestTag = "${tag}_$requestCounter"

        val job = scope.launch {
            // Events are handled one at a time in arrival order on the main dispatcher, so the
            // shared fields need no locking.
            SseChatApi(requestTag, msg, null, chatType, nextId, uids).collect()
                .collect { event ->
                    handleEvent(event)
                }
        }
        sendJob = job
        // Only the job that is still current resets state, so a cancelled older stream finishing
        // late cannot wipe a newer stream's text.
        job.invokeOnCompletion { cause ->
            if (sendJob === job) {
                sendJob = null
                streamedText = ""
                lastContent = null
            }
        }
    }

    /** 统一处理 SSE 事件，拆分流式 delta 与结构化消息。 */
    private fun handleEvent(event: NetworkSseEvent<*>) {
        when (event) {
            is NetworkSseEvent.Open -> {
                getChatCache().flag = null
                renderer?.onOpen()
            }

            is NetworkSseEvent.Event<*> -> {
                // Event data is expected to be MessageAiSseContent; the cast throws for any other
                // type.
                val payload = event.data as MessageAiSseContent
                applyQuota(payload)
                // A null type marks a plain text chunk that is appended. A typed payload is kept
                // as the final content, and a later one replaces an earlier one.
                if (payload.type == null) {
                    val deltaChunk = payload.delta
                    if (!deltaChunk.isNullOrEmpty()) {
                        streamedText += deltaChunk
                        val callback = renderer
                        if (callback != null) {
                            callback.onDelta(deltaChunk, streamedText)
                        } else {
                            // With no renderer, the accumulated text goes into the cached list as
                            // a streaming placeholder.
                            renderPartialMessage(streamedText)
                        }
                    }
                } else {
                    lastContent = payload
                }
            }

            is NetworkSseEvent.Failure -> {
                getChatCache().flag = null
                renderer?.onFailure()
            }

            is NetworkSseEvent.Completed -> {
                getChatCache().flag = null
                val finalContent = buildFinalContent()
                val callback = renderer
                if (callback != null) {
                    callback.onCompleted(finalContent)
                } else {
                    syncLocalMessage(finalContent)
                }
            }
        }
    }

    /** 提取 credit/refreshAt，并同步到 Session 剩余次数。 */
    private fun applyQuota(content: MessageAiSseContent) {
        // Payloads without credit or refreshAt leave the quota untouched. With only refreshAt
        // present, the slot credit stays as it is, the suggest cache is still updated and onCredit
        // receives null.
        if (content.credit == null && content.refreshAt == null) return
        content.credit?.let { getChatCache().setCredit(slot, it.toInt()) }
        AppSessionState.aiSuggestCache.applyBestieQuota(content.credit, content.refreshAt)
        renderer?.onCredit(content.credit)
    }

    /** 将最终 SSE 内容写入本地会话缓存；内容为空时只清理占位状态。 */
    private fun syncLocalMessage(content: MessageAiSseContent?) {
        val messages = getChatCache().getData(slot) ?: return
        val top = messages.firstOrNull()
        val topLocalType = top?.localType
        // Without final content only placeholders are cleaned: a top entry of localType 1 is
        // removed, then a top entry of localType 3 loses its local type and stays as a normal
        // message.
        if (content == null) {
            if (topLocalType == 1) {
                messages.removeAt(0)
            }
            val next = messages.firstOrNull()
            if (next?.localType == 3) {
                next.localType = null
            }
            return
        }

        val mapped = mapAiSendContentList(
            MessageAiSendContentList(
                null,
                content.delta,
                content.type,
                System.currentTimeMillis(),
                null,
                null,
                null,
                null,
            )
        )
        // The mapped messages replace a top placeholder of localType 3 or 1 rather than stacking
        // above it.
        if (topLocalType == 3 || topLocalType == 1) {
            messages.removeAt(0)
        }
        messages.addAll(0, mapped)
        // A mapped message of type 4 sets the credit to -1 in both caches.
        if (mapped.any { it.type == 4 }) {
            getChatCache().setCredit(slot, -1)
            AppSessionState.aiSuggestCache.bestieCredit = -1
        }
    }

    /** 生成最终内容并对齐 SSE 结果。 */
    private fun buildFinalContent(): MessageAiSseContent? {
        val base = lastContent ?: return null
        val builtText = streamedText
        val baseText = base.delta.orEmpty()
        // The longer text wins, e.g. streamed "Hello world" (11 chars) over a final delta "Hello"
        // (5) gives a copy carrying "Hello world". An equal or longer final delta keeps the
        // payload as is.
        return if (builtText.length > baseText.length) base.copy(delta = builtText) else base
    }

    /** 创建流式消息占位对象，便于 UI 立即展示。 */
    private fun createStreamingMessage(text: String): MessageAiContent {
        val builder = MessageAiContent(
            text,
            null,
            System.currentTimeMillis(),
            null,
            null,
            3,
        )
        return builder
    }

    /**
     * 将增量文本写入本地会话：
     * - 顶部已是流式占位时仅更新其内容；
     * - 否则替换或插入一条新的流式占位。
     */
    private fun renderPartialMessage(text: String) {
        // With no cached list nothing is drawn. A top entry of localType 3 is updated in place so
        // each delta reuses one entry, a top entry of localType 1 is swapped for a new
        // placeholder, and otherwise the placeholder is inserted at the front.
        val messages = getChatCache().getData(slot) ?: return
        val top = messages.getOrNull(0)
        if (top?.localType == 3) {
            top.msg = text
            return
        }
        if (top?.localType == 1) {
            messages.set(0, createStreamingMessage(text))
            return
        }
        messages.add(0, createStreamingMessage(text))
    }
}
