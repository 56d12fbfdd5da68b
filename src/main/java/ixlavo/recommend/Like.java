package ixlavo.recommend;

import com.zendator.galnoto.base.mvi.MviIntent;

/**
 * Data-free intent held as one instance. Any two Like objects compare equal and hash alike.
 */
public final class Like implements MviIntent {
    public static final Like INSTANCE = new Like();

    private Like() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        return other instanceof Like;
    }

    @Override
    public int hashCode() {
        return 921379005;
    }

    @Override
    public String toString() {
        return "Like";
    }
}
