package com.zendator.galnoto.search.ai.model;

import com.zendator.galnoto.base.mvi.MviIntent;

/**
 * Payload-free intent shared as INSTANCE. Callers cannot construct their own.
 */
public final class QuerySubmitClick implements MviIntent {
    public static final QuerySubmitClick INSTANCE = new QuerySubmitClick();

    private QuerySubmitClick() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof QuerySubmitClick)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The fixed hash keeps the contract, since every instance is equal.
        return 1470958736;
    }

    @Override
    public String toString() {
        return "QuerySubmitClick";
    }
}
