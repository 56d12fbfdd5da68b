package ixlavo.recommend;

import com.zendator.galnoto.base.mvi.MviIntent;

/**
 * Carries nothing, so dispatchers pass INSTANCE. Equality checks only the type, and the hash never
 * changes.
 */
public final class ReevaluateEmptyState implements MviIntent {
    public static final ReevaluateEmptyState INSTANCE = new ReevaluateEmptyState();

    private ReevaluateEmptyState() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        return other instanceof ReevaluateEmptyState;
    }

    @Override
    public int hashCode() {
        return 766206294;
    }

    @Override
    public String toString() {
        return "ReevaluateEmptyState";
    }
}
