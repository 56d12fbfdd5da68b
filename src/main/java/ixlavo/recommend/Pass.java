package ixlavo.recommend;

import com.zendator.galnoto.base.mvi.MviIntent;

/**
 * Stateless intent. The private constructor means INSTANCE is the only Pass created here.
 */
public final class Pass implements MviIntent {
    public static final Pass INSTANCE = new Pass();

    private Pass() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        return other instanceof Pass;
    }

    @Override
    public int hashCode() {
        return 921490743;
    }

    @Override
    public String toString() {
        return "Pass";
    }
}
