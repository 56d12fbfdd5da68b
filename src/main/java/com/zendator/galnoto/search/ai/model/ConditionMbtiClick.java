package com.zendator.galnoto.search.ai.model;

import com.zendator.galnoto.base.mvi.MviIntent;

/**
 * No fields, so the single shared INSTANCE represents every dispatch of this intent.
 */
public final class ConditionMbtiClick implements MviIntent {
    public static final ConditionMbtiClick INSTANCE = new ConditionMbtiClick();

    private ConditionMbtiClick() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConditionMbtiClick)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A fixed hash agrees with equals, which only checks the class.
        return -588270037;
    }

    @Override
    public String toString() {
        return "ConditionMbtiClick";
    }
}
