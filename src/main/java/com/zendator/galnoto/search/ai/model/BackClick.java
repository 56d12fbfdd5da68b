package com.zendator.galnoto.search.ai.model;

import com.zendator.galnoto.base.mvi.MviIntent;

/**
 * Stateless intent. The private constructor leaves INSTANCE as the only value callers can obtain.
 */
public final class BackClick implements MviIntent {
    public static final BackClick INSTANCE = new BackClick();

    private BackClick() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BackClick)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A constant hash is enough, since equals treats all instances alike.
        return -957972551;
    }

    @Override
    public String toString() {
        return "BackClick";
    }
}
