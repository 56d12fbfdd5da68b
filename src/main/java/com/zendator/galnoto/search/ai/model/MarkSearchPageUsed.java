package com.zendator.galnoto.search.ai.model;

import com.zendator.galnoto.base.mvi.MviEffect;

/**
 * Stateless MVI effect with one shared INSTANCE. The private constructor stops callers from
 * creating more.
 */
public final class MarkSearchPageUsed implements MviEffect {
    public static final MarkSearchPageUsed INSTANCE = new MarkSearchPageUsed();

    private MarkSearchPageUsed() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MarkSearchPageUsed)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A fixed hash, consistent with equals treating every instance as equal.
        return -1736650764;
    }

    @Override
    public String toString() {
        return "MarkSearchPageUsed";
    }
}
