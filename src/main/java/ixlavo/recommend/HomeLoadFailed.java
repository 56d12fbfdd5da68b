package ixlavo.recommend;

import com.zendator.galnoto.base.mvi.MviIntent;

/**
 * Carries no data, so one shared instance serves every dispatch. The fixed hash agrees with
 * type-based equality.
 */
public final class HomeLoadFailed implements MviIntent {
    public static final HomeLoadFailed INSTANCE = new HomeLoadFailed();

    private HomeLoadFailed() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        return other instanceof HomeLoadFailed;
    }

    @Override
    public int hashCode() {
        return -1039155032;
    }

    @Override
    public String toString() {
        return "HomeLoadFailed";
    }
}
