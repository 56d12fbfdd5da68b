/*
 * Converts a core StatisticsEvent into the app's PointEvent and posts it to the shared
 * StatisticsManager.
 */
package com.zendator.galnoto.bootstrap

import com.zendator.core.runtime.StatisticsEvent
import com.zendator.core.runtime.StatisticsReporter
import com.zendator.galnoto.statistics.PointEvent
import com.zendator.galnoto.statistics.StatisticsManager

internal class AppStatisticsReporter : StatisticsReporter {
    override fun postEvent(event: StatisticsEvent) {
        // Each params entry becomes a key-to-value Pair, and the pairs are spread as varargs.
        StatisticsManager.getInstance().postEvent(
            PointEvent(event.key, event.desc),
            *event.params.entries.map { entry -> entry.key to entry.value }.toTypedArray(),
        )
    }
}
