package com.zendator.galnoto.search.ai.model;

import com.zendator.galnoto.base.mvi.MviIntent;

/**
 * Stateless intent exposed as INSTANCE. The private constructor prevents further instances.
 */
public final class ConditionHometownClick implements MviIntent {
    public static final ConditionHometownClick INSTANCE = new ConditionHometownClick();

    private ConditionHometownClick() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConditionHometownClick)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A constant hash, consistent with equals matching every instance of this class.
        return 984259300;
    }

    @Override
    public String toString() {
        return "ConditionHometownClick";
    }
}
