/*
 * Applies the SSE stream of one non-marry send to MessageAiViewModel's list. Untyped delta chunks
 * grow a streaming row marked localType 3 at index 0, while a typed event is kept in the shared
 * buffer and turned into a full message in onComplete. Each terminal callback clears the cache's
 * stream id, and each edit first checks the model's top row so a stale stream never removes a real
 * message.
 */
package com.zendator.galnoto.message.viewmodel

import com.zendator.framework.data.message.bean.MessageAiSendContentList
import com.zendator.framework.data.message.bean.MessageAiSseContent
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.http.SseListener
import kotlin.jvm.internal.Ref

class SseResponseHandler(
    private val buffer: Ref.ObjectRef<MessageAiSseContent?>,
    private val model: MessageAiViewModel
) : SseListener {
    override fun onResponse(code: Int, response: String) {
        buffer.element = null

        GalnoToApplication.getInstance().aiCache.setStreamId(null)
    }

    override fun onError(code: Int, msg: String) {
        GalnoToApplication.getInstance().aiCache.setStreamId(null)

        if (model.hasRemove()) {
            model.removeListLast()
        }

        // This branch finishes a newPrompt that cancelled the stream: the flag is cleared so later
        // errors show a failure row again.
        if (model.cancelSseForNewPrompt) {
            model.cancelSseForNewPrompt = false

            model.newPrompt()
        } else {
            model.addNetFailMessage() // 网络错误
        }
    }

    override fun onComplete(data: String?) {
        GalnoToApplication.getInstance().aiCache.setStreamId(null)

        // A buffered type 7 replaces the streamed partial row; any other type is placed above it.
        val element = buffer.element
        if (element != null) {
            // 流结束 将带类型的内容作为完整消息加入
            val content = MessageAiSendContentList(null, element.delta, element.type, System.currentTimeMillis(), null, null, null, null)
            val messageList = model.sendResponseMessage(content)
            if (messageList.isNotEmpty()) {
                if (model.lastIsMessageSse()) {
                    if (element.type == 7) {
                        model.removeListLast()
                    }
                    model.addMessageList(messageList)
                } else if (model.hasRemove()) {
                    model.removeListLast()
                    model.addMessageList(messageList)
                }

                if (model.lastIsWarn()) {
                    model.newPrompt()
                }

                if (model.lastIsOutOf()) {
                    model.credit = -1
                }
            } else if (model.hasRemove()) {
                model.removeListLast()
                model.addNetFailMessage()
            }
        } else {
            // No typed event arrived: a placeholder left from no chunks is removed, and a
            // streaming row becomes a normal message.
            if (model.hasRemove()) {
                model.removeListLast()
            }

            if (model.lastIsMessageSse()) {
                model.data.getOrNull(0)?.localType = null
            }
        }
    }

    override fun onEvent(data: Any?) {
        // A null event or empty delta changes nothing; a typed event only replaces the buffer, so
        // the last one wins.
        val element = data as MessageAiSseContent?
        if (element?.type == null) {
            if (!element?.delta.isNullOrEmpty()) {
                if (model.lastIsMessageSse()) {
                    // 追加到正在解析的消息
                    val msg = model.data.getOrNull(0)?.msg + element?.delta
                    model.data.getOrNull(0)?.msg = msg
                    GalnoToApplication.getInstance().aiCache.updateLastMessage(model.marry, msg)
                } else {
                    val content = MessageAiSendContentList(null, element!!.delta, null, System.currentTimeMillis(), null, null, null, null)
                    val messageList = model.sendResponseMessage(content)
                    if (messageList.isNotEmpty()) {
                        // The first chunk is marked as streaming before it replaces the
                        // placeholder; if the placeholder is gone, this chunk and every later one
                        // are dropped.
                        messageList[0].localType = 3
                        if (model.hasRemove()) {
                            model.removeListLast()
                            model.addMessageList(messageList)
                        }

                        if (model.lastIsWarn()) {
                            model.newPrompt()
                        }

                        if (model.lastIsOutOf()) {
                            model.credit = -1
                        }
                    } else if (model.hasRemove()) {
                        model.removeListLast()
                        model.addNetFailMessage()
                    }
                }
            }
        } else {
            buffer.element = element
        }
    }
}
