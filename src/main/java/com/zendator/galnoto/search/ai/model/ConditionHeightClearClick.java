package com.zendator.galnoto.search.ai.model;

import com.zendator.galnoto.base.mvi.MviIntent;

/**
 * Carries no data, so one INSTANCE serves every dispatch, and the private constructor prevents
 * others.
 */
public final class ConditionHeightClearClick implements MviIntent {
    public static final ConditionHeightClearClick INSTANCE = new ConditionHeightClearClick();

    private ConditionHeightClearClick() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConditionHeightClearClick)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The fixed hash stays consistent with class-only equality.
        return 1053397461;
    }

    @Override
    public String toString() {
        return "ConditionHeightClearClick";
    }
}
