/*
 * Sink that receives each event posted through StatisticsServices.
 */
package com.zendator.core.runtime

interface StatisticsReporter {
    fun postEvent(event: StatisticsEvent)
}
