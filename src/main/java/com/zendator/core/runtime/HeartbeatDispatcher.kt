/*
 * Notifies tagged listeners on the main looper: start sends true once, then the ticker sends false
 * every 30 seconds until stop. Listeners are held weakly and dropped from the map once collected.
 * A second start while running does nothing.
 */
package com.zendator.core.runtime

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference

object HeartbeatDispatcher {
    private var running: Boolean = false
    /**
     * One listener per tag; adding under an existing tag replaces it.
     */
    private val listeners = mutableMapOf<String, WeakReference<EnabledListener>>()

    // Re-posts itself every 30 seconds while the dispatcher is running.
    private val ticker: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            dispatch(false)
            if (running) {
                sendEmptyMessageDelayed(0, 30000L)
            }
        }
    }

    private fun dispatch(heartbeat: Boolean) {
        // Iterates a copy of the entries so removals inside the loop do not disturb the iteration.
        val iterator = listeners.entries.toList().iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            val listener = next.value.get()
            if (listener == null) {
                // Removes only if the tag still maps to this same reference, so a listener
                // re-added under the tag meanwhile is kept.
                if (listeners[next.key] === next.value) {
                    listeners.remove(next.key)
                }
            } else {
                // An exception from one listener is swallowed so the remaining listeners are still
                // called.
                try {
                    listener.onEnabledChanged(heartbeat)
                } catch (_: Exception) {
                }
            }
        }
    }

    fun start() {
        if (running) {
            return
        }
        running = true
        dispatch(true)
        val handler = ticker
        // Clears any leftover tick so only one 30-second chain runs.
        handler.removeMessages(0)
        handler.sendEmptyMessageDelayed(0, 30000L)
    }

    fun stop() {
        running = false
        // With running false, a tick already being handled will not post another.
        ticker.removeMessages(0)
    }

    fun addListener(tag: String, listener: EnabledListener) {
        listeners[tag] = WeakReference(listener)
    }

    fun removeListener(tag: String) {
        listeners.remove(tag)
    }
}
