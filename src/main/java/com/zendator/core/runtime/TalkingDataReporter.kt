/*
 * Sends each statistics event to TalkingData with common parameters merged in, and when the app is
 * debuggable and the hub is enabled also shows the event as a long toast. Messages wait in a queue
 * and one main-thread runnable shows one per run, scheduling the next after each.
 */
package com.zendator.core.runtime

import android.app.Application
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.tendcloud.tenddata.TalkingDataSDK
import app.util.NetworkUtils
import java.util.LinkedList

class TalkingDataReporter(
    private val application: Application,
    private val commonParameters: () -> Map<String, Any>
) : StatisticsListener {
    private val pendingToasts = LinkedList<String>()
    private val handler = lazy {
        Handler(Looper.getMainLooper())
    }

    private val toastEnabled = lazy {
        // Evaluated once, on the first event that reaches this check.
        NetworkUtils.isDebuggable(application.applicationContext)
    }

    private val toastRunnable = Runnable {
        pendingToasts.poll()?.let { message ->
            Toast
                .makeText(application.applicationContext, message, Toast.LENGTH_LONG)
                .show()
            scheduleNextToast()
        }
    }

    override fun onEvent(event: StatisticsEvent) {
        // Common parameters go in last, so they overwrite event parameters with the same key.
        val data = LinkedHashMap<String, Any>().apply {
            putAll(event.params)
            putAll(commonParameters.invoke())
        }

        TalkingDataSDK.onEvent(application, event.key, data)
        // The SDK call comes before these checks, so events are sent even when toasts are off.
        if (!StatisticsHub.isEnabled()) return
        if (!toastEnabled.value) return

        // Key "login" with params {a=1} gives "login" followed by a separator and "a-1".
        val message = buildString {
            append(event.key)
            event.params.forEach { (key, value) ->
                append("，$key-$value")
            }
        }

        pendingToasts.add(message)
        scheduleNextToast()
    }

    private fun scheduleNextToast() {
        // On Android Q and later with no pending run, it posts at once; otherwise any pending run
        // is dropped and reposted after 1500 ms, so a new event pushes the next toast back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !handler.value.hasCallbacks(toastRunnable)) {
            handler.value.post(toastRunnable)
        } else {
            handler.value.removeCallbacks(toastRunnable)
            handler.value.postDelayed(toastRunnable, 1500)
        }
    }
}
