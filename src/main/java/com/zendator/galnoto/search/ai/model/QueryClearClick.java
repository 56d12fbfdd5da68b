package com.zendator.galnoto.search.ai.model;

import com.zendator.galnoto.base.mvi.MviIntent;

/**
 * Stateless intent. Use INSTANCE, because the private constructor prevents new instances.
 */
public final class QueryClearClick implements MviIntent {
    public static final QueryClearClick INSTANCE = new QueryClearClick();

    private QueryClearClick() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof QueryClearClick)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A constant hash stays consistent with class-only equality.
        return 2058606331;
    }

    @Override
    public String toString() {
        return "QueryClearClick";
    }
}
