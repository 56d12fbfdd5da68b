package com.zendator.galnoto.search.ai.model;

import com.zendator.galnoto.base.mvi.MviIntent;

/**
 * Singleton intent without fields. The private constructor means callers always dispatch INSTANCE.
 */
public final class DismissClearSearchHistory implements MviIntent {
    public static final DismissClearSearchHistory INSTANCE = new DismissClearSearchHistory();

    private DismissClearSearchHistory() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DismissClearSearchHistory)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The fixed hash matches the equality rule that any instance of this class is equal.
        return -1285722239;
    }

    @Override
    public String toString() {
        return "DismissClearSearchHistory";
    }
}
