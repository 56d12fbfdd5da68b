package com.zendator.galnoto.search.ai.model;

import com.zendator.galnoto.base.mvi.MviEffect;

/**
 * Singleton effect. Equality checks only this class, so it never equals OpenUnlockHistory or
 * OpenUnlockHistoryFromFilter.
 */
public final class OpenUnlockHistoryFromResult implements MviEffect {
    public static final OpenUnlockHistoryFromResult INSTANCE = new OpenUnlockHistoryFromResult();

    private OpenUnlockHistoryFromResult() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OpenUnlockHistoryFromResult)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Fixed hash, distinct from the other unlock-history effects and consistent with equals.
        return -788178090;
    }

    @Override
    public String toString() {
        return "OpenUnlockHistory";
    }
}
