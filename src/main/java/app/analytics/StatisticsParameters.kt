package app.analytics

import com.zendator.core.runtime.StatisticsHub

/**
 * The parameters sent with every statistics event: the user properties set through
 * StatisticsReporter.setUserProperty.
 */
fun currentStatisticsParameters(): Map<String, Any> = StatisticsHub.getParams()
