/*
 * Base for server-sent-event requests. collect returns a cold flow that opens the stream and
 * relays SseEventListener events through an unbounded channel, ending once a terminal event closes
 * that channel. The channel, terminal flag and content buffer are created fresh for each run,
 * while the collecting flag is shared across the instance.
 */
package com.zendator.core.network

import app.network.HttpClient
import com.zendator.core.network.internal.EventStreamClient
import com.zendator.core.network.internal.NetworkRequestComposer
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.util.concurrent.atomic.AtomicBoolean

/**
 * SSE 网络事件抽象
 */
abstract class SuspendSseApi<T>(val tag: String) {
    open val method: NetworkMethod = NetworkMethod.POST_SSE
    private val requestPolicy = NetworkRequestPolicy()
    private val collecting = AtomicBoolean(false)

    abstract val url: String
    open fun buildHeader(header: MutableMap<String, String>) {}
    abstract fun buildBody(body: MutableMap<String, Any?>)
    abstract fun parseEvent(response: String): T

    fun collect(): Flow<NetworkSseEvent<T>> = flow {
        // While another collection of this instance is running, the flow completes at once without
        // emitting anything.
        if (!collecting.compareAndSet(false, true)) return@flow
        // Unlimited capacity lets listener callbacks trySend without suspending or losing events
        // while the channel is open.
        val channel = Channel<NetworkSseEvent<T>>(Channel.UNLIMITED)
        val emittedTerminal = AtomicBoolean(false)
        var busAlias: String? = null
        val contentBuilder = StringBuilder()

        try {
            val request = NetworkRequestComposer.composeSse(this@SuspendSseApi)
            busAlias = request.tag
            val listener = SseEventListener(
                channel = channel,
                parseEvent = this@SuspendSseApi::parseEvent,
                errorMessage = "哎呀，网络貌似有点差~",
                emitTerminal = { emitOnce(channel, emittedTerminal, it) },
                contentBuilder = contentBuilder,
            )
            EventStreamClient.openStream(request, listener)
            for (event in channel) {
                emit(event)
            }
        } finally {
            // Also runs when the collector cancels or emit throws, cancelling the request by its
            // tag and releasing the collecting flag for the next collect.
            busAlias?.let { HttpClient.getInstance().cancel(it) }
            channel.close()
            collecting.set(false)
        }
    }

    /**
     * 终止事件只发送一次，发送后关闭通道
     */
    private fun emitOnce(
        channel: Channel<NetworkSseEvent<T>>,
        emittedTerminal: AtomicBoolean,
        event: NetworkSseEvent<T>,
    ) {
        if (!emittedTerminal.compareAndSet(false, true)) return
        // Events already buffered are still received by the loop before it ends after close.
        channel.trySend(event)
        channel.close()
    }

    private companion object
}
