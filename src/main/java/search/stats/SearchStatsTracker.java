/*
 * Reports two fixed statistics events through the shared StatisticsHub: one for each submitted
 * search query and one for each display of results.
 */
package search.stats;

import com.zendator.core.runtime.StatisticsEvent;
import com.zendator.core.runtime.StatisticsHub;

public final class SearchStatsTracker implements StatisticsTracker {

    public static final SearchStatsTracker INSTANCE = new SearchStatsTracker();

    /**
     * Both events are built once when the class loads, and the same objects are reported on every
     * call.
     */
    private static final StatisticsEvent querySubmitEvent = new StatisticsEvent("AIsearch_query_submit", "AI搜索发送一次搜索请求", null, 4, null);

    private static final StatisticsEvent resultsShowEvent = new StatisticsEvent("AIsearch_results_Show", "AI搜索结果展示", null, 4, null);

    private SearchStatsTracker() {
    }

    @Override
    public void onQuerySubmitted() {
        StatisticsHub.INSTANCE.report(querySubmitEvent);
    }

    @Override
    public void onResultsShown() {
        StatisticsHub.INSTANCE.report(resultsShowEvent);
    }

    public static final int MAX_RESULTS = 8;
}
