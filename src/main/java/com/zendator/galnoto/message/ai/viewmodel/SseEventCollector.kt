/*
 * Feeds each event from the older SSE send request into MessageAiViewModel, updating the message
 * list, the cache and the answering flag. Open clears the shared ref. Event applies the quota,
 * then either keeps a typed payload in the ref or streams untyped delta text into the list.
 * Completed turns any kept typed payload into a response message. Failure clears answering and
 * then either starts a new prompt or adds a network-failure message. The ref carries the typed
 * payload from Event to Completed within one stream.
 */
package com.zendator.galnoto.message.ai.viewmodel

import com.zendator.core.network.NetworkSseEvent
import com.zendator.framework.data.message.bean.MessageAiSendContentList
import com.zendator.framework.data.message.bean.MessageAiSseContent
import com.zendator.galnoto.message.ai.model.MessageAiUiState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * 处理旧版 SSE 请求的事件流
 */
internal class SseEventCollector(
    private val ref: Ref.ObjectRef<MessageAiSseContent?>,
    private val model: MessageAiViewModel,
) : FlowCollector<NetworkSseEvent<MessageAiSseContent>> {
    override suspend fun emit(value: NetworkSseEvent<MessageAiSseContent>) {
        handleSseEvent(value)
    }

    private suspend fun handleSseEvent(event: NetworkSseEvent<MessageAiSseContent>) {
        when (event) {
            is NetworkSseEvent.Open -> {
                // A new stream drops any typed result kept from a previous stream.
                ref.element = null
            }

            is NetworkSseEvent.Event -> {
                // The quota is applied for every event, typed or not. A later typed event
                // overwrites an earlier one, so Completed uses only the last one. The return keeps
                // typed data out of the streamed text.
                val data = event.data
                model.applyBestieSseQuota(data)
                if (data.type != null) {
                    ref.element = data
                    return
                }

                if (data.delta.isNullOrEmpty()) {
                    return
                }
                // When the first list item is the streaming message, each delta is appended to its
                // msg and the cache is updated to match; for example "Hel" followed by "lo" gives
                // "Hello".
                if (model.lastIsMessageSse()) {
                    val default = model.messages.getOrNull(0)?.msg + data.delta
                    model.messages.getOrNull(0)?.msg = default
                    model.cache.replaceFirstMessage(model.slot, default)
                } else {
                    // Otherwise a new response item is built from the delta and the current time,
                    // with every other field null.
                    val response = MessageAiSendContentList(
                        null,
                        data.delta,
                        null,
                        System.currentTimeMillis(),
                        null,
                        null,
                        null,
                        null,
                    )
                    val listResponse = model.sendResponseMessage(response)
                    if (listResponse.isNotEmpty()) {
                        listResponse[0].localType = 3
                        // The last item is replaced and answering set to true only when hasRemove
                        // allows it. The warn and out-of-credit checks below run after any
                        // successful result, and out-of-credit lowers the credit by 1.
                        if (model.hasRemove()) {
                            model.removeListLast()
                            model.addMessageList(listResponse)
                            model.updateUiState {
                                withLoadingStarted(it)
                            }
                        }
                        if (model.lastIsWarn()) {
                            model.newPrompt()
                        }
                        if (model.lastIsOutOf()) {
                            model.updateCredit(-1)
                        }
                    } else {
                        // An empty result swaps the last item for a network-failure message, but
                        // only when hasRemove is true.
                        if (model.hasRemove()) {
                            model.removeListLast()
                            model.addNetFailMessage()
                        }
                    }
                }
            }

            is NetworkSseEvent.Failure -> {
                model.updateUiState {
                    withLoadingCleared(it)
                }
                if (model.hasRemove()) {
                    model.removeListLast()
                }
                // The flag is reset before newPrompt, so it affects only this one failure; any
                // other failure adds a network-failure message.
                if (model.cancelSseForNewPrompt) {
                    model.cancelSseForNewPrompt = false
                    model.newPrompt()
                } else {
                    model.addNetFailMessage()
                }
            }

            is NetworkSseEvent.Completed -> {
                model.updateUiState {
                    withLoadingStopped(it)
                }
                // A typed payload kept from this stream becomes a response message here, with its
                // type passed through.
                val element = ref.element
                if (element != null) {
                    val request = MessageAiSendContentList(
                        null,
                        element.delta,
                        element.type,
                        System.currentTimeMillis(),
                        null,
                        null,
                        null,
                        null,
                    )
                    val listForSend = model.sendResponseMessage(request)
                    if (listForSend.isNotEmpty()) {
                        // When the last item is the streaming message it is always replaced;
                        // otherwise the replacement waits on hasRemove.
                        if (model.lastIsMessageSse()) {
                            model.removeListLast()
                            model.addMessageList(listForSend)
                        } else {
                            if (model.hasRemove()) {
                                model.removeListLast()
                                model.addMessageList(listForSend)
                            }
                        }
                        if (model.lastIsWarn()) {
                            model.newPrompt()
                        }
                        if (model.lastIsOutOf()) {
                            model.updateCredit(-1)
                        }
                    } else {
                        if (model.hasRemove()) {
                            model.removeListLast()
                            model.addNetFailMessage()
                        }
                    }
                } else {
                    // With no typed payload, the streamed text already in the list is kept, and
                    // its localType is cleared when the last item is the streaming message.
                    if (model.hasRemove()) {
                        model.removeListLast()
                    }
                    if (model.lastIsMessageSse()) {
                        model.messages.getOrNull(0)?.localType = null
                    }
                }
            }
        }
    }

    /**
     * Returns a copy of the state with answering set to true; the two helpers below return copies
     * with it set to false.
     */
    private fun withLoadingStarted(it: MessageAiUiState) = it.copy(
        answering = true
    )

    private fun withLoadingCleared(it: MessageAiUiState) = it.copy(
        answering = false
    )

    private fun withLoadingStopped(it: MessageAiUiState) = it.copy(
        answering = false
    )
}
