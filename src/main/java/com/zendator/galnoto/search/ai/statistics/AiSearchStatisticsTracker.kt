/*
 * Declares the two tracking calls that AiSearchStatistics implements by reporting events.
 */
package com.zendator.galnoto.search.ai.statistics

interface AiSearchStatisticsTracker {
    fun trackQuerySubmit()
    fun trackResultsShow()
}
