package ixlavo.recommend;

import com.zendator.galnoto.base.mvi.MviIntent;

/**
 * Payload-free intent kept as a single instance. With no state, equals and hashCode depend on type
 * alone.
 */
public final class RefreshPreviewPresentation implements MviIntent {
    public static final RefreshPreviewPresentation INSTANCE = new RefreshPreviewPresentation();

    private RefreshPreviewPresentation() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        return other instanceof RefreshPreviewPresentation;
    }

    @Override
    public int hashCode() {
        return -1431268147;
    }

    @Override
    public String toString() {
        return "RefreshPreviewPresentation";
    }
}
