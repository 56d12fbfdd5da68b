package com.zendator.galnoto.search.ai.model;

import com.zendator.galnoto.base.mvi.MviIntent;

/**
 * Singleton intent: the private constructor makes INSTANCE the only instance callers can reach.
 */
public final class HistoryScrollStarted implements MviIntent {
    public static final HistoryScrollStarted INSTANCE = new HistoryScrollStarted();

    private HistoryScrollStarted() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HistoryScrollStarted)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A fixed hash agrees with equals, which compares the class only.
        return 469798632;
    }

    @Override
    public String toString() {
        return "HistoryScrollStarted";
    }
}
