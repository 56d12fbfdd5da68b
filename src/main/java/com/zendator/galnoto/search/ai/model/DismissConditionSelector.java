package com.zendator.galnoto.search.ai.model;

import com.zendator.galnoto.base.mvi.MviIntent;

/**
 * No payload, so one INSTANCE covers every dispatch, and the private constructor prevents copies.
 */
public final class DismissConditionSelector implements MviIntent {
    public static final DismissConditionSelector INSTANCE = new DismissConditionSelector();

    private DismissConditionSelector() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DismissConditionSelector)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A constant hash is required to agree with equals, which matches by class alone.
        return 1081338584;
    }

    @Override
    public String toString() {
        return "DismissConditionSelector";
    }
}
