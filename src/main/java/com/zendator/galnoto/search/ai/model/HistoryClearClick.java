package com.zendator.galnoto.search.ai.model;

import com.zendator.galnoto.base.mvi.MviIntent;

/**
 * Stateless intent reached through INSTANCE, because the constructor is private.
 */
public final class HistoryClearClick implements MviIntent {
    public static final HistoryClearClick INSTANCE = new HistoryClearClick();

    private HistoryClearClick() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HistoryClearClick)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A fixed hash, consistent with equals returning true for any instance.
        return 1812430279;
    }

    @Override
    public String toString() {
        return "HistoryClearClick";
    }
}
