/*
 * Abstract base that turns a raw string payload into a PageRoute and runs subclass hooks in a
 * fixed order. Parse failure goes to onParseError. On success, handlePayload runs first and
 * onComplete runs after it, unless an optional interceptor vetoes a non-replace route. It also
 * holds a shared message queue and a running flag for subclasses.
 */
package app.bridge

import java.util.concurrent.atomic.AtomicBoolean

abstract class BridgeHandler : CoworkHandler {

    val queue: MessageQueue = MessageQueue()
    val running = AtomicBoolean(false)
    private var interceptor: Interceptor? = null

    /**
     * 派发消息到Handler
     */
    fun dispatch(data: String) {
        val intent = parsePayload(data)
        if (intent == null) {
            onParseError()
        } else {
            handlePayload(intent)
            // onComplete is skipped only when the route is not a replace and an interceptor is set
            // and returns true; with no interceptor, or with replace true, completion always runs.
            if (!intent.replace && interceptor?.shouldIntercept() == true) {
                return;
            }
            onComplete()
        }
    }

    abstract fun parsePayload(data: String): PageRoute?

    abstract fun handlePayload(intent: PageRoute)

    abstract fun onParseError()

    abstract fun onComplete()

    /**
     * 返回消息队列是否为空
     */
    fun isQueueEmpty(): Boolean {
        return this.queue.items.isEmpty()
    }

    /**
     * 清空消息队列
     */
    fun clearQueue() {
        this.queue.items.clear()
    }

    /**
     * 设置拦截器
     */
    fun setInterceptor(interceptor: Interceptor?) {
        this.interceptor = interceptor
    }

    fun interface Interceptor {
        fun shouldIntercept(): Boolean
    }

    companion object {
    }
}
