/*
 * Holds fixed ban messages, satisfaction and trigger-count labels for analytics, and the time of
 * the next recommendation refresh. In a test environment, init may set refreshTimestamp from a
 * preference delay, and getRefreshTimeMillis then uses that instead of a daily time. Both refresh
 * times add one second for each step of the current tab index.
 */
package feedback

import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.format.TimeFormatter
import app.preferences.PreferenceStoreProvider
import app.util.NetworkUtils
import com.zendator.core.runtime.AppSessionState
import com.zendator.galnoto.GalnoToApplication
import java.util.concurrent.TimeUnit

object FeedbackHelper {

    /**
     * Stays 0 unless init sets it, and 0 selects the daily branch in getRefreshTimeMillis.
     */
    private var refreshTimestamp: Long = 0L

    init {
        val appContext = GalnoToApplication.getInstance().applicationContext
        if (NetworkUtils.isTestEnvironment(appContext)) {
            val preferenceStore = PreferenceStoreProvider.getStore()
            val delayMinutes = preferenceStore.getInt(
                "recommend_refresh_delay_minute_test",
                0,
            )
            // A stored delay of 5 gives now + 300000 ms; 0 leaves the timestamp at 0.
            if (delayMinutes != 0) {
                refreshTimestamp = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(delayMinutes.toLong())
            }
        }
    }

    /**
     * Codes 301 and 302 give the same text in all three message functions; only code 300 names a
     * different feature. Any other code returns null.
     */
    fun getBanMessage(code: Int): String? {
        return when (code) {
            300 -> "此号已被注销\n飞行功能暂时不能使用"
            301 -> "系统检测到账号风险\n你已被永久封禁"
            302 -> "系统检测到你有违规行为\n你已被永久封禁"
            else -> null
        }
    }

    fun getRecommendBanMessage(code: Int): String? {
        return when (code) {
            300 -> "此号已被注销\n推荐功能暂时不能使用"
            301 -> "系统检测到账号风险\n你已被永久封禁"
            302 -> "系统检测到你有违规行为\n你已被永久封禁"
            else -> null
        }
    }

    fun getMessageBanMessage(code: Int): String? {
        return when (code) {
            300 -> "此号已被注销\n消息功能暂时不能使用"
            301 -> "系统检测到账号风险\n你已被永久封禁"
            302 -> "系统检测到你有违规行为\n你已被永久封禁"
            else -> null
        }
    }

    fun getRefreshTimeMillis(): Long {
        // Example: with a set timestamp T and tab index 2 the result is T + 2000. Without one it
        // is start of day + 43230000 + 2000.
        val refreshMillis = if (refreshTimestamp > 0) {
            refreshTimestamp + AppSessionState.instance.getTabIndex() * 1000
        } else {
            val startOfDayGmt8Millis = TimeFormatter.instance.startOfDayGmt8()
            startOfDayGmt8Millis + 43230000L + AppSessionState.instance.getTabIndex() * 1000
        }
        return refreshMillis
    }

    fun showSatisfactionDialog(position: Int) {
        // Positions 0–4 map to five labels; any other position falls through null to the fallback
        // label, so a label is always reported.
        val feedbackText = when (position) {
            0 -> "非常满意"
            1 -> "比较满意"
            2 -> "一般般"
            3 -> "不满意"
            4 -> "很不满意"
            else -> null
        } ?: "下次再说"
        val analyticsReporter = StatisticsReporter.instance
        val evt = AnalyticsEvents.instance.getPopupGoodcommentClick()
        analyticsReporter.trackPoint(
            evt,
            feedbackText,
        )
    }

    fun reportTriggerCount(newTimeSet : Set<String>) {
        val countLabel: String = run {
            val countMap = mapOf(
                "0" to "第一次触发",
                "1" to "第二次触发",
                "2" to "第三次触发",
                "3" to "第四次触发",
                "4" to "第五次触发",
            )
            // Entries "-1", "-2" and "-3" are excluded from the count. {"-1", "a", "b"} counts 2
            // and maps to the third-trigger label. A count of 5 or more has no key and takes the
            // fallback.
            val severCount = newTimeSet.filter {
                !(listOf("-1", "-2", "-3").contains(it))
            }.size
            countMap.get((severCount).toString()) ?: "非前五次触发"
        }
        StatisticsReporter.instance.trackPointFlag(
            AnalyticsEvents.instance.getPopupGoodcomment(),
            countLabel,
        )
    }
}
