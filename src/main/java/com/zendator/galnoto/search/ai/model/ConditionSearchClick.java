package com.zendator.galnoto.search.ai.model;

import com.zendator.galnoto.base.mvi.MviIntent;

/**
 * Singleton intent with no payload. Callers use INSTANCE because the constructor is private.
 */
public final class ConditionSearchClick implements MviIntent {
    public static final ConditionSearchClick INSTANCE = new ConditionSearchClick();

    private ConditionSearchClick() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConditionSearchClick)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The constant hash keeps the equals/hashCode contract, since all instances compare equal.
        return -204843315;
    }

    @Override
    public String toString() {
        return "ConditionSearchClick";
    }
}
