package ixlavo.recommend;

import com.zendator.galnoto.base.mvi.MviIntent;

/**
 * Shared singleton intent. The constant hashCode stays consistent with equals, which only checks
 * the type.
 */
public final class LikeClick implements MviIntent {
    public static final LikeClick INSTANCE = new LikeClick();

    private LikeClick() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        return other instanceof LikeClick;
    }

    @Override
    public int hashCode() {
        return 1164944075;
    }

    @Override
    public String toString() {
        return "LikeClick";
    }
}
