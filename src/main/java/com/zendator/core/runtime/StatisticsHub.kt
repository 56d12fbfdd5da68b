/*
 * Entry point for statistics: report passes events to the registered reporter, which
 * initWithCommonParams sets to a TalkingData reporter, and a mutable map of extra parameters is
 * kept alongside. The enabled flag is read by that reporter to decide whether to show debug
 * toasts.
 */
package com.zendator.core.runtime

import android.app.Application
import com.tendcloud.tenddata.TalkingDataSDK
import app.registry.Registration

object StatisticsHub {
    @JvmField
    val instance: StatisticsHub = this

    private var enabled: Boolean = false
    private val extraParams = mutableMapOf<String, String>()
    private val reporterSlot = Registration<StatisticsListener>("StatisticsReporter")


    fun putParam(key: String, value: String) {
        extraParams[key] = value
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun getParam(key: String): String? = extraParams[key]

    /**
     * Returns a copy, so callers cannot change the shared map through it.
     */
    fun getParams(): Map<String, String> = HashMap(extraParams)

    fun initWithCommonParams(application: Application, commonParameters: () -> Map<String, Any>) {
        setReporter(TalkingDataReporter(application, commonParameters))
    }

    fun initTalkingData(application: Application, appId: String, channel: String) {
        // Starts the SDK directly; it does not touch the reporter slot.
        TalkingDataSDK.initSDK(application, appId, channel, null)
        TalkingDataSDK.startA(application)
    }

    fun isEnabled(): Boolean = enabled

    fun report(event: StatisticsEvent) {
        // Reads the slot without checking isRegistered, so a reporter should be set before the
        // first report.
        reporterSlot.get().onEvent(event)
    }

    fun setReporter(reporter: StatisticsListener) {
        reporterSlot.register(reporter)
    }

    fun removeParam(key: String) {
        extraParams.remove(key)
    }
}
