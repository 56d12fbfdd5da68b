package ixlavo.recommend;

import com.zendator.galnoto.base.mvi.MviIntent;

/**
 * Singleton intent. The private constructor keeps INSTANCE the only value, and equality is by
 * type.
 */
public final class Enter implements MviIntent {
    public static final Enter INSTANCE = new Enter();

    private Enter() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        return other instanceof Enter;
    }

    @Override
    public int hashCode() {
        return -1508328846;
    }

    @Override
    public String toString() {
        return "Enter";
    }
}
