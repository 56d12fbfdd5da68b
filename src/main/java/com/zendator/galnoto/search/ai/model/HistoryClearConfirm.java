package com.zendator.galnoto.search.ai.model;

import com.zendator.galnoto.base.mvi.MviIntent;

/**
 * Carries nothing, so the shared INSTANCE is the value to dispatch, and the constructor is
 * private.
 */
public final class HistoryClearConfirm implements MviIntent {
    public static final HistoryClearConfirm INSTANCE = new HistoryClearConfirm();

    private HistoryClearConfirm() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HistoryClearConfirm)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The constant hash keeps equal instances hashing alike, as the contract requires.
        return -1920627905;
    }

    @Override
    public String toString() {
        return "HistoryClearConfirm";
    }
}
