package com.zendator.galnoto.search.ai.model;

import com.zendator.galnoto.base.mvi.MviIntent;

/**
 * Stateless intent. The private constructor leaves INSTANCE as the single value callers use.
 */
public final class UnlockHistoryClick implements MviIntent {
    public static final UnlockHistoryClick INSTANCE = new UnlockHistoryClick();

    private UnlockHistoryClick() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UnlockHistoryClick)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A constant hash, consistent with equals matching any instance of this type.
        return -1567779104;
    }

    @Override
    public String toString() {
        return "UnlockHistoryClick";
    }
}
