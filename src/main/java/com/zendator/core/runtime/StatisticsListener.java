package com.zendator.core.runtime;

public interface StatisticsListener {
    void record(StatisticsEvent event);
}
