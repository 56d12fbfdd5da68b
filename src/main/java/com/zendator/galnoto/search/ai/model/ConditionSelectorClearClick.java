package com.zendator.galnoto.search.ai.model;

import com.zendator.galnoto.base.mvi.MviIntent;

/**
 * Stateless intent: the private constructor leaves INSTANCE as the only value callers get.
 */
public final class ConditionSelectorClearClick implements MviIntent {
    public static final ConditionSelectorClearClick INSTANCE = new ConditionSelectorClearClick();

    private ConditionSelectorClearClick() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConditionSelectorClearClick)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A fixed hash is consistent with equals, which accepts any instance of this class.
        return 1583658445;
    }

    @Override
    public String toString() {
        return "ConditionSelectorClearClick";
    }
}
