package ixlavo.recommend;

import com.zendator.galnoto.base.mvi.MviIntent;

/**
 * Field-less intent reused through INSTANCE. Equals accepts any object of this type, and hashCode
 * is a constant to match.
 */
public final class PendingProfileBannerClick implements MviIntent {
    public static final PendingProfileBannerClick INSTANCE = new PendingProfileBannerClick();

    private PendingProfileBannerClick() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        return other instanceof PendingProfileBannerClick;
    }

    @Override
    public int hashCode() {
        return -32428828;
    }

    @Override
    public String toString() {
        return "PendingProfileBannerClick";
    }
}
