package com.zendator.galnoto.search.ai.model;

import com.zendator.galnoto.base.mvi.MviEffect;

/**
 * Singleton effect. Equality matches only this class, never OpenUnlockHistory or
 * OpenUnlockHistoryFromResult.
 */
public final class OpenUnlockHistoryFromFilter implements MviEffect {
    public static final OpenUnlockHistoryFromFilter INSTANCE = new OpenUnlockHistoryFromFilter();

    private OpenUnlockHistoryFromFilter() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OpenUnlockHistoryFromFilter)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The constant hash agrees with equals and differs from the other unlock-history effects.
        return -668447024;
    }

    @Override
    public String toString() {
        return "OpenUnlockHistory";
    }
}
