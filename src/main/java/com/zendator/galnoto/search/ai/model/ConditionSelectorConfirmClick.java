package com.zendator.galnoto.search.ai.model;

import com.zendator.galnoto.base.mvi.MviIntent;

/**
 * Carries no data, so the single INSTANCE is reused, and the private constructor blocks new ones.
 */
public final class ConditionSelectorConfirmClick implements MviIntent {
    public static final ConditionSelectorConfirmClick INSTANCE = new ConditionSelectorConfirmClick();

    private ConditionSelectorConfirmClick() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConditionSelectorConfirmClick)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The constant hash stays consistent with equals, which checks only the type.
        return -1583122246;
    }

    @Override
    public String toString() {
        return "ConditionSelectorConfirmClick";
    }
}
