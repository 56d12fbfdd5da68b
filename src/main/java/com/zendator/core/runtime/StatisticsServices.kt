/*
 * Forwards statistics events to the reporter in its service slot, looked up on every post, so
 * register() must come first.
 */
package com.zendator.core.runtime

import com.zendator.core.common.registry.ServiceSlot

object StatisticsServices {
    private val reporterSlot = ServiceSlot<StatisticsReporter>("StatisticsReporter")

    fun register(reporter: StatisticsReporter) {
        reporterSlot.register(reporter)
    }

    fun postEvent(event: StatisticsEvent) {
        reporterSlot.get().postEvent(event)
    }
}
