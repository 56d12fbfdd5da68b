package ixlavo.recommend;

import com.zendator.galnoto.base.mvi.MviIntent;

/**
 * Stateless intent with one shared instance. Equality is by type, so any EmptyActionClick matches
 * INSTANCE.
 */
public final class EmptyActionClick implements MviIntent {
    public static final EmptyActionClick INSTANCE = new EmptyActionClick();

    private EmptyActionClick() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        return other instanceof EmptyActionClick;
    }

    @Override
    public int hashCode() {
        return -1465749109;
    }

    @Override
    public String toString() {
        return "EmptyActionClick";
    }
}
