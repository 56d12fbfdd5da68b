package ixlavo.recommend;

import com.zendator.galnoto.base.mvi.MviIntent;

/**
 * Singleton intent with no payload. Type-based equals and a fixed hash keep it usable as a map
 * key.
 */
public final class PlayGuideBannerClick implements MviIntent {
    public static final PlayGuideBannerClick INSTANCE = new PlayGuideBannerClick();

    private PlayGuideBannerClick() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        return other instanceof PlayGuideBannerClick;
    }

    @Override
    public int hashCode() {
        return -631687782;
    }

    @Override
    public String toString() {
        return "PlayGuideBannerClick";
    }
}
