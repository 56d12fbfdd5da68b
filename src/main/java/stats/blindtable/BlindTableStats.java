/*
 * Singleton holding two fixed blind-table analytics events, a list-page show and an
 * open-for-signup detail-page show. Each getter returns the same prebuilt StatisticsEvent on every
 * call.
 */
package stats.blindtable;

import com.zendator.core.runtime.StatisticsEvent;

public final class BlindTableStats {

    /**
     * Single access point, because the constructor is private.
     */
    public static final BlindTableStats INSTANCE = new BlindTableStats();


    /**
     * Both events carry no extra params and are shared instances.
     */
    private static final StatisticsEvent LIST_SHOW_EVENT = new StatisticsEvent("blindTable_List_show", "访问发现-盲盒局列表页", java.util.Collections.emptyMap());

    private static final StatisticsEvent AVAILABLE_SHOW_EVENT = new StatisticsEvent("blindTable_landingPage_available_show", "访问发现-盲盒局列表页-可报名状态的活动详情页", java.util.Collections.emptyMap());

    public static final int $stable;

    static {
        $stable = 8;
    }

    private BlindTableStats() {
    }

    public final StatisticsEvent getAvailableShowEvent() {
        return AVAILABLE_SHOW_EVENT;
    }

    public final StatisticsEvent getListShowEvent() {
        return LIST_SHOW_EVENT;
    }

}
