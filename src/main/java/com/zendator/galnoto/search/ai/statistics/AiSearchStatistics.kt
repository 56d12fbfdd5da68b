/*
 * Reports two fixed statistics events to StatisticsHub, one per tracker method; each event is
 * built once as a private StatisticsEvent holding its key and description.
 */
package com.zendator.galnoto.search.ai.statistics

import com.zendator.core.runtime.StatisticsEvent
import com.zendator.core.runtime.StatisticsHub

object AiSearchStatistics : AiSearchStatisticsTracker {
    private val QuerySubmit = StatisticsEvent(
        key = "AIsearch_query_submit",
        desc = "AI搜索发送一次搜索请求"
    )

    private val ResultsShow = StatisticsEvent(
        key = "AIsearch_results_Show",
        desc = "AI搜索结果展示"
    )

    override fun trackQuerySubmit() {
        StatisticsHub.report(QuerySubmit)
    }

    override fun trackResultsShow() {
        StatisticsHub.report(ResultsShow)
    }
}
