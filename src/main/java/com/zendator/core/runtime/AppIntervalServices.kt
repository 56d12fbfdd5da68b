/*
 * Runs a 30-second tick on the main looper between onHostStarted and onHostStopped, and passes
 * each tick to tagged listeners held weakly in registration order.
 */
package com.zendator.core.runtime

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.annotation.MainThread
import java.lang.ref.WeakReference

object AppIntervalServices {
    private const val INTERVAL_MS = 30 * 1000L
    private const val MSG_TICK = 0

    /**
     * Listeners are held weakly, so a caller must keep its own reference. Registering an existing
     * tag replaces its listener but keeps its position.
     */
    private val listeners = LinkedHashMap<String, WeakReference<AppIntervalListener>>()
    private var running = false

    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            dispatch(isOnStart = false)
            // The tick is re-armed only while running; onHostStopped also removes the queued tick.
            if (running) {
                sendEmptyMessageDelayed(MSG_TICK, INTERVAL_MS)
            }
        }
    }

    @MainThread
    fun register(tag: String, listener: AppIntervalListener) {
        listeners.put(tag, WeakReference(listener))
    }

    @MainThread
    fun unregister(tag: String) {
        listeners.remove(tag)
    }

    @MainThread
    fun onHostStarted() {
        // Repeated starts are ignored so ticks are not doubled.
        if (running) {
            return
        }
        running = true
        dispatch(isOnStart = true)
        // Any pending tick is cleared so that exactly one is queued.
        handler.removeMessages(MSG_TICK)
        handler.sendEmptyMessageDelayed(MSG_TICK, INTERVAL_MS)
    }

    @MainThread
    fun onHostStopped() {
        running = false
        handler.removeMessages(MSG_TICK)
    }

    private fun dispatch(isOnStart: Boolean) {
        val iterator = listeners.entries.iterator()
        while (iterator.hasNext()) {
            val listener = iterator.next().value.get()
            // Collected listeners are pruned during dispatch.
            if (listener == null) {
                iterator.remove()
                continue
            }
            try {
                listener.onInterval(isOnStart)
            } catch (e: Exception) {
                // A failing listener does not stop the others.
            }
        }
    }
}
