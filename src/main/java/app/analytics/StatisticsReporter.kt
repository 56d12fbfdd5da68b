/*
 * Wraps a shared StatisticsHub behind one lazily created reporter. User properties and the enabled
 * flag pass straight through to the hub. Every event method, alias or not, funnels through
 * trackPointWithParam or directly into trackEvent, which builds one StatisticsEvent per call. The
 * reporter holds no state of its own, so all shared state lives in the hub. The constructor is
 * private, so callers reach the object through the companion accessors.
 */
package app.analytics

import com.zendator.core.runtime.StatisticsEvent
import com.zendator.core.runtime.StatisticsHub
import com.zendator.galnoto.statistics.PointEvent

import kotlin.LazyThreadSafetyMode

class StatisticsReporter private constructor() {

    /**
     * 设置用户属性
     */
    fun setUserProperty(key: String, value: String) {
        StatisticsHub.putParam(key, value)
    }

    /**
     * 设置是否启用
     */
    fun setEnabled(enabled: Boolean) {
        StatisticsHub.setEnabled(enabled)
    }

    fun getUserProperty(key: String): String? {
        return StatisticsHub.getParam(key)
    }

    fun isEnabled(): Boolean {
        return StatisticsHub.isEnabled()
    }

    /**
     * 埋点上报
     */
    fun trackPoint(
        event: PointEvent, buttonName: String? = null, disable: Boolean = false
    ) {
        // When disable is true nothing is sent. Otherwise a null buttonName still reports the
        // event, only without a parameter, because trackEvent drops the null value.
        if (!disable) {
            trackPointWithParam(event, AnalyticsEvents.instance.buttonKey, buttonName)
        }
    }

    /**
     * 单个参数上报
     */
    fun trackPointWithParam(event: PointEvent, key: String? = null, value: String? = null) {
        // The single key and value become one Pair, so this path reuses the null filtering in
        // trackEvent.
        trackEvent(event, key to value)
    }

    /**
     * 通用事件上报，键或值为空的参数会被忽略
     */
    fun trackEvent(event: PointEvent, vararg params: Pair<String?, String?>) {
        // Keyed by parameter name, so a repeated key keeps the later value: ("a","1"),("a","2")
        // yields a=2.
        val paramMap = mutableMapOf<String, String>()

        params.forEach { (key, value) ->
            key?.let { k -> value?.let { v -> paramMap[k] = v } }
        }

        // The key and description come straight from the PointEvent. If no pair survives
        // filtering, the map is empty and the event is still reported.
        val statisticsEvent = StatisticsEvent(event.key, event.desc, paramMap)

        StatisticsHub.report(statisticsEvent)
    }

    /**
     * 埋点上报，参数键取自 AnalyticsEvents.instance.getSourceKey()
     */
    fun trackPointFlag(
        event: PointEvent, buttonName: String? = null, disable: Boolean = false
    ) {
        // Disable and null handling match trackPoint; only the parameter key differs.
        if (!disable) {
            trackPointWithParam(event, AnalyticsEvents.instance.sourceKey, buttonName)
        }
    }

    // Callers report events under these names as well.
    fun report(event: PointEvent) = trackPoint(event)
    fun onEvent(event: PointEvent) = trackPoint(event)
    fun logEvent(event: PointEvent) = trackPoint(event)
    fun reportEvent(event: PointEvent) = trackPoint(event)
    fun trackPointWithDefaults(event: PointEvent) = trackPoint(event)
    fun trackClick(event: PointEvent, buttonName: String? = null) = trackPoint(event, buttonName)
    fun trackPointNamed(event: PointEvent, buttonName: String?) = trackPoint(event, buttonName)
    fun reportEventWithValue(event: PointEvent, buttonName: String?) = trackPoint(event, buttonName)
    /**
     * The spread operator forwards the caller's pairs unchanged, so the null filtering still
     * happens only in trackEvent.
     */
    fun track(event: PointEvent, vararg params: Pair<String?, String?>) = trackEvent(event, *params)
    fun trackPoints(event: PointEvent, vararg params: Pair<String?, String?>) = trackEvent(event, *params)
    fun trackEventWithParam(event: PointEvent, key: String?, value: String?) = trackPointWithParam(event, key, value)
    fun putParameter(key: String, value: String) = setUserProperty(key, value)
    fun track(event: PointEvent, buttonName: String?) = trackPoint(event, buttonName)
    fun track(event: PointEvent, key: String?, value: String?) = trackPointWithParam(event, key, value)
    fun trackPage(event: PointEvent) = trackPoint(event)
    fun trackWithParam(event: PointEvent, key: String?, value: String?) = trackPointWithParam(event, key, value)
    fun trackByOther(event: PointEvent, key: String?, value: String?) = trackPointWithParam(event, key, value)
    /**
     * The source goes under sourceKey rather than buttonKey, unlike the track and report overloads
     * that take a buttonName.
     */
    fun trackWithSource(event: PointEvent, source: String?) = trackPointFlag(event, source)
    fun report(event: PointEvent, buttonName: String?) = trackPoint(event, buttonName)
    fun reportWithParams(event: PointEvent, vararg params: Pair<String?, String?>) = trackEvent(event, *params)

    /**
     * 移除指定用户属性
     */
    fun removeUserProperty(key: String) {
        StatisticsHub.removeParam(key)
    }

    companion object {
        /**
         * All three accessors and the property return the same object.
         */
        @JvmStatic
        fun getInstance(): StatisticsReporter = instance

        @JvmStatic
        fun instance(): StatisticsReporter = instance

        @JvmStatic
        fun get(): StatisticsReporter = instance

        /** Reports an event given by its key alone. */
        @JvmStatic
        fun dispatch(key: String, buttonName: String?) = instance.trackPoint(PointEvent(key, key), buttonName)

        /**
         * Without this rename, the property getter would compile to getInstance(), which clashes
         * on the JVM with the function above. Java callers therefore see lazyInstance().
         */
        @get:JvmName("lazyInstance")
        val instance: StatisticsReporter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            // SYNCHRONIZED mode lets only one thread run this initializer, so concurrent first
            // access still yields a single reporter.
            StatisticsReporter()
        }
    }
}
