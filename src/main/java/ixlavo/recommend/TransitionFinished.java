package ixlavo.recommend;

import com.zendator.galnoto.base.mvi.MviIntent;

/**
 * Singleton intent with no state. Equality by type and a constant hash keep equals and hashCode
 * consistent.
 */
public final class TransitionFinished implements MviIntent {
    public static final TransitionFinished INSTANCE = new TransitionFinished();

    private TransitionFinished() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        return other instanceof TransitionFinished;
    }

    @Override
    public int hashCode() {
        return -1390746739;
    }

    @Override
    public String toString() {
        return "TransitionFinished";
    }
}
