/*
 * Receives StatisticsEvent objects one at a time through onEvent.
 */
package com.zendator.core.runtime;

public interface StatisticsListener {
    void onEvent(StatisticsEvent event);
}
